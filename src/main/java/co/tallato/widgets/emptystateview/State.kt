package co.tallato.widgets.emptystateview

/** What an EmptyStateLayout shows: its content, or the loading, error or empty frame. */
enum class State { CONTENT, LOADING, ERROR, EMPTY }
