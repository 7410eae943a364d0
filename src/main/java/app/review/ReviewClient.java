package app.review;

/**
 * RateDialog's review manager: the review service it asks.
 */
public class ReviewClient {
    public final ReviewService service;

    public ReviewClient(ReviewService service) {
        this.service = service;
    }
}
