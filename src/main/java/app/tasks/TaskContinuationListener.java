/*
 * Adapts one user listener into a task callback and decides, from the finished task's outcome,
 * whether to post it. kind records which constructor was used: 0 for completion, 1 for failure, 2
 * for success. The overload is picked by the argument's static type. When onComplete fires, the
 * matching runnable is handed to callbackExecutor rather than run inline.
 */
package app.tasks;

import java.util.concurrent.Executor;

import completion.CompletionRunnable;
import runners.FailureRunnable;
import runners.SuccessRunnable;

public final class TaskContinuationListener implements TaskCallback {

    public final int kind;
    public final Executor callbackExecutor;
    public final Object listener;
    public final Object lock = new Object();

    // Completion listener
    public TaskContinuationListener(Executor callbackExecutor, OnCompleteListener listener) {
        this.kind = 0;
        this.callbackExecutor = callbackExecutor;
        this.listener = listener;
    }

    // Failure listener
    public TaskContinuationListener(Executor callbackExecutor, OnFailureListener listener) {
        this.kind = 1;
        this.callbackExecutor = callbackExecutor;
        this.listener = listener;
    }

    // Success listener
    public TaskContinuationListener(Executor callbackExecutor, OnSuccessListener listener) {
        this.kind = 2;
        this.callbackExecutor = callbackExecutor;
        this.listener = listener;
    }


    @Override
    public final void onComplete(Task task) {
        // Example: a failed task makes kind 0 and kind 1 listeners post while kind 2 stays silent,
        // and a successful task posts kinds 0 and 2. Any kind other than 0 or 1 falls to the
        // success branch.
        switch (kind) {
            case 0 -> {
                synchronized (lock) {
                    if (listener == null) {
                        return;
                    }
                }
                callbackExecutor.execute(new CompletionRunnable(this, task));
            }
            case 1 -> {
                if (!task.isSuccessful()) {
                    synchronized (lock) {
                        if (listener == null) {
                            return;
                        }
                    }
                    callbackExecutor.execute(new FailureRunnable(this, task));
                }
            }
            default -> {
                if (task.isSuccessful()) {
                    synchronized (lock) {
                        if (listener == null) {
                            return;
                        }
                    }
                    callbackExecutor.execute(new SuccessRunnable(this, task));
                }
            }
        }
    }
}
