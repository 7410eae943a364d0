package app.tasks;

/**
 * Receives the exception of a failed task, on the executor it was added with.
 */
public interface OnFailureListener {
    void onFailure(Exception exception);
}
