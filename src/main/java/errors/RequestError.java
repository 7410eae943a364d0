package errors;

/**
 * Why a request failed: errorDetail is CONNECTION_ERROR (no response), RESPONSE_ERROR (a non-2xx
 * status, kept in errorCode) or PARSE_ERROR (the body is not a JSON object).
 */
public class RequestError extends Exception {
    public static final String CONNECTION_ERROR = "connectionError";
    public static final String RESPONSE_ERROR = "responseFromServerError";
    public static final String PARSE_ERROR = "parseError";

    public final String errorDetail;
    /**
     * The HTTP status, or 0 when no response arrived.
     */
    public final int errorCode;

    public RequestError(String errorDetail, int errorCode, String message, Throwable cause) {
        super(errorDetail + " (" + errorCode + "): " + message, cause);
        this.errorDetail = errorDetail;
        this.errorCode = errorCode;
    }
}
