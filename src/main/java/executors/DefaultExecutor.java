/*
 * Runs submitted commands on a fixed pool of daemon threads named "DefaultExecutor", so pending
 * work does not keep the process alive.
 */
package executors;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * An Executor over a fixed pool of the given number of daemon threads.
 */
public final class DefaultExecutor implements Executor {
    public final ExecutorService pool;

    public DefaultExecutor(int threads) {
        // The fixed size means at most threads commands run at once. Any extra commands wait in
        // the pool's unbounded queue.
        this.pool = Executors.newFixedThreadPool(threads, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "DefaultExecutor");
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    @Override
    public final void execute(Runnable command) {
        pool.execute(command);
    }
}
