package app.tasks;

/**
 * Thrown by Task.getResult after a failure; the cause is the task's exception.
 */
public final class TaskFailedException extends RuntimeException {
    public TaskFailedException(Exception exception) {
        super(exception);
    }
}
