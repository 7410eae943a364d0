package listeners;

import java.util.ArrayDeque;

import app.tasks.Task;
import app.tasks.TaskCallback;

/**
 * A task's pending callbacks; dispatch calls each one once, in the order added.
 */
public final class ListenerQueue {
    public final Object lock = new Object();
    public final ArrayDeque<TaskCallback> queue;
    public boolean dispatching;

    public ListenerQueue(int capacity) {
        this.queue = new ArrayDeque<>(capacity);
    }

    public final void add(TaskCallback callback) {
        synchronized (lock) {
            queue.add(callback);
        }
    }

    public final void dispatch(Task task) {
        synchronized (lock) {
            if (dispatching) {
                return;
            }
            dispatching = true;
        }
        while (true) {
            TaskCallback callback;
            synchronized (lock) {
                callback = queue.poll();
                if (callback == null) {
                    dispatching = false;
                    return;
                }
            }
            // Called outside the lock, so a callback may add to this queue.
            callback.onComplete(task);
        }
    }
}
