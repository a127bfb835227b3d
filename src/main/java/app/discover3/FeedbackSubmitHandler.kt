package app.discover3

/** The feedback sheet's answer (comment, then rating) goes out as the discover review. */
internal class FeedbackSubmitHandler(private val fragment: DiscoverFragment) : (String, String) -> Unit {
    override fun invoke(comment: String, rating: String) {
        SubmitReviewLambda(fragment)(rating, comment)
    }
}
