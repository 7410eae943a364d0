package runners;

import app.tasks.OnFailureListener;
import app.tasks.Task;
import app.tasks.TaskContinuationListener;

/**
 * Calls the continuation's failure listener with the task's exception, on the continuation's
 * executor.
 */
public final class FailureRunnable implements Runnable {
    public final TaskContinuationListener continuation;
    public final Task task;

    public FailureRunnable(TaskContinuationListener continuation, Task task) {
        this.continuation = continuation;
        this.task = task;
    }

    @Override
    public final void run() {
        Exception exception;
        synchronized (task.lock) {
            exception = task.exception;
        }
        synchronized (continuation.lock) {
            OnFailureListener listener = (OnFailureListener) continuation.listener;
            // A cleared listener is skipped.
            if (listener != null) {
                listener.onFailure(exception);
            }
        }
    }
}
