package app.review;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.errors.ServiceException;
import app.tasks.TaskCompletionSource;

/**
 * Binds to the store's review service for one request and runs it once bound.
 */
public class ReviewConnection implements ServiceConnection {
    public final Context context;
    public final Intent intent;
    public ReviewRequest request;
    public TaskCompletionSource source;
    public boolean bound;

    public ReviewConnection(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    public void execute(ReviewRequest request, TaskCompletionSource source) {
        this.request = request;
        this.source = source;
        boolean binding = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
        synchronized (this) {
            bound = binding;
        }
        if (!binding) {
            source.setException(new ServiceException(-100, 1));
        }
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
