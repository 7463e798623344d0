/*
 * Binds the view holder's fields to the views of one inflated row, and clears them again.
 * ButterKnife.bind finds this class by the holder's class name plus _ViewBinding, which is why the
 * name carries the $ of a nested class. The constructor runs every lookup at once, and unbind sets
 * the same fields back to null. Each instance can be unbound only once.
 */
package co.tallato.manage

import android.view.View

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Guideline

import android.widget.ImageView
import android.widget.TextView

import butterknife.Unbinder
import butterknife.internal.Utils

import co.tallato.tgt.R
import co.tallato.widgets.LoadingTextView

class `ManageCardsAdapter$ManageCardsViewHolder_ViewBinding`(target: ManageCardsAdapter.ManageCardsViewHolder, view: View) : Unbinder {
  /**
   * Kept nullable so unbind can mark the binding as cleared.
   */
  private var target: ManageCardsAdapter.ManageCardsViewHolder? = null

  init {
    this.target = target

      // These are optional lookups: a view id absent from the row leaves the field null instead of
      // throwing, which matches the nullable fields and safe calls in bind. The description string
      // names the field in the error raised when the found view has the wrong type.
      target.cardView = Utils.findOptionalViewAsType(view, R.id.cardView, "field 'cardView'", CardView::class.java)
      target.imageViewLogo = Utils.findOptionalViewAsType(view, R.id.imageViewLogo, "field 'imageViewLogo'", ImageView::class.java)
      target.textViewStoredValue = Utils.findOptionalViewAsType(view, R.id.textViewStoredValue, "field 'textViewStoredValue'", LoadingTextView::class.java)
      target.textViewCategory = Utils.findOptionalViewAsType(view, R.id.textViewCategory, "field 'textViewCategory'", TextView::class.java)
      target.textViewCardName = Utils.findOptionalViewAsType(view, R.id.cardNameTextView, "field 'textViewCardName'", TextView::class.java)
      target.textViewCardNumber = Utils.findOptionalViewAsType(view, R.id.cardNumberTextView, "field 'textViewCardNumber'", TextView::class.java)
      target.textViewLastUpdatedLabel = Utils.findOptionalViewAsType(view, R.id.textViewLastUpdatedLabel, "field 'textViewLastUpdatedLabel'", TextView::class.java)
      target.textViewLastUpdated = Utils.findOptionalViewAsType(view, R.id.textViewLastUpdated, "field 'textViewLastUpdated'", TextView::class.java)
      target.textViewTransferTimeLabel = Utils.findOptionalViewAsType(view, R.id.textViewTransferTimeLabel, "field 'textViewTransferTimeLabel'", TextView::class.java)
      target.textViewTransferTime = Utils.findOptionalViewAsType(view, R.id.textViewTransferTime, "field 'textViewTransferTime'", TextView::class.java)
      target.textViewCardStatus = Utils.findOptionalViewAsType(view, R.id.textViewCardStatus, "field 'textViewCardStatus'", TextView::class.java)
      target.bottomGuideline = Utils.findOptionalViewAsType(view, R.id.dividerGuidelineBottomMost, "field 'bottomGuideline'", Guideline::class.java)
  }

  override fun unbind() {
    // A second call finds target null and throws, so each binding is released only once.
    val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
    this.target = null

      // Drops every view reference so the holder no longer keeps the row's views.
      target.cardView = null
      target.imageViewLogo = null
      target.textViewStoredValue = null
      target.textViewCategory = null
      target.textViewCardName = null
      target.textViewCardNumber = null
      target.textViewLastUpdatedLabel = null
      target.textViewLastUpdated = null
      target.textViewTransferTimeLabel = null
      target.textViewTransferTime = null
      target.textViewCardStatus = null
      target.bottomGuideline = null
  }
}
