/*
 * Shows each form entry the validator accepts as one button that publishes its entry on click. A
 * progress view can take the button's place while loading. The view holder saves the button's
 * inflated styling once, when it is built. Each bind first restores that saved styling and then
 * applies the flat or stadium variant, so a recycled holder never keeps the previous entry's look.
 * Clicks go to the shared PublishSubject handed in by the caller.
 */
package co.tallato.formly.adapterdelegates

import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.tallato.CustomerMobileApp
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.domain.model.authentication.Formly
import co.tallato.domain.model.authentication.TemplateOptions
import co.tallato.formly.FormlyUtil
import co.tallato.formly.adapter.viewholder.FormlyViewHolder
import co.tallato.formly.adapter.viewholder.LoadingViewHolder
import co.tallato.helpers.ConfHelper
import co.tallato.tgt.R
import co.tallato.widgets.util.hide
import co.tallato.widgets.util.show
import javax.inject.Inject
import kotlin.jvm.JvmField
import kotlinx.android.synthetic.main.formly_button_item.view.*
import rx.subjects.PublishSubject

class ButtonAdapterDelegate(
        confHelper: ConfHelper,
        private val buttonClicks: PublishSubject<Formly>,
        private val formlyDelegatesValidator: FormlyDelegatesValidator
) : FormlyAdapterDelegate(confHelper) {

    /**
     * Whether this delegate handles an item rests only on the validator; position and items are
     * not consulted.
     */
    override fun isFormlyForType(formly: Formly?, position: Int, items: List<Formly>): Boolean =
            formlyDelegatesValidator.buttonAdapterDelegate(formly)

    /**
     * The layout is inflated without attaching to the parent, and the holder receives the
     * delegate's confHelper.
     */
    override fun onCreateFormlyViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): FormlyViewHolder =
            ButtonViewHolder(layoutInflater.inflate(R.layout.formly_button_item, parent, false), confHelper)

    inner class ButtonViewHolder(view: View, private val confHelper: ConfHelper) : LoadingViewHolder(view) {
        @JvmField
        @Inject
        var analyticsPlatformAdapter: AnalyticsPlatformAdapter? = null

        // These fields are read from the freshly inflated button before any bind can change it.
        // onBind copies them back on every bind.
        private val defaultBackground = itemView.formlyButton.background
        private val defaultTextColors = itemView.formlyButton.textColors
        // textSize is in pixels, which is why onBind restores it with COMPLEX_UNIT_PX rather than
        // the default scaled unit.
        private val defaultTextSize = itemView.formlyButton.textSize
        private val defaultTypeface = itemView.formlyButton.typeface
        private val defaultLetterSpacing = itemView.formlyButton.letterSpacing
        private val defaultTransformationMethod = itemView.formlyButton.transformationMethod

        // Returns null when the options carry no type. Both variant checks in onBind then fail,
        // and the button keeps the restored defaults.
        private fun getmType(formly: Formly) : String? {
            return formly.templateOptions.mType
        }

        init {
            // Field injection runs as the holder is created, before any bind;
            // analyticsPlatformAdapter is null until then.
            CustomerMobileApp.component.inject(this)
        }

        // Loading and not-loading swap which of the two views is visible; neither method changes
        // the button's text or listener.
        override fun showLoading() {
            itemView.formlyButton.hide()
            itemView.formlyButtonProgressView.show()
        }

        override fun hideLoading() {
            itemView.formlyButton.show()
            itemView.formlyButtonProgressView.hide()
        }

        override fun onBind(formly: Formly?, forms: List<Formly>) {
            itemView.formlyButtonProgressView.setProgressColor(confHelper.backgroundThemeAccentColor, confHelper.backgroundThemeBackgroundColor)
            itemView.formlyButton.text = formly?.templateOptions?.label
            itemView.formlyButton.transitionName = formly?.key
            // The listener captures the entry of the latest bind, replacing any listener from an
            // earlier bind.
            itemView.formlyButton.setOnClickListener {
                buttonClicks.onNext(formly)
            }
            // The reset must come before the type checks, or a holder last bound as flat would
            // keep a null background and custom colour.
            itemView.formlyButton.background = defaultBackground
            itemView.formlyButton.typeface = defaultTypeface
            itemView.formlyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize)
            itemView.formlyButton.letterSpacing = defaultLetterSpacing
            itemView.formlyButton.setTextColor(defaultTextColors)
            itemView.formlyButton.transformationMethod = defaultTransformationMethod
            // The type is compared ignoring case. The text colour is set after setTextAppearance
            // because the style can set its own colour.
            if(formly != null && getmType(formly)?.equals(TemplateOptions.TEMPLATE_TYPE_FLAT, true) == true) {
                itemView.formlyButton.setTextAppearance(co.tallato.sdk.R.style.TextAppearance_AppCompat_Widget_Button_Borderless_Colored)
                itemView.formlyButton.isAllCaps = false
                itemView.formlyButton.setTextColor(ColorStateList.valueOf(confHelper.backgroundThemePrimaryTextColor))
                itemView.formlyButton.background = null
            } else if(formly != null && getmType(formly)?.equals(TemplateOptions.TEMPLATE_TYPE_STADIUM, true) == true) {
                // Tints the background that was just restored, which is the same drawable object
                // kept in defaultBackground.
                FormlyUtil.themeButtonBackground(itemView.formlyButton.background, confHelper.backgroundThemeAccentColor)
            }
        }
    }
}
