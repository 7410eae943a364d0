package app.review;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * The Play Store's in-app review service, asked for this app's package. connection is null when
 * the Play Store app is not installed, so there is no service to bind.
 */
public class ReviewService {
    public static final String STORE_PACKAGE = "com.android.vending";
    public static final String BIND_ACTION = "com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE";

    public final String packageName;
    public final ReviewConnection connection;

    public ReviewService(Context context) {
        this.packageName = context.getPackageName();
        this.connection = isStoreInstalled(context)
                ? new ReviewConnection(context, new Intent(BIND_ACTION).setPackage(STORE_PACKAGE))
                : null;
    }

    public static boolean isStoreInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(STORE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
