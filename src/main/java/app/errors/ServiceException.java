package app.errors;

/**
 * A review request the store did not serve. errorCode follows the store's review error codes: -1
 * when the Play Store app is missing, -100 when its review service cannot be bound, fails the call
 * or does not answer. version is the format of that status, 1.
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
