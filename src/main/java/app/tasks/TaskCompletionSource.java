/*
 * Completes a Task from outside by writing its fields under the task's own lock. It returns false
 * rather than throwing when the task is already complete, so when two producers race only the
 * first call takes effect.
 */
package app.tasks;

public final class TaskCompletionSource {
    public final Task task = new Task<>();

    public final boolean setException(Exception exception) {
        synchronized (task.lock) {
            if (task.completed) {
                return false;
            }
            task.completed = true;
            task.exception = exception;
        }
        task.listeners.dispatch(task);
        return true;
    }

    public final boolean setResult(Object result) {
        synchronized (task.lock) {
            if (task.completed) {
                return false;
            }
            task.completed = true;
            task.result = result;
        }
        task.listeners.dispatch(task);
        return true;
    }
}
