package app.tasks;

/**
 * Receives the result of a successful task, on the executor it was added with.
 */
public interface OnSuccessListener {
    void onSuccess(Object result);
}
