package app.review;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import app.errors.ServiceException;
import app.tasks.TaskCompletionSource;

/**
 * Binds to the store's review service for one request and runs it once bound. A service that
 * cannot be bound, goes away, or does not answer within ANSWER_TIMEOUT_MS fails the source with
 * a ServiceException (-100); the source completes only once, so a late answer changes nothing.
 */
public class ReviewConnection implements ServiceConnection {
    public static final long ANSWER_TIMEOUT_MS = 10000;

    public final Context context;
    public final Intent intent;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ReviewRequest request;
    public TaskCompletionSource source;
    public boolean bound;

    public final Runnable noAnswer = new Runnable() {
        @Override
        public void run() {
            source.setException(new ServiceException(-100, 1));
            unbind();
        }
    };

    public ReviewConnection(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    public void execute(ReviewRequest request, TaskCompletionSource source) {
        this.request = request;
        this.source = source;
        boolean binding;
        try {
            binding = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            binding = false;
        }
        synchronized (this) {
            bound = binding;
        }
        if (!binding) {
            source.setException(new ServiceException(-100, 1));
            return;
        }
        handler.postDelayed(noAnswer, ANSWER_TIMEOUT_MS);
    }

    /**
     * Called when the store has answered or can no longer answer; safe to call more than once.
     */
    public void unbind() {
        synchronized (this) {
            if (!bound) {
                return;
            }
            bound = false;
        }
        handler.removeCallbacks(noAnswer);
        context.unbindService(this);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The call is one-way, so running it here does not block the main thread.
        request.binder = service;
        request.run();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        source.setException(new ServiceException(-100, 1));
        unbind();
    }
}
