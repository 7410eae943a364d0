package app.tasks;

/**
 * What a task's ListenerQueue holds: called once with the completed task.
 */
public interface TaskCallback {
    void onComplete(Task task);
}
