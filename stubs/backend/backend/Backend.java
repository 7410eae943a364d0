// Stand-in for the servers the app talks to: the config server (/config, /config-bypass), the
// location service (/location), the wallpaper API (/api/live-images) and the files their answers
// link to (/files/png/RRGGBB/WxH.png, /files/video/ID/WxH.mp4). Answers are built from
// stubs/backend/data and the app's src/main/res/values/settings.xml, read relative to the working
// directory (the project root). Listens on 127.0.0.1 only.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class Backend {

    static final Path SETTINGS = Paths.get("src/main/res/values/settings.xml");
    static final Path DATA = Paths.get("stubs/backend/data");

    private final HttpServer server;
    private final ExecutorService executor;
    private final String aesKey;
    private final String base;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private Backend(int port) throws IOException {
        aesKey = setting("config_aes_key");
        int n = aesKey.getBytes(StandardCharsets.UTF_8).length;
        if (n != 16 && n != 24 && n != 32) {
            throw new IllegalStateException("config_aes_key in " + SETTINGS.toAbsolutePath()
                    + " is " + n + " bytes; AES needs 16, 24 or 32");
        }
        if (!Files.isDirectory(DATA)) {
            throw new IllegalStateException("data folder not found: " + DATA.toAbsolutePath()
                    + " (start the backend from the project root)");
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        route("/config", ex -> json(config("server.properties")));
        route("/config-bypass", ex -> json(config("server-bypass.properties")));
        route("/location", ex -> json(location()));
        route("/api/live-images", ex -> json(liveImages(ex.getRequestURI())));
        server.createContext("/files/", ex -> serve(ex, () -> file(ex.getRequestURI().getPath())));
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
    }

    /** Starts the backend on 127.0.0.1:port (0 picks a free port); the config's URLs name that port. */
    public static Backend start(int port) throws IOException {
        Backend backend = new Backend(port);
        backend.server.start();
        return backend;
    }

    /** The port of the app's config_host setting, where the app looks for the backend. */
    public static int appPort() {
        return URI.create(setting("config_host")).getPort();
    }

    public String url() {
        return base;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ---- answers ----

    private Map<String, Object> config(String serverFile) throws Exception {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : load("config.properties").entrySet()) {
            String v = e.getValue().replace("{base}", base);
            out.put(e.getKey(), v.equals("true") || v.equals("false") ? (Object) Boolean.valueOf(v) : v);
        }
        Map<String, Object> block = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : load(serverFile).entrySet()) {
            String v = e.getValue();
            block.put(e.getKey(), v.equals("true") || v.equals("false") ? (Object) Boolean.valueOf(v)
                    : v.matches("-?\\d{1,9}") ? (Object) Integer.valueOf(v) : v);
        }
        // The splash decrypts this with the same key (AES/ECB/PKCS5Padding, Base64) and reads it as a JSON object.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey.getBytes(StandardCharsets.UTF_8), "AES"));
        out.put("decrypt", Base64.getEncoder().encodeToString(cipher.doFinal(json(block))));
        return out;
    }

    private Map<String, Object> location() throws IOException {
        Map<String, String> loc = load("location.properties");
        String field = load("config.properties").get("location_field");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put(field, loc.get("countryCode"));
        return out;
    }

    private Map<String, Object> liveImages(URI uri) throws IOException {
        long started = System.nanoTime();
        Map<String, String> q = query(uri);
        Map<String, String> data = load("wallpapers.properties");
        List<String> sizes = Arrays.asList(data.remove("sizes").split(","));
        String preview = data.remove("preview_small");
        String screen = q.get("screen[width]") + "x" + q.get("screen[height]");
        String adapted = sizes.contains(screen) ? screen : sizes.get(0);

        List<String[]> rows = new ArrayList<>();
        for (Map.Entry<String, String> e : data.entrySet()) {
            String[] f = e.getValue().split(",");
            rows.add(new String[]{e.getKey(), f[0], f[1], f[2], f[3], f[4]});
        }
        if ("rating".equals(q.get("sort"))) {
            rows.sort((a, b) -> Long.compare(Long.parseLong(b[2]), Long.parseLong(a[2])));
        }
        int offset = Integer.parseInt(q.getOrDefault("offset", "0"));
        int limit = Integer.parseInt(q.getOrDefault("limit", String.valueOf(rows.size())));
        List<Object> items = new ArrayList<>();
        for (String[] r : rows.subList(Math.min(offset, rows.size()), Math.min(offset + limit, rows.size()))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("author", r[1]);
            item.put("cost", 0);
            item.put("downloads", Long.parseLong(r[3]));
            item.put("id", Long.parseLong(r[0]));
            item.put("image_variations", variations(
                    "/files/png/" + r[5] + "/" + adapted + ".png", "/files/png/" + r[5] + "/" + preview + ".png"));
            item.put("min_cost_ends_at", null);
            item.put("rating", Long.parseLong(r[2]));
            item.put("uploaded_at", r[4]);
            item.put("video_variations", variations(
                    "/files/video/" + r[0] + "/" + adapted + ".mp4", "/files/video/" + r[0] + "/" + preview + ".mp4"));
            items.add(item);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("count", rows.size());
        out.put("items", items);
        out.put("response_time", String.format("%.3f", (System.nanoTime() - started) / 1e9));
        return out;
    }

    private Map<String, Object> variations(String adaptedPath, String previewPath) throws IOException {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("adapted", rendition(adaptedPath));
        out.put("preview_small", rendition(previewPath));
        return out;
    }

    private Map<String, Object> rendition(String path) throws IOException {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("resolution", new LinkedHashMap<>());
        out.put("size", file(path).length);
        out.put("url", base + path);
        return out;
    }

    /** A solid-colour PNG or a placeholder video, made on first request and kept. */
    private byte[] file(String path) throws IOException {
        byte[] cached = files.get(path);
        if (cached != null) {
            return cached;
        }
        Matcher png = Pattern.compile("/files/png/([0-9a-fA-F]{6})/(\\d{1,4})x(\\d{1,4})\\.png").matcher(path);
        Matcher video = Pattern.compile("/files/video/(\\d+)/(\\d+x\\d+)\\.mp4").matcher(path);
        byte[] bytes;
        if (png.matches()) {
            bytes = png(Integer.parseInt(png.group(1), 16), Integer.parseInt(png.group(2)), Integer.parseInt(png.group(3)));
        } else if (video.matches()) {
            Map<String, String> data = load("wallpapers.properties");
            List<String> sizes = new ArrayList<>(Arrays.asList(data.get("sizes").split(",")));
            sizes.add(data.get("preview_small"));
            if (!data.containsKey(video.group(1)) || !sizes.contains(video.group(2))) {
                return null;
            }
            bytes = placeholderMp4("wallpaper " + video.group(1) + " " + video.group(2));
        } else {
            return null;
        }
        files.put(path, bytes);
        return bytes;
    }

    // ---- HTTP ----

    interface Body {
        byte[] make() throws Exception;
    }

    interface Answer {
        byte[] make(HttpExchange ex) throws Exception;
    }

    /** Serves one exact path (a context alone would also take longer paths under it). */
    private void route(String path, Answer answer) {
        server.createContext(path, ex -> serve(ex, () -> path.equals(ex.getRequestURI().getPath()) ? answer.make(ex) : null));
    }

    private static void serve(HttpExchange ex, Body body) throws IOException {
        int status = 200;
        byte[] bytes;
        try {
            bytes = body.make();
            if (bytes == null) {
                status = 404;
                bytes = "not found\n".getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            bytes = (e + "\n").getBytes(StandardCharsets.UTF_8);
            e.printStackTrace();
        }
        String path = ex.getRequestURI().getPath();
        String type = status != 200 ? "text/plain" : path.endsWith(".png") ? "image/png"
                : path.endsWith(".mp4") ? "video/mp4" : "application/json; charset=utf-8";
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
        ex.close();
        System.out.println("[backend] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status
                + " (" + bytes.length + " bytes)");
    }

    private static Map<String, String> query(URI uri) {
        Map<String, String> out = new LinkedHashMap<>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                int eq = pair.indexOf('=');
                out.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return out;
    }

    // ---- data ----

    private static Map<String, String> load(String name) throws IOException {
        Properties p = new Properties();
        try (Reader r = Files.newBufferedReader(DATA.resolve(name), StandardCharsets.UTF_8)) {
            p.load(r);
        }
        Map<String, String> out = new TreeMap<>();
        for (String key : p.stringPropertyNames()) {
            out.put(key, p.getProperty(key));
        }
        return out;
    }

    /** A string resource of the app's settings.xml (written for Constant); fails when it is missing. */
    static String setting(String name) {
        if (!Files.isRegularFile(SETTINGS)) {
            throw new IllegalStateException("app settings not found: " + SETTINGS.toAbsolutePath()
                    + " (start the backend from the project root)");
        }
        try (InputStream in = Files.newInputStream(SETTINGS)) {
            NodeList strings = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                    .getElementsByTagName("string");
            for (int i = 0; i < strings.getLength(); i++) {
                Element e = (Element) strings.item(i);
                if (name.equals(e.getAttribute("name"))) {
                    return e.getTextContent().trim();
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + SETTINGS.toAbsolutePath() + ": " + e, e);
        }
        throw new IllegalStateException("<string name=\"" + name + "\"> not found in " + SETTINGS.toAbsolutePath());
    }

    // ---- encoders ----

    static byte[] json(Object value) {
        StringBuilder sb = new StringBuilder();
        writeJson(sb, value);
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static void writeJson(StringBuilder sb, Object value) {
        if (value instanceof Map) {
            sb.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                sb.append(sep);
                writeJson(sb, String.valueOf(e.getKey()));
                sb.append(':');
                writeJson(sb, e.getValue());
                sep = ",";
            }
            sb.append('}');
        } else if (value instanceof List) {
            sb.append('[');
            String sep = "";
            for (Object o : (List<?>) value) {
                sb.append(sep);
                writeJson(sb, o);
                sep = ",";
            }
            sb.append(']');
        } else if (value == null || value instanceof Number || value instanceof Boolean) {
            sb.append(value);
        } else {
            sb.append('"');
            for (char c : String.valueOf(value).toCharArray()) {
                if (c == '"' || c == '\\') {
                    sb.append('\\').append(c);
                } else if (c < 0x20) {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
            sb.append('"');
        }
    }

    private static byte[] png(int rgb, int width, int height) throws IOException {
        byte[] row = new byte[1 + width * 3];
        for (int x = 0; x < width; x++) {
            row[1 + x * 3] = (byte) (rgb >> 16);
            row[2 + x * 3] = (byte) (rgb >> 8);
            row[3 + x * 3] = (byte) rgb;
        }
        Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION);
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int y = 0; y < height; y++) {
            deflater.setInput(row);
            while (!deflater.needsInput()) {
                idat.write(buf, 0, deflater.deflate(buf));
            }
        }
        deflater.finish();
        while (!deflater.finished()) {
            idat.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        writeInt(ihdr, width);
        writeInt(ihdr, height);
        ihdr.write(new byte[]{8, 2, 0, 0, 0}); // 8-bit RGB
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    /** An ISO base media file: an ftyp box, then a free box carrying the label; no tracks. */
    private static byte[] placeholderMp4(String label) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeInt(out, 24);
        out.write("ftypisom".getBytes(StandardCharsets.US_ASCII));
        writeInt(out, 0x200);
        out.write("isommp41".getBytes(StandardCharsets.US_ASCII));
        byte[] text = ("placeholder video: " + label).getBytes(StandardCharsets.UTF_8);
        byte[] free = Arrays.copyOf(text, 2048 - 24 - 8);
        writeInt(out, 8 + free.length);
        out.write("free".getBytes(StandardCharsets.US_ASCII));
        out.write(free);
        return out.toByteArray();
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
