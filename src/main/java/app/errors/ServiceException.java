package app.errors;

/**
 * A review request the store did not serve: -1 without the Play Store, -100 when its service fails.
 */
public class ServiceException extends Exception {
    public final int errorCode;
    public final int version;

    public ServiceException(int errorCode, int version) {
        super("Review Error(" + errorCode + ")");
        this.errorCode = errorCode;
        this.version = version;
    }
}
