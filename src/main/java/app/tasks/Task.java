/*
 * Holds one asynchronous result, with the completion flag, value and error kept in three fields
 * guarded by lock. Every state change ends with a listener dispatch made after the lock is
 * released. The setters complete the task at most once and throw if called again. Listeners added
 * after completion are caught up by checkComplete. TaskCompletionSource writes the same fields but
 * returns false instead of throwing.
 */
package app.tasks;

import java.util.concurrent.Executor;

import listeners.ListenerQueue;

public final class Task<ResultT> {

    /**
     * Each listener added through this queue is dispatched once: when the task reaches completion,
     * or, if added after it, when checkComplete runs.
     */
    public final ListenerQueue listeners = new ListenerQueue(1);
    public final Object lock = new Object();
    public boolean completed;
    public Object result;
    public Exception exception;

    /**
     * Callbacks go to the shared pool executor. Calling checkComplete right after adding makes a
     * listener added to an already finished task still fire.
     */
    public final Task addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        listeners.add(new TaskContinuationListener(TaskExecutors.poolExecutor, listener));
        checkComplete();
        return this;
    }


    public final Task addOnFailureListener(Executor executor, OnFailureListener failureListener) {
        listeners.add(new TaskContinuationListener(executor, failureListener));
        checkComplete();
        return this;
    }

    /**
     * A failed task rethrows its stored error wrapped in TaskFailedException instead of returning
     * the result.
     */
    public final ResultT getResult() {
        synchronized (lock) {
            if (!completed) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (exception != null) {
                throw new TaskFailedException(exception);
            }
            return (ResultT) result;
        }
    }


    public final boolean isSuccessful() {
        synchronized (lock) {
            return completed && exception == null;
        }
    }

    // Setters
    public final void setException(Exception exception) {
        synchronized (lock) {
            if (completed) {
                throw new IllegalStateException("Task is already complete");
            }
            completed = true;
            this.exception = exception;
        }
        listeners.dispatch(this);
    }

    public final void setResult(Object result) {
        synchronized (lock) {
            if (completed) {
                throw new IllegalStateException("Task is already complete");
            }
            completed = true;
            this.result = result;
        }
        listeners.dispatch(this);
    }

    public final void checkComplete() {
        synchronized (lock) {
            if (!completed) {
                return;
            }
        }
        listeners.dispatch(this);
    }
}
