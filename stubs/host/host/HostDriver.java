package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.norterix.shrotvideoindia.Activity.SplashActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.BindException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;

/**
 * The host's part of running the app: starts the backend, creates the application (Robolectric),
 * installs the lifecycle-process provider, launches SplashActivity, keeps the main looper running
 * in real time, launches the activities the app starts, finishes what it finishes, prints other
 * intents, and takes commands from standard input (see README). Runs only with -Dhost.run=true.
 */
@RunWith(RobolectricTestRunner.class)
public class HostDriver {

    /** One activity of the task, with who started it for a result. */
    static final class Entry {
        ActivityController<? extends Activity> controller;
        Activity activity;
        Intent intent;
        Activity caller;
        int requestCode = -1;
        boolean stopped;
    }

    final List<Entry> stack = new ArrayList<>();
    final BlockingQueue<String> commands = new LinkedBlockingQueue<>();
    final Map<Object, Boolean> seen = new IdentityHashMap<>();
    Application app;
    ShadowApplication shadowApp;
    ShadowLooper mainLooper;
    long clock;
    String signature = "";
    int toastsPrinted;
    Activity permissionActivity;
    ShadowActivity.PermissionsRequest permissionRequest;
    Activity resultActivity;
    Intent resultIntent;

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

        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        mainLooper = shadowOf(Looper.getMainLooper());
        clock = System.nanoTime();
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class,
                "com.norterix.shrotvideoindia.lifecycle-process");
        System.out.println("Commands: tap <id name> [n], back, allow, deny, result ok, result cancel, wait <ms>, quit");
        try {
            launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName(app, SplashActivity.class.getName()), null, -1);
            pump(300);
            printScreen();
            while (!stack.isEmpty()) {
                String command = commands.poll(10, TimeUnit.MILLISECONDS);
                if (command == null) {
                    pump(0);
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
                pump(300);
                printScreen();
            }
            if (stack.isEmpty()) {
                System.out.println("The app has no activity left: it is closed.");
            }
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
                    System.out.println("usage: tap <id name> [n]");
                } else {
                    tap(words[1], words.length > 2 ? Integer.parseInt(words[2]) : 1);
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
                    shadowOf(resultActivity).receiveResult(request,
                            words[1].equals("ok") ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
                }
                break;
            case "wait":
                pump(words.length > 1 ? Long.parseLong(words[1]) : 1000);
                break;
            default:
                System.out.println("unknown command: " + command);
        }
    }

    void tap(String idName, int n) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        if (id == 0) {
            id = app.getResources().getIdentifier(idName, "id", "android");
        }
        if (id == 0) {
            System.out.println("no id named " + idName);
            return;
        }
        List<View> found = new ArrayList<>();
        List<Dialog> dialogs = showingDialogs();
        for (int i = dialogs.size() - 1; i >= 0 && found.isEmpty(); i--) {
            collect(dialogs.get(i).getWindow().getDecorView(), id, found);
        }
        if (found.isEmpty() && !stack.isEmpty()) {
            collect(top().activity.getWindow().getDecorView(), id, found);
        }
        if (found.size() < n) {
            System.out.println("no visible view #" + idName + (n > 1 ? " number " + n : "") + " on the screen");
            return;
        }
        // Like a finger: the touch goes to the view, or to the nearest clickable view around it.
        for (View v = found.get(n - 1); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners() || v.isClickable()) {
                v.performClick();
                return;
            }
        }
        System.out.println("#" + idName + " does not take taps");
    }

    static void collect(View view, int id, List<View> out) {
        if (!view.isShown()) {
            return;
        }
        if (view.getId() == id) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), id, out);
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
        int requestCode = permissionRequest.requestCode;
        permissionRequest = null;
        activity.onRequestPermissionsResult(requestCode, permissions, results);
    }

    // ---- the looper, in real time ----

    /** Runs the main looper for ms of real time (at least one round), handling what the app does. */
    void pump(long ms) {
        long end = System.nanoTime() + ms * 1_000_000L;
        do {
            long now = System.nanoTime();
            mainLooper.idleFor(Duration.ofNanos(now - clock));
            clock = now;
            sync();
            String s = signature();
            if (!s.equals(signature)) {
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
            if (isOurs(intent)) {
                launch(intent, requestCode >= 0 ? caller : null, requestCode);
            } else {
                System.out.println("intent: " + describe(intent));
                if (requestCode >= 0) {
                    resultActivity = caller;
                    resultIntent = intent;
                    System.out.println("  (started for result " + requestCode + ": answer with `result ok` or `result cancel`)");
                }
            }
        }
        for (Intent intent; (intent = shadowApp.getNextStartedService()) != null; ) {
            System.out.println("service started: " + describe(intent));
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (i < stack.size() && stack.get(i).activity.isFinishing()) {
                finish(stack.get(i));
            }
        }
        for (Entry e : stack) {
            ShadowActivity.PermissionsRequest request = shadowOf(e.activity).getLastRequestedPermission();
            if (request != null && !seen.containsKey(request)) {
                seen.put(request, true);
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

    String signature() {
        StringBuilder sb = new StringBuilder();
        if (!stack.isEmpty()) {
            sb.append(System.identityHashCode(top().activity));
        }
        for (Dialog d : showingDialogs()) {
            sb.append(',').append(System.identityHashCode(d));
        }
        return sb.toString();
    }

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
        System.out.println("== screen: " + activity.getClass().getName() + "   [task: " + names + "]");
        List<String> lines = new ArrayList<>();
        describeViews(activity.getWindow().getDecorView(), lines);
        for (String line : lines) {
            System.out.println("   " + line);
        }
        List<Dialog> dialogs = showingDialogs();
        for (Dialog d : dialogs) {
            System.out.println("   dialog " + d.getClass().getName() + ":");
            lines.clear();
            describeViews(d.getWindow().getDecorView(), lines);
            for (String line : lines) {
                System.out.println("      " + line);
            }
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
            Field text = Toast.class.getDeclaredField("mText");
            text.setAccessible(true);
            Object value = text.get(toast);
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
                        .append(value instanceof Intent ? "[" + describe((Intent) value) + "]" : String.valueOf(value));
            }
        }
        return sb.toString();
    }
}
