/*
 * Defines four palettes, each holding colour resource ids for background, accent, primary text and
 * secondary text, which EmptyStateView resolves and applies.
 */
package co.tallato.widgets.emptystateview

import co.tallato.tgt.R

/**
 * Order matters: EmptyStateView picks an entry by its ordinal, so reordering the entries changes
 * which palette existing layouts get.
 */
enum class Theme(val backgroundColor: Int,
                 val accentColor: Int,
                 val primaryTextColor: Int,
                 val secondaryTextColor: Int) {
    ACCENT(R.color.orgAccentBackgroundColor, R.color.orgAccentAccentColor, R.color.orgAccentPrimaryTextColor, R.color.orgAccentSecondaryTextColor),
    BACKGROUND(R.color.orgBackgroundBackgroundColor, R.color.orgBackgroundAccentColor, R.color.orgBackgroundPrimaryTextColor, R.color.orgBackgroundSecondaryTextColor),
    COLLECTION(R.color.orgCollectionBackgroundColor, R.color.orgCollectionAccentColor, R.color.orgCollectionPrimaryTextColor, R.color.orgCollectionSecondaryTextColor),
    DATA(R.color.orgDataBackgroundColor, R.color.orgDataAccentColor, R.color.orgDataPrimaryTextColor, R.color.orgDataSecondaryTextColor),
}
