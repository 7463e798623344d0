package co.tallato.sdk.model.common

/** What the rating prompt remembers between sessions (dates in the server's format). */
data class AppRatingAndFeedBack(
        var startDate: String? = null,
        var sessions: Int = 0,
        var noOfPopUpShown: Int = 0,
        var popUpLastShownDate: String? = ""
)
