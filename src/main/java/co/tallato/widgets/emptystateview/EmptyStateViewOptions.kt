package co.tallato.widgets.emptystateview

/** Options of an EmptyStateView's visibility (named by EmptyStateView; no member is read). */
class EmptyStateViewOptions
