package request;

/**
 * Order in which queued requests leave HttpClient's queue: HIGH before MEDIUM.
 */
public enum RequestPriority {
    MEDIUM,
    HIGH
}
