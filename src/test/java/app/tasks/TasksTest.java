/*
 * Tests the app's Task, TaskCompletionSource and Tasks: blocking await, single completion, and
 * listener dispatch. A task settles only once. getResult throws IllegalStateException before that,
 * and TaskFailedException carrying the cause after a failure. Each failure listener runs exactly
 * once through its executor, whether it was added before or after the failure.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import org.junit.Test;

/** The app's own Task, TaskCompletionSource and Tasks (the review flow runs on them). */
public class TasksTest {

    /**
     * The timeout stops the run if await never wakes. The result arrives about 100 ms later from
     * another thread.
     */
    @Test(timeout = 10_000)
    public void awaitReturnsTheResultSetOnAnotherThreadAndThrowsTheFailure() throws Exception {
        TaskCompletionSource source = new TaskCompletionSource();
        new Thread(() -> {
            try {
                Thread.sleep(100);
            } catch (InterruptedException ignored) {
            }
            source.setResult("done");
        }).start();
        assertEquals("done", Tasks.await(source.task));

        IOException cause = new IOException("no store");
        TaskCompletionSource failed = new TaskCompletionSource();
        failed.setException(cause);
        // await wraps the failure in ExecutionException, and the cause is the very exception that
        // was set.
        ExecutionException thrown = assertThrows(ExecutionException.class, () -> Tasks.await(failed.task));
        assertSame(cause, thrown.getCause());
    }

    @Test
    public void aTaskCompletesOnlyOnce() {
        TaskCompletionSource source = new TaskCompletionSource();
        assertThrows(IllegalStateException.class, source.task::getResult);
        // The source's setters return false once the task has settled, whereas Task's own setters
        // throw IllegalStateException instead.
        assertTrue(source.setResult("first"));
        assertFalse(source.setResult("second"));
        assertFalse(source.setException(new IOException()));
        assertEquals("first", source.task.getResult());

        Task<Object> task = new Task<>();
        IOException cause = new IOException("failed");
        task.setException(cause);
        assertThrows(IllegalStateException.class, () -> task.setResult("late"));
        assertThrows(IllegalStateException.class, () -> task.setException(new IOException()));
        assertFalse(task.isSuccessful());
        assertSame(cause, assertThrows(TaskFailedException.class, task::getResult).getCause());
    }

    @Test
    public void listenersRunOnceOnTheirExecutors() throws Exception {
        List<String> calls = new ArrayList<>();
        // This executor records each hand-off and then runs the command inline, so calls shows
        // every executor hop followed by its listener.
        Executor recording = command -> {
            calls.add("executor");
            command.run();
        };
        Task<Object> task = new Task<>();
        task.addOnFailureListener(recording, e -> calls.add("early " + e.getMessage()));
        assertTrue(calls.isEmpty());

        // The early listener fires on setException. Listeners added to an already failed task fire
        // at once, each through the executor.
        task.setException(new IOException("x"));
        task.addOnFailureListener(recording, e -> calls.add("late " + e.getMessage()));
        task.addOnFailureListener(recording, e -> calls.add("last " + e.getMessage()));
        assertEquals(List.of("executor", "early x", "executor", "late x", "executor", "last x"), calls);

        Task<Object> succeeded = new Task<>();
        succeeded.addOnFailureListener(recording, e -> calls.add("failure on success"));
        succeeded.setResult("ok");
        // A failure listener on a successful task is never called and never reaches the executor,
        // so the size stays at 6.
        assertEquals(6, calls.size());
    }
}
