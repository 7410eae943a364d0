package app.tasks;

/**
 * The type parameter does not reach onComplete, which receives a raw Task.
 */
public interface OnCompleteListener<ResultT> {
    void onComplete(Task task);
}
