package runners;

import app.tasks.OnSuccessListener;
import app.tasks.Task;
import app.tasks.TaskContinuationListener;

/**
 * Calls the continuation's success listener with the task's result, on the continuation's
 * executor.
 */
public final class SuccessRunnable implements Runnable {
    public final TaskContinuationListener continuation;
    public final Task task;

    public SuccessRunnable(TaskContinuationListener continuation, Task task) {
        this.continuation = continuation;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (continuation.lock) {
            OnSuccessListener listener = (OnSuccessListener) continuation.listener;
            // A cleared listener is skipped.
            if (listener != null) {
                listener.onSuccess(task.getResult());
            }
        }
    }
}
