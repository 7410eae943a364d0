/*
 * Stand-in for the phone (the host): starts the app in Robolectric as Android would and plays the
 * user's and the system's part from commands on standard input (see the README's "Run the app").
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.norterix.shrotvideoindia.Activity.SplashActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.BindException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.shadows.util.DataSource;

import backend.Backend;

/**
 * The host's part of running the app: starts the backend, creates the application (Robolectric),
 * installs the lifecycle-process provider, launches SplashActivity, keeps the main looper running
 * in real time, launches the activities the app starts, finishes what it finishes, prints other
 * intents, and takes commands from standard input (see README). Runs only with -Dhost.run=true.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostDriver.Services.class)
public class HostDriver {

    /**
     * Services as on a device: the app's own are created when started or bound with
     * BIND_AUTO_CREATE, and a bind connects once its service exists; a service of another app
     * (none is installed here) cannot be bound. Robolectric alone connects every bind at once, to
     * no binder.
     */
    @Implements(className = ShadowContextImpl.CLASS_NAME)
    public static class Services extends ShadowContextImpl {
        static final Queue<Intent> starts = new ConcurrentLinkedQueue<>();
        static HostDriver host;

        @Implementation
        @Override
        protected ComponentName startService(Intent service) {
            starts.add(service);
            return super.startService(service);
        }

        @Implementation
        @Override
        protected boolean bindService(Intent service, ServiceConnection connection, int flags) {
            return host.bind(service, connection, flags);
        }

        @Implementation
        @Override
        protected void unbindService(ServiceConnection connection) {
            host.unbind(connection);
        }
    }

    /** One activity of the task, with who started it for a result. */
    static final class Entry {
        ActivityController<? extends Activity> controller;
        Activity activity;
        Intent intent;
        Activity caller;
        int requestCode = -1;
        boolean stopped;
    }

    static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    static final Intent VPN_CONSENT = new Intent().setClassName("com.android.vpndialogs", "com.android.vpndialogs.ConfirmDialog");

    final List<Entry> stack = new ArrayList<>();
    final BlockingQueue<String> commands = new LinkedBlockingQueue<>();
    final Map<Object, Boolean> requestsSeen = new IdentityHashMap<>();
    final Map<ComponentName, ServiceController<? extends Service>> services = new HashMap<>();
    final Map<ComponentName, List<ServiceConnection>> connections = new HashMap<>();
    int startId;
    Application app;
    ShadowApplication shadowApp;
    ShadowLooper mainLooper;
    long clock;
    String signature = "";
    String lastScreen = "";
    int toastsPrinted;
    Activity permissionActivity;
    ShadowActivity.PermissionsRequest permissionRequest;
    Intent permissionIntent;
    Activity resultActivity;
    Intent resultIntent;
    ComponentName wallpaper;
    MediaPlayer wallpaperPlayer;
    DataSource wallpaperSource;
    final Map<DataSource, String> media = new HashMap<>();

    @Test
    public void run() throws Exception {
        Assume.assumeTrue("the host driver runs only with -Dhost.run=true", Boolean.getBoolean("host.run"));
        Backend backend = null;
        try {
            backend = Backend.start(Backend.appPort());
            System.out.println("Backend is up at " + backend.url());
        } catch (BindException e) {
            System.out.println("Port " + Backend.appPort() + " is taken; using the backend already running there");
        }
        Thread reader = new Thread(() -> {
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
                for (String line; (line = in.readLine()) != null; ) {
                    commands.add(line.trim());
                }
            } catch (Exception ignored) {
            }
            commands.add("quit");
        }, "stdin");
        reader.setDaemon(true);
        reader.start();

        Services.host = this;
        // A device where the user never gave VPN consent: VpnService.prepare answers the consent dialog.
        ShadowVpnService.setPrepareResult(VPN_CONSENT);
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        mainLooper = shadowOf(Looper.getMainLooper());
        if (Boolean.getBoolean("host.offline")) {
            // A phone with no active network (no Wi-Fi, no mobile data).
            shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        }
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class,
                "com.norterix.shrotvideoindia.lifecycle-process");
        System.out.println("Commands: tap <id name or shown text> [n], stars <n>, back, allow, deny, result ok, result cancel, wait <ms>, quit");
        try {
            launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName(app, SplashActivity.class.getName()), null, -1);
            clock = System.nanoTime();
            printScreen();
            while (!stack.isEmpty()) {
                String command = commands.poll(10, TimeUnit.MILLISECONDS);
                if (command == null) {
                    pump(0, true);
                    continue;
                }
                if (command.isEmpty() || command.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + command);
                if (command.equals("quit")) {
                    break;
                }
                execute(command);
                pump(300, false);
                printScreen();
            }
            if (stack.isEmpty()) {
                System.out.println("The app has no activity left: it is closed.");
            }
        } catch (RuntimeException e) {
            System.out.println("The app crashed: " + e);
            throw e;
        } finally {
            if (backend != null) {
                backend.stop();
            }
        }
    }

    // ---- commands ----

    void execute(String command) {
        String[] words = command.split("\\s+");
        switch (words[0]) {
            case "tap":
                if (words.length < 2) {
                    System.out.println("usage: tap <id name or shown text> [n]");
                } else if (words.length > 2 && words[words.length - 1].matches("\\d+")) {
                    tap(command.substring(4, command.lastIndexOf(' ')).trim(), Integer.parseInt(words[words.length - 1]));
                } else {
                    tap(command.substring(4).trim(), 1);
                }
                break;
            case "stars":
                if (words.length < 2 || !words[1].matches("\\d+(\\.\\d+)?")) {
                    System.out.println("usage: stars <n>");
                } else {
                    stars(Float.parseFloat(words[1]));
                }
                break;
            case "back":
                List<Dialog> dialogs = showingDialogs();
                if (!dialogs.isEmpty()) {
                    dialogs.get(dialogs.size() - 1).onBackPressed();
                } else if (!stack.isEmpty()) {
                    top().activity.onBackPressed();
                }
                break;
            case "allow":
            case "deny":
                answerPermission(words[0].equals("allow"));
                break;
            case "result":
                if (resultIntent == null) {
                    System.out.println("no activity outside the app is waiting for a result");
                } else if (words.length < 2 || !(words[1].equals("ok") || words[1].equals("cancel"))) {
                    System.out.println("usage: result ok | result cancel");
                } else {
                    Intent request = resultIntent;
                    resultIntent = null;
                    if (request.filterEquals(VPN_CONSENT) && words[1].equals("ok")) {
                        ShadowVpnService.setPrepareResult(null);
                    }
                    if (WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER.equals(request.getAction()) && words[1].equals("ok")) {
                        setLiveWallpaper(request.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
                    }
                    shadowOf(resultActivity).receiveResult(request,
                            words[1].equals("ok") ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
                }
                break;
            case "wait":
                pump(words.length > 1 ? Long.parseLong(words[1]) : 1000, true);
                break;
            default:
                System.out.println("unknown command: " + command);
        }
    }

    /** Taps the n-th shown view with that id name, or else with that text (views named by android:onClick have no id). */
    void tap(String name, int n) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        if (id == 0) {
            id = app.getResources().getIdentifier(name, "id", "android");
        }
        List<View> found = find(id, name);
        if (found.isEmpty() && id != 0) {
            found = find(0, name);
        }
        if (found.size() < n) {
            System.out.println("no shown view with id or text " + name + (n > 1 ? " number " + n : "") + " on the screen");
            return;
        }
        // Like a finger: the touch goes to the view, or to the nearest clickable view around it.
        for (View v = found.get(n - 1); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners() || v.isClickable()) {
                if (!v.isEnabled()) {
                    System.out.println(name + " is disabled: the tap does nothing");
                    return;
                }
                v.performClick();
                return;
            }
        }
        System.out.println(name + " does not take taps");
    }

    /** Shown views with the id (or, for id 0, the text) in the top window: the last dialog shown, else the activity. */
    List<View> find(int id, String text) {
        List<View> found = new ArrayList<>();
        if (!stack.isEmpty()) {
            collect(topWindow(), id, text, found);
        }
        return found;
    }

    View topWindow() {
        List<Dialog> dialogs = showingDialogs();
        return (dialogs.isEmpty() ? top().activity.getWindow() : dialogs.get(dialogs.size() - 1).getWindow()).getDecorView();
    }

    static void collect(View view, int id, String text, List<View> out) {
        if (!view.isShown()) {
            return;
        }
        if (id != 0 ? view.getId() == id
                : view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text)) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), id, text, out);
            }
        }
    }

    void answerPermission(boolean allow) {
        if (permissionRequest == null) {
            System.out.println("no permission request is waiting");
            return;
        }
        String[] permissions = permissionRequest.requestedPermissions;
        int[] results = new int[permissions.length];
        if (allow) {
            shadowApp.grantPermissions(permissions);
        } else {
            shadowApp.denyPermissions(permissions);
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        Activity activity = permissionActivity;
        permissionRequest = null;
        // As the system's permission dialog answers: a result to the request intent, which also
        // ends the activity's "request in progress".
        shadowOf(activity).receiveResult(permissionIntent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    /** Moves the shown RatingBar to n stars as a finger does: down and up inside the n-th star's last step. */
    void stars(float n) {
        RatingBar bar = stack.isEmpty() ? null : ratingBar(topWindow());
        if (bar == null) {
            System.out.println("no rating bar on the screen");
            return;
        }
        float width = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        float x = bar.getPaddingLeft() + width * (Math.min(n, bar.getNumStars()) - bar.getStepSize() / 2) / bar.getNumStars();
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, bar.getHeight() / 2f, 0);
            bar.dispatchTouchEvent(event);
            event.recycle();
        }
        System.out.println("rating bar: " + bar.getRating() + " of " + bar.getNumStars() + " stars");
    }

    /** The first shown RatingBar in the view's tree, or null. */
    static RatingBar ratingBar(View view) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof RatingBar) {
            return (RatingBar) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RatingBar found = ratingBar(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The system's part when the live wallpaper picker is confirmed: creates the wallpaper service
     * and one engine on a surface, shown. The wallpaper already set keeps its engine.
     */
    @SuppressWarnings("unchecked")
    void setLiveWallpaper(ComponentName component) {
        if (component.equals(wallpaper)) {
            System.out.println("live wallpaper " + component.getShortClassName() + " is already set; its engine keeps running");
            return;
        }
        WallpaperService service;
        try {
            service = Robolectric.buildService((Class<? extends WallpaperService>) Class.forName(component.getClassName())).create().get();
        } catch (ClassNotFoundException e) {
            System.out.println("no wallpaper service " + component.getClassName());
            return;
        }
        // The wallpaper set before keeps its service and engine running here. Android destroys the
        // old wallpaper's engine and service when another one replaces it.
        wallpaper = component;
        // A phone's decoder reads any of the app's files; Robolectric's player plays only those it is told of.
        // An hour long: each loop of Robolectric's looping player doubles its pending events, so no run may reach an end.
        for (File file : app.getFilesDir().listFiles()) {
            media.put(DataSource.toDataSource(file.getPath()), "files/" + file.getName());
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        }
        ShadowMediaPlayer.setCreateListener((player, shadow) -> wallpaperPlayer = player);
        // The engine gets only onCreate, onSurfaceCreated and onVisibilityChanged(true). On a
        // device it also gets onSurfaceChanged with the surface's format and size.
        WallpaperService.Engine engine = service.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        engine.onVisibilityChanged(true);
        ShadowMediaPlayer.setCreateListener(null);
        printWallpaperPlayer("live wallpaper " + component.getShortClassName() + " set; its engine's player: ");
    }

    void printWallpaperPlayer(String head) {
        if (wallpaperPlayer == null) {
            System.out.println(head + "none");
            return;
        }
        ShadowMediaPlayer player = shadowOf(wallpaperPlayer);
        wallpaperSource = player.getDataSource();
        System.out.println(head + player.getState() + " " + media.get(wallpaperSource)
                + (wallpaperPlayer.isLooping() ? ", looping" : "") + ", volume "
                + player.getLeftVolume() + "/" + player.getRightVolume());
    }

    // ---- the looper, in real time ----

    /**
     * Runs the main looper for ms of real time (at least one round), handling what the app does;
     * printChanges prints the screen whenever another activity, dialog or view taking taps comes up.
     */
    void pump(long ms, boolean printChanges) {
        long end = System.nanoTime() + ms * 1_000_000L;
        do {
            long now = System.nanoTime();
            mainLooper.idleFor(Duration.ofNanos(now - clock));
            clock = now;
            sync();
            if (printChanges && !signature().equals(signature)) {
                printScreen();
            }
            if (System.nanoTime() < end) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return;
                }
            }
        } while (System.nanoTime() < end && !stack.isEmpty());
    }

    /** Handles started activities and services, finished activities and permission requests. */
    void sync() {
        List<ShadowActivity.IntentForResult> forResult = new ArrayList<>();
        for (ShadowActivity.IntentForResult r; (r = shadowApp.getNextStartedActivityForResult()) != null; ) {
            forResult.add(r);
        }
        Activity caller = stack.isEmpty() ? null : top().activity;
        for (Intent intent; (intent = shadowApp.getNextStartedActivity()) != null; ) {
            int requestCode = -1;
            for (ShadowActivity.IntentForResult r : forResult) {
                if (r.intent == intent) {
                    requestCode = r.requestCode;
                }
            }
            if (REQUEST_PERMISSIONS.equals(intent.getAction())) {
                permissionIntent = intent;
                continue; // the permission dialog: printed from the request below, answered with allow / deny
            }
            if (isOurs(intent)) {
                launch(intent, requestCode >= 0 ? caller : null, requestCode);
            } else {
                // An intent outside the app is only printed, and the caller goes on as if it had
                // been sent. On a phone, another app would open, or startActivity would throw
                // ActivityNotFoundException when nothing matches.
                System.out.println("intent: " + describe(intent));
                if (requestCode >= 0) {
                    resultActivity = caller;
                    resultIntent = intent;
                    System.out.println("  (started for result " + requestCode + ": answer with `result ok` or `result cancel`)");
                }
            }
        }
        for (Intent intent; (intent = Services.starts.poll()) != null; ) {
            startService(intent);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (i < stack.size() && stack.get(i).activity.isFinishing()) {
                finish(stack.get(i));
            }
        }
        if (wallpaperPlayer != null && shadowOf(wallpaperPlayer).getDataSource() != wallpaperSource) {
            printWallpaperPlayer("the live wallpaper's engine reloaded its player: ");
        }
        for (Entry e : stack) {
            ShadowActivity.PermissionsRequest request = shadowOf(e.activity).getLastRequestedPermission();
            if (request != null && !requestsSeen.containsKey(request)) {
                requestsSeen.put(request, true);
                permissionActivity = e.activity;
                permissionRequest = request;
                System.out.println("permission request " + request.requestCode + ": "
                        + String.join(", ", request.requestedPermissions) + " (answer with `allow` or `deny`)");
            }
        }
    }

    boolean isOurs(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null || !app.getPackageName().equals(info.activityInfo.packageName)) {
                return false;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            intent.setComponent(component);
        }
        return app.getPackageName().equals(component.getPackageName());
    }

    void startService(Intent intent) {
        System.out.println("service started: " + describe(intent));
        ComponentName component = serviceOf(intent);
        if (component != null && (services.containsKey(component) || create(component, intent))) {
            services.get(component).withIntent(intent).startCommand(0, ++startId);
        }
    }

    boolean bind(Intent intent, ServiceConnection connection, int flags) {
        ComponentName component = serviceOf(intent);
        if (component == null) {
            return false;
        }
        connections.computeIfAbsent(component, c -> new ArrayList<>()).add(connection);
        if (services.containsKey(component)) {
            connect(component, connection);
        } else if ((flags & Context.BIND_AUTO_CREATE) != 0) {
            return create(component, intent);
        }
        return true;
    }

    /**
     * Only forgets the connection. On Android, the last unbind also calls the service's onUnbind
     * and destroys a service that was never started. Here a created service stays in services for
     * the whole run.
     */
    void unbind(ServiceConnection connection) {
        for (List<ServiceConnection> list : connections.values()) {
            list.remove(connection);
        }
    }

    /** The app's service the intent names, or null (no other app's service is installed here). */
    ComponentName serviceOf(Intent intent) {
        ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
        if (info == null || !app.getPackageName().equals(info.serviceInfo.packageName)) {
            return null;
        }
        return new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
    }

    /** Creates the service and connects the binds that waited for it. */
    @SuppressWarnings("unchecked")
    boolean create(ComponentName component, Intent intent) {
        try {
            services.put(component, Robolectric.buildService(
                    (Class<? extends Service>) Class.forName(component.getClassName()), intent).create());
        } catch (ClassNotFoundException e) {
            System.out.println("no service class " + component.getClassName());
            return false;
        }
        for (ServiceConnection connection : connections.getOrDefault(component, new ArrayList<>())) {
            connect(component, connection);
        }
        return true;
    }

    /**
     * onBind runs again for each connection here. Android calls onBind once for a given intent and
     * hands the same binder to later binds.
     */
    void connect(ComponentName component, ServiceConnection connection) {
        IBinder binder = services.get(component).get().onBind(new Intent().setComponent(component));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (connections.get(component).contains(connection)) {
                connection.onServiceConnected(component, binder);
            }
        });
    }

    /**
     * Every launch pushes a new instance on top and ignores the intent's flags and the manifest's
     * launch mode. Android would instead reuse the instance already on top for singleTop, clear
     * the activities above it for FLAG_ACTIVITY_CLEAR_TOP, or empty the task for
     * FLAG_ACTIVITY_CLEAR_TASK with FLAG_ACTIVITY_NEW_TASK.
     */
    @SuppressWarnings("unchecked")
    void launch(Intent intent, Activity caller, int requestCode) {
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            System.out.println("intent to a missing activity: " + describe(intent));
            return;
        }
        Entry below = stack.isEmpty() ? null : top();
        if (below != null) {
            below.controller.pause();
        }
        Entry e = new Entry();
        e.intent = intent;
        e.caller = caller;
        e.requestCode = requestCode;
        e.controller = Robolectric.buildActivity(type, intent);
        e.activity = e.controller.get();
        stack.add(e);
        e.controller.setup();
        if (below != null && !below.activity.isFinishing()) {
            below.controller.saveInstanceState(new Bundle()).stop();
            below.stopped = true;
        }
    }

    void finish(Entry e) {
        boolean wasTop = e == top();
        stack.remove(e);
        if (wasTop) {
            e.controller.pause();
        }
        if (e.caller != null && e.requestCode >= 0 && stack.contains(entryOf(e.caller))) {
            ShadowActivity finished = shadowOf(e.activity);
            shadowOf(e.caller).receiveResult(e.intent, finished.getResultCode(), finished.getResultIntent());
        }
        if (wasTop && !stack.isEmpty()) {
            Entry next = top();
            if (next.stopped) {
                next.controller.restart();
                next.stopped = false;
            }
            next.controller.resume().visible().topActivityResumed(true);
        }
        if (!e.stopped) {
            e.controller.stop();
        }
        e.controller.destroy();
    }

    Entry entryOf(Activity activity) {
        for (Entry e : stack) {
            if (e.activity == activity) {
                return e;
            }
        }
        return null;
    }

    Entry top() {
        return stack.get(stack.size() - 1);
    }

    // ---- printing ----

    static List<Dialog> showingDialogs() {
        List<Dialog> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                out.add(d);
            }
        }
        return out;
    }

    /** What the user could tap: the top activity, the dialogs and the views taking taps (texts change too often). */
    String signature() {
        StringBuilder sb = new StringBuilder();
        List<View> windows = new ArrayList<>();
        if (!stack.isEmpty()) {
            sb.append(System.identityHashCode(top().activity));
            windows.add(top().activity.getWindow().getDecorView());
        }
        for (Dialog d : showingDialogs()) {
            sb.append(',').append(System.identityHashCode(d));
            windows.add(d.getWindow().getDecorView());
        }
        for (View window : windows) {
            List<String> lines = new ArrayList<>();
            describeViews(window, lines);
            for (String line : lines) {
                if (line.endsWith("(tap)")) {
                    sb.append('|').append(line.startsWith("#") ? line.split(" ")[0] : line);
                }
            }
        }
        return sb.toString();
    }

    /** Prints the screen; one that looks as it did when last printed is only named. */
    void printScreen() {
        signature = signature();
        if (stack.isEmpty()) {
            return;
        }
        Activity activity = top().activity;
        StringBuilder names = new StringBuilder();
        for (Entry e : stack) {
            names.append(names.length() > 0 ? " > " : "").append(e.activity.getClass().getSimpleName());
        }
        StringBuilder screen = new StringBuilder();
        List<String> lines = new ArrayList<>();
        describeViews(activity.getWindow().getDecorView(), lines);
        for (String line : lines) {
            screen.append("   ").append(line).append('\n');
        }
        for (Dialog d : showingDialogs()) {
            screen.append("   dialog ").append(d.getClass().getName()).append(":\n");
            lines.clear();
            describeViews(d.getWindow().getDecorView(), lines);
            for (String line : lines) {
                screen.append("      ").append(line).append('\n');
            }
        }
        String head = activity.getClass().getName() + "   [task: " + names + "]";
        if ((head + screen).equals(lastScreen)) {
            System.out.println("== same screen: " + activity.getClass().getSimpleName());
        } else {
            System.out.print("== screen: " + head + "\n" + screen);
            lastScreen = head + screen;
        }
        List<Toast> toasts = shadowApp.getShownToasts();
        for (int i = toastsPrinted; i < toasts.size(); i++) {
            System.out.println("   toast: \"" + toastText(toasts.get(i)) + "\"");
        }
        toastsPrinted = toasts.size();
    }

    /** Visible texts and tap targets (views taking taps, named by their id or the first id inside). */
    void describeViews(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        String id = idName(view);
        boolean tappable = view.hasOnClickListeners();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add((id != null ? "#" + id + " " : "") + "\"" + ((TextView) view).getText().toString().replace("\n", "\\n")
                    + "\"" + (tappable ? "  (tap)" : ""));
        } else if (tappable) {
            String inner = id != null ? id : firstIdInside(view);
            out.add((inner != null ? "#" + inner : "(no id) " + view.getClass().getSimpleName()) + "  (tap)");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describeViews(group.getChildAt(i), out);
            }
        }
    }

    String firstIdInside(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String id = idName(group.getChildAt(i));
                if (id == null) {
                    id = firstIdInside(group.getChildAt(i));
                }
                if (id != null) {
                    return id;
                }
            }
        }
        return null;
    }

    String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return null;
        }
        try {
            String name = app.getResources().getResourceEntryName(view.getId());
            return "android".equals(app.getResources().getResourcePackageName(view.getId())) ? "android:" + name : name;
        } catch (Exception e) {
            return null;
        }
    }

    static String toastText(Toast toast) {
        try {
            Field text = ShadowToast.class.getDeclaredField("text");
            text.setAccessible(true);
            Object value = text.get(Shadow.extract(toast));
            if (value != null) {
                return value.toString();
            }
        } catch (Exception ignored) {
        }
        View view = toast.getView();
        return view instanceof TextView ? ((TextView) view).getText().toString() : String.valueOf(view);
    }

    static String describe(Intent intent) {
        StringBuilder sb = new StringBuilder();
        sb.append(intent.getAction() != null ? intent.getAction() : "(no action)");
        if (intent.getData() != null) {
            sb.append(' ').append(intent.getData());
        }
        if (intent.getType() != null) {
            sb.append(" type=").append(intent.getType());
        }
        if (intent.getComponent() != null) {
            sb.append(" component=").append(intent.getComponent().flattenToShortString());
        } else if (intent.getPackage() != null) {
            sb.append(" package=").append(intent.getPackage());
        }
        Bundle extras = intent.getExtras();
        if (extras != null) {
            List<String> keys = new ArrayList<>(extras.keySet());
            Collections.sort(keys);
            for (String key : keys) {
                Object value = extras.get(key);
                sb.append(' ').append(key).append('=')
                        .append(value instanceof Intent ? "[" + describe((Intent) value) + "]"
                                : value instanceof String[] ? Arrays.toString((String[]) value)
                                : String.valueOf(value).replace("\n", "\\n"));
            }
        }
        return sb.toString();
    }
}
