package completion;

import app.tasks.OnCompleteListener;
import app.tasks.Task;
import app.tasks.TaskContinuationListener;

/**
 * Calls the continuation's completion listener with the task, on the continuation's executor.
 */
public final class CompletionRunnable implements Runnable {
    public final TaskContinuationListener continuation;
    public final Task task;

    public CompletionRunnable(TaskContinuationListener continuation, Task task) {
        this.continuation = continuation;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (continuation.lock) {
            OnCompleteListener listener = (OnCompleteListener) continuation.listener;
            // A cleared listener is skipped.
            if (listener != null) {
                listener.onComplete(task);
            }
        }
    }
}
