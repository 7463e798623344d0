/*
 * Sealed set of UI display commands: a snackbar message with length, swipe-refresh state,
 * progress-bar visibility, and empty-state variants for loading, no data, error and showing
 * content.
 */
package co.tallato.domain.model.common

sealed class Display {

    class SnackBar(val message: Int, val length: Int) : Display()
    class SwipeRefreshLayout(val isRefreshing: Boolean) : Display()
    class ProgressBar(val visibility: Int) : Display()

    /**
     * EmptyState is only a grouping object; its nested classes, not it, extend Display, so a when
     * over Display matches them as EmptyState.Loading and so on.
     */
    object EmptyState {

        class Loading(val drawable: Int = -1,
                      val title: Int = -1,
                      val textContent: Int? = null) : Display()

        class ShowNoData(val drawable: Int = -1,
                        val descriptionText: Int = -1) : Display()

        class Error(val errorImageDrawable: Int = -1,
                    val errorTextTitle: Int = -1,
                    val errorTextContent: Int? = null,
                    val errorButtonText: Int? = null) : Display()

        class ShowContent : Display()
    }
}
