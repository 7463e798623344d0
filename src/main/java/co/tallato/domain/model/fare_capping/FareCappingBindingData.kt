/*
 * Carries fare-capping values ready for display: styled text as spannable builders, counts as ints
 * and cycle times as preformatted strings.
 */
package co.tallato.domain.model.fare_capping

import android.text.SpannableStringBuilder

/**
 * formattedMoreInfo is private and has no public getter, but it still feeds the generated equals,
 * hashCode, toString and copy.
 */
data class FareCappingBindingData(val type: SpannableStringBuilder,
                                  val currentQuantity: Int,
                                  val targetQuantity: Int,
                                  val statusMessage: SpannableStringBuilder,
                                  val description: String,
                                  val formattedCycleStartTime: String,
                                  val formattedCycleEndTime: String,
                                  private val formattedMoreInfo: String)
