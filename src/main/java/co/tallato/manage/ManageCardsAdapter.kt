/*
 * Shows each stored fare medium as a card row in a RecyclerView. Callers pass a fresh list to
 * addAll, which replaces the held list and redraws every row. RecyclerView then inflates rows
 * through onCreateViewHolder and fills them through onBindViewHolder, which hands the item and the
 * shared ConfHelper to the view holder. ButterKnife injects the holder's views when the holder is
 * built, and any of them may be null, so every write goes through a safe call. ConfHelper supplies
 * the theme colours, date and currency formatting, the logo, labels and the transfer-time switch,
 * so one helper instance sets the look of every row.
 */
package co.tallato.manage

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import co.tallato.domain.model.fare_medium.FareMedium
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.Api.ApiUtility
import co.tallato.tgt.R
import co.tallato.widgets.LoadingTextView
import co.tallato.widgets.util.isOnline

import java.util.Locale

import kotlin.jvm.JvmField

import timber.log.Timber

class ManageCardsAdapter(private val confHelper: ConfHelper) : RecyclerView.Adapter<ManageCardsAdapter.ManageCardsViewHolder>() {
    /**
     * Backing list owned by the adapter; only addAll changes it, so positions given by
     * RecyclerView index straight into it.
     */
    private val fareMedia = mutableListOf<FareMedium>()


    init {
        // Stable ids let RecyclerView keep a row's view with the same card across
        // notifyDataSetChanged. RecyclerView refuses this setting once an observer is registered,
        // so it is set in init.
        setHasStableIds(true)
    }

    /**
     * Replaces rather than appends, because the list is cleared first, so passing an empty list
     * empties the screen. The caller's elements are copied into the adapter's own list, so later
     * changes to the caller's list don't reach the adapter.
     */
    fun addAll(fareMedia: List<FareMedium>) {
        this.fareMedia.clear()
        this.fareMedia.addAll(fareMedia)
        notifyDataSetChanged()
    }

    override fun getItemCount() = this.fareMedia.size

    /**
     * The id comes from the uuid's hash, so it follows the card rather than its position, which is
     * what the stable-id setting relies on.
     */
    override fun getItemId(i: Int) = this.fareMedia[i].uuid.hashCode().toLong()

    override fun onBindViewHolder(holder: ManageCardsViewHolder, i: Int) = run {
        holder.bind(this.fareMedia[i], confHelper)
    }

    /**
     * Every row uses the same layout, so the view type argument is ignored. attachToRoot is false
     * because RecyclerView adds the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ManageCardsViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.manage_cards_item, parent, false)
        return ManageCardsViewHolder(view)
    }

    /**
     * Holds one row's views. The fields are public and nullable so the generated binding class can
     * set them; a field stays null when its view id is missing from the layout.
     */
    class ManageCardsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @BindView(R.id.imageViewLogo) @JvmField
        var imageViewLogo: ImageView? = null

        @BindView(R.id.textViewCategory) @JvmField
        var textViewCategory: TextView? = null

        @BindView(R.id.cardNameTextView) @JvmField
        var textViewCardName: TextView? = null

        @BindView(R.id.cardNumberTextView) @JvmField
        var textViewCardNumber: TextView? = null

        @BindView(R.id.textViewStoredValue) @JvmField
        var textViewStoredValue: LoadingTextView? = null

        @BindView(R.id.textViewLastUpdatedLabel) @JvmField
        var textViewLastUpdatedLabel: TextView? = null

        @BindView(R.id.textViewLastUpdated) @JvmField
        var textViewLastUpdated: TextView? = null

        @BindView(R.id.cardView) @JvmField
        var cardView: CardView? = null

        @BindView(R.id.textViewCardStatus) @JvmField
        var textViewCardStatus: TextView? = null

        @BindView(R.id.textViewTransferTimeLabel) @JvmField
        var textViewTransferTimeLabel: TextView? = null

        @BindView(R.id.textViewTransferTime) @JvmField
        var textViewTransferTime: TextView? = null

        @BindView(R.id.dividerGuidelineBottomMost) @JvmField
        var bottomGuideline: Guideline? = null

        init {
            ButterKnife.bind(this, itemView)
        }

