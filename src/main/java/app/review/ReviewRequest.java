/*
 * Sends one in-app review request to the store's review service over a raw Binder transaction and
 * turns the service's one-way answer into a ReviewInfo. ReviewConnection sets binder once the
 * service is bound and then calls run. run writes the request parcel and passes an AnswerBinder.
 * When the service calls that binder back, it completes result and unbinds. If the send itself
 * throws, failure is completed instead. The parcel layouts have to match what the service and
 * callback interfaces expect.
 */
package app.review;

import android.app.PendingIntent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.play.core.review.ReviewInfo;

import app.errors.ServiceException;
import app.tasks.TaskCompletionSource;

/**
 * Asks the bound store review service for this package's review flow; the answer completes result.
 */
public class ReviewRequest implements Runnable {
    public static final String SERVICE_DESCRIPTOR = "com.google.android.play.core.inappreview.protocol.IInAppReviewService";
    public static final String CALLBACK_DESCRIPTOR = "com.google.android.play.core.inappreview.protocol.IInAppReviewServiceCallback";
    /**
     * The request and its answer are each their interface's method 1.
     */
    public static final int CALL = IBinder.FIRST_CALL_TRANSACTION + 1;

    public final ReviewService service;
    public final TaskCompletionSource result;
    public final TaskCompletionSource failure;
    /**
     * This is null until ReviewConnection.onServiceConnected assigns it, so run only works after
     * binding.
     */
    public IBinder binder;

    public ReviewRequest(ReviewService service, TaskCompletionSource result, TaskCompletionSource failure) {
        this.service = service;
        this.result = result;
        this.failure = failure;
    }

    @Override
    public void run() {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(SERVICE_DESCRIPTOR);
            data.writeString(service.packageName);
            // The 1 marks the Bundle that follows as present. AnswerBinder reads the answer back
            // with the same convention, readInt() != 0.
            data.writeInt(1);
            new Bundle().writeToParcel(data, 0);
            data.writeStrongBinder(new AnswerBinder());
            // Because of FLAG_ONEWAY, transact returns without waiting and no reply parcel is
            // used. The answer arrives later as a separate transaction on AnswerBinder, on a
            // binder thread.
            binder.transact(CALL, data, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            e.printStackTrace();
            // The send failed, so this completes failure and not result, and the connection is
            // released because no answer will come.
            failure.setException(new ServiceException(-100, 1));
            service.connection.unbind();
        } finally {
            data.recycle();
        }
    }

    /**
     * Builds the ReviewInfo from the answer's "confirmation_intent" and "is_review_no_op".
     */
    public static ReviewInfo toReviewInfo(Bundle answer) {
        Parcel parcel = Parcel.obtain();
        try {
            // The PendingIntent is written first and the int flag after it, the order
            // ReviewClient.launchReviewFlow reads them back in. If the key is missing, a null
            // parcelable is written.
            parcel.writeParcelable((PendingIntent) answer.getParcelable("confirmation_intent"), 0);
            parcel.writeInt(answer.getBoolean("is_review_no_op") ? 1 : 0);
            parcel.setDataPosition(0);
            return ReviewInfo.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /**
     * The callback binder the store answers on.
     */
    public final class AnswerBinder extends Binder {
        public AnswerBinder() {
            attachInterface(null, CALLBACK_DESCRIPTOR);
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != CALL) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(CALLBACK_DESCRIPTOR);
            // When the flag is 0, an empty Bundle is used. toReviewInfo then gets a null
            // confirmation intent and a false no-op flag.
            Bundle answer = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : new Bundle();
            result.setResult(toReviewInfo(answer));
            // Unbinding once the result is set releases the service. ReviewConnection.unbind
            // returns early on any later call.
            service.connection.unbind();
            return true;
        }
    }
}
