/*
 * Releases a one-count latch on either success or failure, letting a thread blocked on it resume
 * however the task ends.
 */
package app.tasks;

import java.util.concurrent.CountDownLatch;

public final class BlockingCompletionListener implements OnSuccessListener, OnFailureListener {
    public final CountDownLatch latch = new CountDownLatch(1);


    @Override
    public final void onFailure(Exception exception) {
        latch.countDown();
    }


    @Override
    public final void onSuccess(Object result) {
        latch.countDown();
    }
}
