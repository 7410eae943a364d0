/*
 * Blocks the caller until a task finishes, then unwraps its outcome and turns a failure into
 * ExecutionException.
 */
package app.tasks;

import java.util.Objects;
import java.util.concurrent.ExecutionException;

public final class Tasks {
    public static <ResultT> ResultT await(Task task) throws ExecutionException, InterruptedException {
        boolean isComplete;
        Objects.requireNonNull(task, "Task must not be null");
        synchronized (task.lock) {
            isComplete = task.completed;
        }
        if (isComplete) {
            return (ResultT) getResult(task);
        }
        // Both registrations share one latch of count one. For a given outcome only one of the
        // success and failure branches fires, and either one releases the wait.
        BlockingCompletionListener blockingCompletionListener = new BlockingCompletionListener();
        task.listeners.add(new TaskContinuationListener(TaskExecutors.directExecutor, (OnSuccessListener) blockingCompletionListener));
        // Catches a task that finished between the completed check above and the add.
        task.checkComplete();
        task.addOnFailureListener(TaskExecutors.directExecutor, blockingCompletionListener);
        blockingCompletionListener.latch.await();
        return (ResultT) getResult(task);
    }

    public static Object getResult(Task task) throws ExecutionException {
        if (task.isSuccessful()) {
            return task.getResult();
        }
        Exception exception;
        synchronized (task.lock) {
            exception = task.exception;
        }
        throw new ExecutionException(exception);
    }
}
