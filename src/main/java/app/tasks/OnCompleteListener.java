package app.tasks;

/**
 * The type parameter reaches onComplete as the result type of the Task it receives.
 */
public interface OnCompleteListener<ResultT> {
    void onComplete(Task<ResultT> task);
}
