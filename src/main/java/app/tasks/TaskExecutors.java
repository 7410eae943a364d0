/*
 * Holds the two shared executors given to task listeners; addOnCompleteListener uses the pool one.
 */
package app.tasks;

import java.util.concurrent.Executor;

import executors.DefaultExecutor;

public final class TaskExecutors {
    public static final Executor poolExecutor = new DefaultExecutor(2);
    public static final Executor directExecutor = new DirectExecutor();
}
