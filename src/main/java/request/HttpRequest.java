/*
 * Performs one HTTP GET and turns a 2xx body into a JSONObject. The Builder fixes the URL and a
 * queue priority, MEDIUM unless set. getAsJsonObject hands fetchJsonObject to HttpClient's queue
 * at that priority and posts the outcome back to the main looper, so listener code never runs on
 * the worker thread. fetchJsonObject sorts failures into three RequestError kinds (connection,
 * non-2xx status, unparseable body), and readAll drains and closes whichever stream the status
 * selected.
 */
package request;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import callbacks.JsonResponseListener;
import errors.RequestError;
import http.HttpClient;

/**
 * A GET of one URL. The type parameter is only carried by callers; the request answers with a
 * JSONObject.
 */
public class HttpRequest<T> {
    public final String url;
    public final RequestPriority priority;

    public HttpRequest(Builder builder) {
        this.url = builder.url;
        this.priority = builder.priority;
    }

    /**
     * Fetches and parses on HttpClient's threads; the listener is called on the main thread with
     * the object, or with a RequestError saying whether the connection, the status or the body
     * failed.
     */
    public void getAsJsonObject(final JsonResponseListener listener) {
        // The handler is bound to the main looper rather than the caller's looper, so this method
        // can be called from any thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        HttpClient.enqueue(priority, new Runnable() {
            @Override
            public void run() {
                JSONObject parsed = null;
                RequestError failure = null;
                try {
                    parsed = fetchJsonObject();
                } catch (RequestError requestError) {
                    failure = requestError;
                }
                // The values are copied into final locals because the inner Runnable can only
                // capture effectively final variables. When fetchJsonObject returns or throws
                // RequestError, exactly one of the two is non-null.
                final JSONObject response = parsed;
                final RequestError error = failure;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (error != null) {
                            listener.onError(error);
                        } else {
                            listener.onResponse(response);
                        }
                    }
                });
            }
        });
    }

    public final JSONObject fetchJsonObject() throws RequestError {
        // Status starts at 0, so a connection that fails before a response code is read reports
        // status 0 in its CONNECTION_ERROR.
        int status = 0;
        String body;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            status = connection.getResponseCode();
            // Non-2xx responses are read from the error stream so their body can go into the
            // RESPONSE_ERROR message, and a null stream gives an empty body. Example: a 404 whose
            // body is "not found" becomes RESPONSE_ERROR with status 404 and the message url + ":
            // not found".
            InputStream stream = status >= 200 && status < 300 ? connection.getInputStream() : connection.getErrorStream();
            body = stream == null ? "" : readAll(stream);
        } catch (IOException e) {
            throw new RequestError(RequestError.CONNECTION_ERROR, status, url + ": " + e, e);
        } finally {
            // This runs on both the success path and the IOException path; by then the body has
            // already been copied into a String.
            if (connection != null) {
                connection.disconnect();
            }
        }
        // The status check comes after the finally block, so the connection is already
        // disconnected when the error is thrown.
        if (status < 200 || status >= 300) {
            throw new RequestError(RequestError.RESPONSE_ERROR, status, url + ": " + body, null);
        }
        try {
            // An empty 2xx body, or a JSON array body, fails here as PARSE_ERROR.
            return new JSONObject(body);
        } catch (JSONException e) {
            throw new RequestError(RequestError.PARSE_ERROR, status, url + ": " + e.getMessage(), e);
        }
    }

    /**
     * Copies the stream in 8 KB chunks until read returns -1 and decodes the bytes as UTF-8,
     * whatever charset the response declared. The finally block closes the stream even when a read
     * throws.
     */
    public static String readAll(InputStream stream) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = stream.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } finally {
            stream.close();
        }
    }

    public static class Builder<T> {
        public final String url;
        /**
         * Defaults to MEDIUM, the lower of the two priorities.
         */
        public RequestPriority priority = RequestPriority.MEDIUM;

        public Builder(String url) {
            this.url = url;
        }

        public Builder<T> setPriority(RequestPriority priority) {
            this.priority = priority;
            return this;
        }

        public HttpRequest<T> build() {
            return new HttpRequest<>(this);
        }
    }
}
