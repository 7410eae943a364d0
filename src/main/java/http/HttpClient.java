/*
 * Queues request work as Jobs on one shared two-thread pool. enqueue stamps each Job with a rising
 * sequence number, and the priority queue orders waiting Jobs with compareTo. The ordering only
 * applies to work that has to wait: while a thread is free, a new Job is handed to a thread at
 * once.
 */
package http;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import request.HttpRequest;
import request.RequestPriority;

/**
 * Runs requests off the main thread on two daemon threads sharing one queue: higher priority
 * first, then in the order they were sent.
 */
public class HttpClient {
    public static final AtomicLong sequence = new AtomicLong();
    public static final ThreadFactory daemonThreads = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "HttpClient");
            thread.setDaemon(true);
            return thread;
        }
    };
    /**
     * Core and maximum size are both 2, so the pool never grows past two threads. A
     * PriorityBlockingQueue needs Comparable elements, so a Runnable queued here without going
     * through enqueue as a Job fails with ClassCastException.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 2, 60, TimeUnit.SECONDS,
            new PriorityBlockingQueue<Runnable>(), daemonThreads);

    public static HttpRequest.Builder newBuilder(String url) {
        return new HttpRequest.Builder<>(url);
    }

    public static void enqueue(RequestPriority priority, Runnable work) {
        // getAndIncrement gives every Job a distinct order, which breaks ties between equal
        // priorities.
        executor.execute(new Job(priority, sequence.getAndIncrement(), work));
    }

    public static final class Job implements Runnable, Comparable<Job> {
        public final RequestPriority priority;
        public final long order;
        public final Runnable work;

        public Job(RequestPriority priority, long order, Runnable work) {
            this.priority = priority;
            this.order = order;
            this.work = work;
        }

        @Override
        public void run() {
            work.run();
        }

        @Override
        public int compareTo(Job other) {
            // RequestPriority lists MEDIUM before HIGH, so the later constant sorts first.
            int byPriority = other.priority.compareTo(priority);
            // Two MEDIUM Jobs with orders 3 and 7 give byPriority 0. Long.compare(3, 7) is then
            // negative, so the Job sent earlier runs first.
            return byPriority != 0 ? byPriority : Long.compare(order, other.order);
        }
    }
}