        /**
         * Sets every view again on each call, because holders are recycled between cards. The
         * order is colours, then name, number, category, last-update line, logo, stored value,
         * transfer time and status.
         */
        fun bind(fareMedium: FareMedium, confHelper: ConfHelper) = run {
            this.cardView?.setCardBackgroundColor(confHelper.dataThemeBackgroundColor)
            this.textViewCardName?.setTextColor(confHelper.dataThemePrimaryTextColor)
            this.textViewCardNumber?.setTextColor(confHelper.dataThemePrimaryTextColor)
            this.textViewStoredValue?.setTextColor(confHelper.dataThemePrimaryTextColor)
            this.textViewCategory?.setTextColor(confHelper.dataThemePrimaryTextColor)
            this.textViewLastUpdated?.setTextColor(confHelper.dataThemePrimaryTextColor)
            this.textViewLastUpdatedLabel?.setTextColor(confHelper.dataThemePrimaryTextColor)
            this.textViewTransferTimeLabel?.setTextColor(confHelper.dataThemePrimaryTextColor)
            this.textViewTransferTime?.setTextColor(confHelper.dataThemePrimaryTextColor)

            val cardNickName = fareMedium.nickname

            this.textViewCardName?.text = cardNickName

            // A null or empty nickname hides the name but keeps its space (INVISIBLE), so the
            // other views keep their positions.
            this.textViewCardName?.visibility = when (TextUtils.isEmpty(cardNickName)) {
                true -> View.INVISIBLE
                false -> View.VISIBLE
            }

            // R.string.fare_medium_id is a format pattern, and the printed card number fills its
            // placeholder.
            this.textViewCardNumber?.text = String.format(
                    this.textViewCardNumber?.context!!.getString(R.string.fare_medium_id),
                    fareMedium.printedCardNumber
            )

            this.textViewCategory?.text = fareMedium.category

            var lastUpdateDate: String?

            val lastUpdateTimeMillis = fareMedium.lastDownloadTime ?: 0L

            // A missing download time becomes 0 before formatting. Only a null result from the
            // formatter takes the branch that hides the timestamp.
            lastUpdateDate = confHelper.getFormattedDateAndTime(lastUpdateTimeMillis)

            if (lastUpdateDate != null) {

                this.textViewLastUpdatedLabel?.visibility = View.VISIBLE
                this.textViewLastUpdated?.visibility = View.VISIBLE


                // Optional label map from the configuration, keyed by language tag such as
                // "en-US".
                val fareMediaLastUpdateLabel: Map<String, String>? = confHelper.conf?.clients?.customerMobile?.fareMediaLastUpdateLabel

                if (fareMediaLastUpdateLabel != null) {
                    // Configured label for the current locale, then en-US, then the bundled string
                    val locale = Locale.getDefault().toLanguageTag()
                    val label = when {
                        // Example: with the device in fr-CA and keys en-US and es-US, the fr-CA
                        // lookup misses and the en-US text is used. With neither key present, the
                        // bundled string is used.
                        fareMediaLastUpdateLabel.containsKey(locale) -> fareMediaLastUpdateLabel[locale]
                        fareMediaLastUpdateLabel.containsKey(Locale.US.toLanguageTag()) -> fareMediaLastUpdateLabel[Locale.US.toLanguageTag()]
                        else -> this.itemView.context.getString(R.string.fare_medium_last_update)
                    }

                    // The trailing space separates the label from the date shown in the next view.
                    this.textViewLastUpdatedLabel?.text = label + " "
                } else {
                    this.textViewLastUpdatedLabel?.text = this.textViewLastUpdated?.context
                            ?.getString(R.string.fare_medium_last_update) + " "
                }

                this.textViewLastUpdated?.text = lastUpdateDate
            } else {
                this.textViewLastUpdated?.visibility = View.INVISIBLE
            }

            // The logo is looked up by resource name. Any exception is logged and leaves the image
            // cleared instead of failing the bind.
            var drawable: Drawable? = try {
                confHelper.getDrawableByName("fare_medium_logo")
            } catch (e: Exception) {
                Timber.e("Failure to get drawable id. %s", e.toString())
                null
            }

            this.imageViewLogo?.setImageDrawable(drawable)

            // The stored value is formatted with the configured currency symbol and handed to the
            // loading text view through setLoadedText.
            val storedValue = confHelper
                    .getConfigurationPurchaseOptionsCurrencySymbol(fareMedium.storedValue)

            this.textViewStoredValue?.setLoadedText(storedValue)

            // Local helper for when the transfer time is off or absent. It removes both transfer
            // views, moves the bottom guideline to 0.93 of the parent, and adds 16 pixels of top
            // padding to the last-update text.
            fun hideTransferTime() {
                this.textViewTransferTimeLabel?.visibility = View.GONE
                this.textViewTransferTime?.visibility = View.GONE
                this.bottomGuideline?.let { guideline ->
                    val params = this.bottomGuideline?.layoutParams as ConstraintLayout.LayoutParams
                    params.guidePercent = .93f
                    guideline.layoutParams = params
                }

                this.textViewLastUpdated?.setPadding(0, 16, 0, 0)
            }

            if (confHelper.isTransferTimeEnabled()) {

                this.textViewTransferTimeLabel?.visibility = View.VISIBLE
                this.textViewTransferTime?.visibility = View.VISIBLE
                this.textViewTransferTimeLabel?.text = this.textViewTransferTimeLabel?.context
                        ?.getString(R.string.fare_medium_transfer_time)
                // The text is cleared first so a recycled row never shows the previous card's
                // time.
                this.textViewTransferTime?.text = ""

                val context = this.textViewTransferTime?.context

                // The transfer time is shown only while online. When offline, the value view gets
                // the offline message instead of a time.
                if (this.textViewTransferTime != null
                        && context != null
                        && context.isOnline()) {

                    if (fareMedium.transferTime != null && !TextUtils.isEmpty(fareMedium.transferTime)) {

                        // ApiUtility parses the string into a Calendar. The time is then shown in
                        // the configured time format after the fixed prefix text.
                        val transferTimeCalendar =
                                ApiUtility.getCalendarFromS(fareMedium.transferTime)

                        val transferTime = transferTimeCalendar?.time

                        this.textViewTransferTime?.text =
                                this.textViewTransferTime?.context
                                        ?.getString(R.string.fare_medium_transfer_time_text) + " " +
                                        confHelper.timeDisplayFormat.format(transferTime)
                    } else {
                        hideTransferTime()
                    }
                } else {
                    this.textViewTransferTime?.text = this.textViewTransferTimeLabel?.context
                            ?.getString(R.string.fare_medium_transfer_time_offline_msg)
                }
            } else {
                hideTransferTime()
            }

            // The status view is shown only for state 2 and is removed from the layout for any
            // other state.
            this.textViewCardStatus?.visibility =
                    if (fareMedium.state == 2) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
        }
    }
}
