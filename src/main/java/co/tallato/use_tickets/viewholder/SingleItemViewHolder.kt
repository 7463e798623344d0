/*
 * Renders one pass card in a RecyclerView list: its label, its selection state, an unavailable
 * overlay chosen by locked reason, and ticket rows appended to a row container. The adapter must
 * call setClickListener before the user taps the card or the more-dots icon, because the listener
 * is lateinit. It must also call setPassType and setPasses before rows are added. bind refreshes
 * the per-pass views, addSingleItemRow appends a SingleItemRowHolder for one row type, and
 * removeRows empties the container so a recycled holder can be rebuilt.
 */
package co.tallato.use_tickets.viewholder

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView

import co.tallato.CustomerMobileApp
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.Pass
import co.tallato.sdk.model.config.RowType
import co.tallato.tgt.R
import co.tallato.use_tickets.PassType
import co.tallato.use_tickets.UseTicketsAccessibility
import co.tallato.use_tickets.adapter.UseTicketsAdapterNew
import co.tallato.use_tickets.passview.SingleItemRowHolder

import javax.inject.Inject
import timber.log.Timber

class SingleItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @Inject
    lateinit var confHelper: ConfHelper
    val frameLayout: FrameLayout
    /**
     * Both the card tap and the more-dots tap call this, so a tap before setClickListener throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var clickListener: UseTicketsAdapterNew.ClickListener
    private val card: CardView
    private val passLayout: LinearLayout
    private val rowContainer: LinearLayout
    private val labelText: TextView
    val productImage: ImageView
    private val selectionOverlay: LinearLayout
    private val unavailableOverlay: LinearLayout
    private val unavailableIcon: ImageView
    private val unavailableText: TextView
    private val unavailableReasonText: TextView
    val moreDots: ImageView
    /**
     * addSingleItemRow reads this, so setPassType has to run before any row is added.
     */
    private lateinit var passTypeEnum : Enum<PassType>
    /**
     * Empty until setPasses runs, which keeps addSingleItemRow a no-op; the card tap handler also
     * indexes into this list.
     */
    private var passes: MutableList<out Pass> = ArrayList()

    fun setPasses(passes: MutableList<out Pass>) {
        // Logs only the list size, under the tag TAG, through Timber.
        Timber.tag("TAG").d("PASSES: ".plus(passes.size))
        this.passes = passes
    }

    fun setClickListener(clickListener: UseTicketsAdapterNew.ClickListener) {
        this.clickListener = clickListener
    }

    fun setPassType(passType: Enum<PassType>) {
        passTypeEnum = passType
    }

    /**
     * Method to add ticket row to card view linearLayout
     *
     * @param type row type of the ticket row
     */
    fun addSingleItemRow(type: RowType?, position: Int) {
        // Skips a null type, an empty pass list or position -1; with four passes and position 1,
        // the row is bound to the second pass and appended below the earlier rows.
        if (type != null) {
            if (!passes.isEmpty()) {
                if (position != -1) {
                    val singleItemRowHolder = SingleItemRowHolder(type, card)
                    singleItemRowHolder.setPassType(passTypeEnum)
                    singleItemRowHolder.bindPass(passes[position], false)
                    rowContainer.addView(singleItemRowHolder.view)
                }
            }
        }
    }

    fun bind(pass: Pass) {
        // Each step overwrites what a recycled holder showed for an earlier pass, so every view
        // touched here is set on both the selected and unselected paths.
        selectUnselectPassOverlay(pass)
        labelText.text = pass.labelName

        // Announce the pass to accessibility services
        val accessibilityText = pass.accessibilityText;
        UseTicketsAccessibility.announceForAccessibility(card, accessibilityText.toString())


        // Code for displaying locked pass message and icon
        if (pass.isUnavailable) {
            bindUnavailableOverlay(pass)
        }
        else {
            // Reset the views to default parameters
            unavailableOverlay.visibility = View.GONE
            unavailableIcon.visibility = View.GONE
            unavailableText.visibility = View.GONE
            unavailableReasonText.visibility = View.GONE
        }

        // The listener is replaced on every bind, so a more-dots tap reports the pass bound last
        // rather than one from an earlier use of this recycled holder.
        setupMoreDotsClickListener(pass)
    }


    // Function to set up the click listener for more dots
    private fun setupMoreDotsClickListener(pass: Pass) {
        moreDots.setOnClickListener {
            clickListener.onMoreDotsClick(pass)
        }
    }

    private fun selectUnselectPassOverlay(pass: Pass) {
        if (pass.selected) {
            selectionOverlay.visibility = View.VISIBLE
        } else {
            selectionOverlay.visibility = View.GONE
        }
    }

    /**
     * Binds the unavailable pass overlay
     * Handles displaying the unavailable icon and text as well specifying which message based on
     * the locked reason
     *
     * SHOULD NOT BE CALLED UNLESS THE PASS IS UNAVAILABLE
     */
    private fun bindUnavailableOverlay(pass : Pass) {
        // Regardless of lock, we want the lock overlay to show
        unavailableOverlay.visibility = View.VISIBLE
        unavailableIcon.visibility = View.VISIBLE
        unavailableText.visibility = View.VISIBLE
        unavailableReasonText.visibility = View.VISIBLE

        // Alpha 150 of 255 makes the black backdrop about 59 percent opaque, so the card shows
        // dimly beneath the white icon and text.
        unavailableOverlay.background = ColorDrawable(
            ColorUtils.setAlphaComponent(
                Color.BLACK,
                150
            )
        )

        // The overlay icon and text are shown in white
        // In the event an exception occurs, fall back to the configured accent primary text color
        try {
            unavailableIcon.imageTintList = ColorStateList.valueOf(Color.WHITE)
            unavailableText.setTextColor(Color.WHITE)
            unavailableReasonText.setTextColor(Color.WHITE)
        } catch (e : Exception) {
            unavailableIcon.imageTintList = ColorStateList.valueOf(confHelper.accentThemePrimaryTextColor)
            unavailableText.setTextColor(confHelper.accentThemePrimaryTextColor)
            unavailableReasonText.setTextColor(confHelper.accentThemePrimaryTextColor)
        }

        // Icon and messages depend on the locked reason
        when(pass.getLockedReason()) {
            // Each listed code sets an icon, a headline and a reason text. Any value other than 1
            // to 6 or -1 matches no branch and leaves the icon and texts the views already held.
            3 -> {
                unavailableIcon.setImageResource(R.drawable.warning_material)
                unavailableText.setText(R.string.use_tickets_data_error)
                unavailableReasonText.setText(R.string.unavailable_please_contact_customer_support)
            }
            5 -> {
                unavailableIcon.setImageResource(R.drawable.outdated_ticket_material)
                unavailableText.setText(R.string.use_tickets_redownload_required)
                unavailableReasonText.setText(R.string.unavailable_please_invalid_v3)
            }
            6 -> {
                unavailableIcon.setImageResource(R.drawable.photo_restricted_material)
                unavailableText.setText(R.string.account_photo_required)
                unavailableReasonText.setText(R.string.unavailable_account_photo_required)
            }
            1 -> {
                unavailableIcon.setImageResource(R.drawable.locked_material)
                unavailableText.setText(R.string.use_tickets_saved_elsewhere)
                unavailableReasonText.setText(R.string.unavailable_saved_to_another_device)
            }
            2 -> {
                unavailableIcon.setImageResource(R.drawable.download_pass_material)
                unavailableText.setText(R.string.loading)
                unavailableReasonText.setText(R.string.unavailable_ticket_data_not_downloaded)
            }
            4 -> {
                unavailableIcon.setImageResource(R.drawable.time_restricted_material)
                unavailableText.setText(R.string.use_tickets_time_restriction)
                unavailableReasonText.setText(R.string.unavailable_time_based_restriction)
            }
            -1 -> {
                // -1 blanks the icon and both texts, but the darkened overlay set above stays
                // visible.
                unavailableIcon.setImageDrawable(null)
                unavailableText.text = ""
                unavailableReasonText.text = ""
            }
        }
    }

    /**
     * Remove all the rows from the container
     */
    fun removeRows() {
        // addSingleItemRow only appends, so without this a recycled holder would keep rows from an
        // earlier bind alongside the new ones.
        rowContainer.removeAllViews()
    }

    init {
        card = itemView.findViewById(R.id.card)
        passLayout = itemView.findViewById(R.id.pass_layout)
        frameLayout = itemView.findViewById(R.id.available_ll)
        rowContainer = itemView.findViewById(R.id.single_product)
        labelText = itemView.findViewById(R.id.pass_type)
        productImage = itemView.findViewById(R.id.iv_product_logo)
        selectionOverlay = itemView.findViewById(R.id.selection_overlay)
        unavailableOverlay = itemView.findViewById(R.id.unavailable_pass_view_overlay)
        unavailableIcon = itemView.findViewById(R.id.unavailable_icon)
        unavailableText = itemView.findViewById(R.id.unavailable_text)
        unavailableReasonText = itemView.findViewById(R.id.unavailable_reason_text)
        moreDots = itemView.findViewById(R.id.more_dots)
        // confHelper is lateinit, so injection has to finish here before bindUnavailableOverlay
        // can read its accent colour in the fallback branch.
        CustomerMobileApp.getComponent().inject(this);
        card.setOnClickListener {
            // position is read when the tap happens, so passes must hold the same list, in the
            // same order, that the adapter displays. The listener also receives the selection
            // overlay and the list size.
            clickListener.onClick(
                passes[position],
                selectionOverlay,
                passes.size
            )
        }
    }
}
