/*
 * Binds one row of a pass or fare-medium card, where the row's RowType.item string picks what the
 * shared layout shows and RowType.rowNumber picks how a pass row is styled. For fare media,
 * bindFareMedium switches on the item to show a QR code, stored value, transfer time, products,
 * last update time or nickname, writing text through the setValue overloads. For passes, bindPass
 * adjusts sizes, visibility and margins by row number, then hands the bound views to
 * RowTypeInflater. QR codes are built off the main thread with RxJava, either as a bitmap from a
 * V2 barcode payload or as an encrypted payload rendered by Glide; each successful path hides the
 * progress bar and posts InitQrCodeReady. The constructor binds views and injects dependencies, so
 * every bind call relies on it having finished.
 */
package co.tallato.use_tickets.passview

import android.graphics.Bitmap
import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils

import butterknife.BindView
import butterknife.ButterKnife

import co.tallato.CustomerMobileApp
import co.tallato.domain.model.fare_medium.FareMedium
import co.tallato.helpers.RxEventBus
import co.tallato.helpers.glide.QRCodeImage
import co.tallato.sdk.Api.ApiUtility
import co.tallato.sdk.Pass
import co.tallato.sdk.QrBitmapFactory
import co.tallato.sdk.Utils
import co.tallato.sdk.data.identifiers.IdentifiersRepository
import co.tallato.sdk.data.userAccount.UserAccountRepository
import co.tallato.sdk.model.common.BarcodeValidationV2
import co.tallato.sdk.model.config.RowType
import co.tallato.sdk.payload_encryption.InitPayloadEncryption
import co.tallato.tgt.R
import co.tallato.use_tickets.PassType
import co.tallato.use_tickets.UseTicketsEvents.InitQrCodeReady
import co.tallato.widgets.LoadingTextView
import co.tallato.widgets.util.hide
import co.tallato.widgets.util.isOnline

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import java.util.Locale

import javax.inject.Inject

import rx.Observable
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Inflates single_item_pass_view against parent without attaching it (attachToRoot is false), so
 * the caller decides when the view enters the hierarchy; the row type is fixed for the holder's
 * whole life.
 */
class SingleItemRowHolder(
        singleItemRowType: RowType,
        private val parent: ViewGroup
) : BaseItemRowHolder(
        LayoutInflater
                .from(parent.context)
                .inflate(R.layout.single_item_pass_view, parent, false)
) {
    /**
     * item selects the branch in bindFareMedium and is passed to RowTypeInflater; rowNumber
     * selects the styling in bindPass.
     */
    private val rowType: RowType = singleItemRowType

    /**
     * Set only in the IMAGE branch, just before QR generation, and compared by identity in the V2
     * bitmap callback so a bitmap computed for a medium that has since been replaced is never
     * shown.
     */
    private var lastFareMedium: FareMedium? = null

    /**
     * Filled by initDependencies during construction; as a lateinit property, reading it before
     * injection throws.
     */
    @Inject
    lateinit var userAccountRepository: UserAccountRepository

    /**
     * Assigned at the end of init and used only by bindPass.
     */
    private val rowTypeInflater: RowTypeInflater

    /**
     * The views below are nullable because ButterKnife assigns them after construction; shown code
     * reaches them through safe calls, except the non-null handoff in bindPass.
     */
    @BindView(R.id.single_item_pass_root)
    @JvmField
    var singleItemPassRoot: FrameLayout? = null

    @BindView(R.id.meta_pass_item_left)
    @JvmField
    var metaPassItemLeft: LinearLayout? = null

    @BindView(R.id.meta_pass_item_header_left)
    @JvmField
    var metaPassItemHeaderLeft: TextView? = null

    @BindView(R.id.meta_pass_item_value_left)
    @JvmField
    var metaPassItemValueLeft: LoadingTextView? = null

    @BindView(R.id.meta_pass_item_sub_value_left)
    @JvmField
    var metaPassItemSubValueLeft: LoadingTextView? = null

    @BindView(R.id.meta_pass_item_nickname)
    @JvmField
    var textPassNickname: TextView? = null

    @BindView(R.id.blockedBannerText)
    @JvmField
    var blockedBannerText: TextView? = null

    @BindView(R.id.licenceAndSpotTV)
    @JvmField
    var licenseSpotTV: TextView? = null

    @BindView(R.id.text_pass_image)
    @JvmField
    var textPassImage: ImageView? = null

    @BindView(R.id.text_pass_item)
    @JvmField
    var textPassItem: TextView? = null

    @BindView(R.id.text_pass_value)
    @JvmField
    var textPassValue: TextView? = null

    @BindView(R.id.bar_Code_layout)
    @JvmField
    var barCodeLayout: FrameLayout? = null

    /**
     * Bound with an id from the SDK's R class rather than the app's, so the inflated layout must
     * contain a view with that id.
     */
    @BindView(co.tallato.sdk.R.id.image)
    @JvmField
    var image: ImageView? = null

    /**
     * Shown by the IMAGE branch and hidden by every QR outcome; hide is called without a safe
     * call, so it must accept a nullable receiver.
     */
    @BindView(R.id.progressBar)
    @JvmField
    var progressBar: ProgressBar? = null

    /**
     * Written directly by injection through the JvmField; if it is null, InitQrCodeReady is simply
     * not posted.
     */
    @JvmField
    @Inject
    var eventBus: RxEventBus? = null

    @Inject
    lateinit var identifiersRepository: IdentifiersRepository

    /**
     * Stays null unless setPassType runs; bindPass forwards it to RowTypeInflater as is.
     */
    private var passType: Enum<PassType>? = null


    /**
     * Views are bound first so the visibility change below targets a bound view; bindPass may hide
     * textPassItem again for rows 0 and -1.
     */
    init {
        ButterKnife.bind(this, rootView)
        if (rowType.item != null) {
            textPassItem?.visibility = View.VISIBLE
        }
        initDependencies()
        rowTypeInflater = RowTypeInflater()
    }

    /**
     * Must be called before bindPass for the type to reach RowTypeInflater.
     */
    fun setPassType(passType: Enum<PassType>?) {
        this.passType = passType
    }

    /**
     * Called first in both bind methods; it applies the data theme's primary color to the nickname
     * and the three left meta texts.
     */
    private fun applyTheme() {
        val headerPrimaryTextColor = confHelper.headerThemePrimaryTextColor
        val dataPrimaryTextColor = confHelper.dataThemePrimaryTextColor
        ColorUtils.setAlphaComponent(headerPrimaryTextColor, 204)
        textPassNickname?.setTextColor(dataPrimaryTextColor)
        metaPassItemHeaderLeft?.setTextColor(dataPrimaryTextColor)
        metaPassItemValueLeft?.setTextColor(dataPrimaryTextColor)
        metaPassItemSubValueLeft?.setTextColor(dataPrimaryTextColor)
    }

    /**
     * Picks a QR source in priority order: a valid V2 payload draws a bitmap locally; otherwise an
     * organization configured for INIT payloads gets an encrypted code; otherwise no code is drawn
     * and only the spinner started by the IMAGE branch is hidden.
     */
    private fun generateQRCode(medium: FareMedium) {

        if (medium.hasValidBarcodeValidationV2()) {
            // The non-null assertion assumes hasValidBarcodeValidationV2 implies barcodePayloadV2
            // is present.
            setupQRCode(medium.barcodePayloadV2!!)
        } else if (isPayloadTypeINIT) {
            setupQRCode(medium)
        } else {
            progressBar.hide()
        }

    }

    /**
     * Hides only the header, value and sub-value; callers set the container metaPassItemLeft
     * themselves.
     */
    private fun hideFareMediumViews() {
        metaPassItemHeaderLeft?.visibility = View.GONE
        metaPassItemValueLeft?.visibility = View.GONE
        metaPassItemSubValueLeft?.visibility = View.GONE
    }

    private fun initDependencies() {
        CustomerMobileApp.getComponent().inject(this)
    }

    /**
     * Compares the configured payload type to "INIT Payload" ignoring case, so "init payload" is
     * true; a null anywhere in the chain gives false, because equals on a null receiver is false
     * for a non-null argument, and any exception thrown by the lookups also gives false.
     */
    private val isPayloadTypeINIT: Boolean
        get() {
            return try {
                val payloadType = confHelper.organization?.passConfiguration?.barcodeValidation?.payloadType
                payloadType.equals("INIT Payload", ignoreCase = true)
            } catch (exception: Exception) {
                false
            }
        }

    /**
     * The only setValue overload that shows the sub-value line; used for two-line product rows.
     */
    private fun setValue(key: Int, value: String?, value2: String?) {
        textPassNickname?.visibility = View.GONE
        metaPassItemLeft?.visibility = View.VISIBLE
        metaPassItemHeaderLeft?.setText(key)
        metaPassItemValueLeft?.setLoadedText(value)
        metaPassItemSubValueLeft?.setLoadedText(value2)
        metaPassItemSubValueLeft?.visibility = View.VISIBLE
    }

    /**
     * INIT path: the payload is encrypted on the computation scheduler and delivered on the main
     * thread; the try/catch covers only building the chain, while failures inside the stream reach
     * onError.
     */
    private fun setupQRCode(medium: FareMedium) {

        try {
            val initPayloadEncryption = InitPayloadEncryption()

            Observable.fromCallable {

                // Runs inside the callable, so a null image context or a missing barcodePayload
                // throws there and counts as a failed attempt for retry.
                initPayloadEncryption.getEncryptedPayload(image?.context!!,
                        medium.barcodePayload!!, confHelper.qrCodeRefreshRate,
                        identifiersRepository)

            }.retry(3).subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<ByteArray> {
                        override fun onCompleted() {

                        }

                        override fun onError(e: Throwable) {
                            e.printStackTrace()
                            progressBar.hide()
                        }

                        // Glide skips both the memory and disk caches, so each new payload is
                        // rendered afresh rather than served from a stored image.
                        override fun onNext(qrPayloadByteArray: ByteArray) {
                            Glide.with(image?.context)
                                    .load(QRCodeImage(qrPayloadByteArray, confHelper.barcodeValidation))
                                    .crossFade()
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE).listener(object : RequestListener<QRCodeImage, GlideDrawable> {
                                        override fun onResourceReady(resource: GlideDrawable?, model: QRCodeImage?, target: Target<GlideDrawable>,
                                                                     isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {

                                            // Success posts InitQrCodeReady before hiding the
                                            // spinner; a load failure only hides the spinner.
                                            eventBus?.postEvent(InitQrCodeReady())
                                            progressBar.hide()
                                            // Returning false lets Glide continue with its default
                                            // handling and set the drawable into the image.
                                            return false
                                        }

                                        override fun onException(e: Exception, model: QRCodeImage?, target: Target<GlideDrawable>,
                                                                 isFirstResource: Boolean): Boolean {
                                            progressBar.hide()
                                            return false
                                        }
                                    }).into(image)
                        }
                    })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Branches on the exact item string, which is case sensitive ("IMAGE" is upper case, the rest
     * lower case); an unknown item only applies the theme and leaves the row unchanged.
     */
    fun bindFareMedium(fareMedium: FareMedium) {

        val contents = fareMedium.fareMediumContents
        applyTheme()
            when (rowType.item) {
                "IMAGE" -> {
                    metaPassItemLeft?.visibility = View.VISIBLE
                    barCodeLayout?.visibility = View.VISIBLE

                    textPassNickname?.visibility = View.GONE
                    hideFareMediumViews()
                    image?.contentDescription = image?.context?.getString(R.string.fare_medium_img_content_desc_voonly)
                    progressBar?.visibility = View.VISIBLE

                    // State 2 shows the blocked banner and dims the code to 30% opacity; both
                    // branches set banner visibility and alpha, so values from an earlier bind
                    // never carry over.
                    if (fareMedium.state == 2) {
                        blockedBannerText?.visibility = View.VISIBLE
                        image?.alpha = 0.3f
                    } else {
                        blockedBannerText?.visibility = View.GONE
                        image?.alpha = 1f
                    }

                    // Must precede generateQRCode, because the V2 path captures lastFareMedium
                    // when it is called.
                    lastFareMedium = fareMedium
                    generateQRCode(fareMedium)
                }
                "stored_value" -> {
                    var storedValue: String? = null

                    // The stored value goes through toInt before currency formatting, and the
                    // larger 22 text size is set only when a value exists; without one, the header
                    // shows with a null value.
                    if (contents != null && contents.storedValue != null) {
                        contents.storedValue?.let {
                            storedValue = confHelper.getConfigurationPurchaseOptionsCurrencySymbol(it.toInt())
                        }

                        metaPassItemValueLeft?.textSize = 22f
                        setValue(R.string.use_tickets_stored_value, storedValue)
                    } else {
                        setValue(R.string.use_tickets_stored_value, null)
                    }
                }
                "transfer_time" -> {
                    // The non-null assertion on isOnline throws if the header view has no context.
                    // Offline, the row shows an offline message; online with null contents, the
                    // row is left untouched.
                    if (metaPassItemHeaderLeft?.context?.isOnline()!!) {
                        if (contents != null) {
                            val transferTime = contents.transferTime
                            if (!TextUtils.isEmpty(transferTime)) {
                                // An empty transfer time shows an empty value; if the string
                                // cannot be turned into a calendar time, the let is skipped and
                                // the row keeps its previous text.
                                val calendar = ApiUtility.getCalendarFromS(transferTime)

                                calendar?.time?.let {
                                    setValue(R.string.fare_medium_transfer_time,
                                            "${metaPassItemValueLeft?.context?.getString(R.string.fare_medium_transfer_time_text)} ${confHelper.timeDisplayFormat.format(it)}")
                                }
                            } else {
                                setValue(R.string.fare_medium_transfer_time, "")
                            }
                        }
                    }else{
                        setValue(R.string.fare_medium_transfer_time,
                                R.string.fare_medium_transfer_time_offline_msg)
                    }
                }
                "products_available" -> if (contents != null && !contents.fares.isEmpty()) {
                    if (contents.fares.size > 2) {
                        val product1 = contents.fares[0].name
                        val numberOfOtherProducts = (contents.fares.size - 1).toString() + " " + metaPassItemLeft?.context?.getString(R.string.fare_medium_more_products)

                        setValue(R.string.fare_medium_products_available, product1, numberOfOtherProducts)
                    } else if (contents.fares.size == 2) {
                        val product1 = contents.fares[0].name
                        val product2 = contents.fares[1].name

                        setValue(R.string.fare_medium_products_available, product1, product2)
                    } else {
                        val product1 = contents.fares[0].name

                        setValue(R.string.fare_medium_products_available, product1)
                    }
                } else {
                    setValue(R.string.fare_medium_products_available, R.string.buy_tickets_no_available_products)
                }
                "last_updated" -> {
                    // A missing lastDownloadTime is formatted as 0L; if formatting returns null,
                    // the row is left untouched.
                    val formattedTime: String? = confHelper.getFormattedDateAndTime(fareMedium.lastDownloadTime ?: 0L)

                    formattedTime?.let {

                        // The label is looked up by the exact language tag of the default locale,
                        // then by "en-US", then falls back to the app string.
                        val languageCode = Locale.getDefault().toLanguageTag()

                        val fareMediumItem: Map<String, String>? = confHelper.conf?.clients?.customerMobile?.fareMediaLastUpdateLabel

                        if (fareMediumItem != null) {
                            val lastUpdateText = when {
                                fareMediumItem.containsKey(languageCode) -> fareMediumItem[languageCode]
                                fareMediumItem.containsKey("en-US") -> fareMediumItem["en-US"]
                                else -> parent.context.getString(R.string.fare_medium_last_update)
                            }

                            // Each comma becomes a space, so a comma followed by a space turns
                            // into two spaces.
                            setValue(lastUpdateText!!, it.replace(",", " "))

                        } else {
                            setValue(R.string.fare_medium_last_update, it.replace(",", " "))
                        }
                    }
                }
                "display_name" -> {
                    textPassImage?.visibility = View.GONE
                    barCodeLayout?.visibility = View.GONE

                    hideFareMediumViews()
                    metaPassItemLeft?.visibility = View.VISIBLE
                    textPassNickname?.visibility = View.VISIBLE
                    textPassNickname?.setPadding(0, 0, 0, 24)
                    textPassNickname?.text = fareMedium.nickname
                }
        }
    }

    /**
     * Rows 0 and -1 get 20-size value text with the item and image hidden; rows 1, 2 and 3 get
     * 14-size text with the image shown; any other row number skips styling. Every row then goes
     * to RowTypeInflater.
     */
    override fun bindPass(pass: Pass, aBoolean: Boolean) {

        applyTheme()
        val rowNumber = rowType.rowNumber
        when (rowNumber) {
            0 -> {
                textPassValue?.setPadding(0, 0, 0, 8)
                textPassValue?.textSize = 20f
                textPassItem?.visibility = View.GONE
                textPassImage?.visibility = View.GONE
                if (rowType.rowNumber == 0) {
                    textPassValue?.let {
                        it.setTypeface(null, Typeface.NORMAL)
                        it.setTextColor(ContextCompat.getColor(it.context, co.tallato.sdk.R.color.black_overlay))
                    }
                }
            }
            -1 -> {
                textPassValue?.setPadding(0, 0, 0, 8)
                textPassValue?.textSize = 20f
                textPassItem?.visibility = View.GONE
                textPassImage?.visibility = View.GONE
                if (rowType.rowNumber == 0) {
                    textPassValue?.let {
                        it.setTypeface(null, Typeface.NORMAL)
                        it.setTextColor(ContextCompat.getColor(it.context, co.tallato.sdk.R.color.black_overlay))
                    }
                }
            }
            1 -> { // Set Margin for this row
                textPassValue?.textSize = 14f
                textPassItem?.visibility = View.VISIBLE
                textPassImage?.visibility = View.VISIBLE
                textPassValue?.setTypeface(null, Typeface.NORMAL)

                // A fresh LayoutParams replaces the image's existing params, which drops any
                // layout rules from XML; the margins are 8px left, top and bottom.
                val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                layoutParams.setMargins(8, 8, 0, 8)
                textPassImage?.layoutParams = layoutParams
            }
            3 -> {
                textPassValue?.textSize = 14f
                textPassItem?.visibility = View.VISIBLE
                textPassImage?.visibility = View.VISIBLE
                textPassValue?.setTypeface(null, Typeface.NORMAL)

                val layoutParams1 = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                layoutParams1.setMargins(8, 8, 0, 8)
                textPassImage?.layoutParams = layoutParams1
            }
            2 -> {
                textPassValue?.textSize = 14f
                textPassItem?.visibility = View.VISIBLE
                textPassImage?.visibility = View.VISIBLE
                textPassValue?.setTypeface(null, Typeface.NORMAL)
                val layoutParams2 = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                layoutParams2.setMargins(8, 8, 0, 8)
                textPassImage?.layoutParams = layoutParams2
            }
        }

        // The non-null assertions throw if rowType.item is null or any of these four views failed
        // to bind.
        rowTypeInflater.decideAndInflate(
                rowName = rowType.item!!,
                textPassImage = textPassImage!!,
                textPassValue = textPassValue!!,
                textPassItem = textPassItem!!,
                licenseSpotTV = licenseSpotTV!!,
                pass = pass,
                singleItemRowType = rowType,
                confHelper = confHelper,
                rootView = rootView,
                passType = passType)
    }

    /**
     * Takes a literal header, for labels that come from configuration rather than resources; it
     * hides the sub-value.
     */
    private fun setValue(header: String, value: String?) {
        textPassNickname?.visibility = View.GONE
        metaPassItemLeft?.visibility = View.VISIBLE
        metaPassItemHeaderLeft?.text = header
        metaPassItemValueLeft?.setLoadedText(value)
        metaPassItemSubValueLeft?.visibility = View.GONE
    }

    /**
     * Posting to the image defers work until after layout, so width and height are measured
     * values; each is reduced by Utils.dpToPx(2.0) before the bitmap is created on the computation
     * scheduler.
     */
    private fun setupQRCode(barcodeValidationV2: BarcodeValidationV2) {
        val boundMedium = lastFareMedium
        image?.post {

            val width = image!!.width - Utils.dpToPx(2.0)
            val height = image!!.height - Utils.dpToPx(2.0)

            Observable.fromCallable {
                QrBitmapFactory.createQR(barcodeValidationV2.payloadData, width, height,
                        barcodeValidationV2.mediaScheme, barcodeValidationV2.mediaType)
            }.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Bitmap> {
                override fun onCompleted() {

                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    progressBar.hide()
                }

                override fun onNext(bitmap: Bitmap) {
                    // A result for a medium that is no longer the last one bound returns before
                    // touching the spinner, the event or the image.
                    if (boundMedium !== lastFareMedium) return
                    progressBar.hide()
                    eventBus?.postEvent(InitQrCodeReady())
                    image?.setImageBitmap(bitmap)
                }
            })
        }

    }

    /**
     * Resource-header overload with a string value; it hides the sub-value line.
     */
    private fun setValue(key: Int, value: String?) {
        textPassNickname?.visibility = View.GONE
        metaPassItemLeft?.visibility = View.VISIBLE
        metaPassItemHeaderLeft?.setText(key)
        metaPassItemValueLeft?.setLoadedText(value)
        metaPassItemSubValueLeft?.visibility = View.GONE
    }

    /**
     * Variant whose value is itself a string resource, used for the offline and no-products
     * messages.
     */
    private fun setValue(key: Int, value: Int) {
        textPassNickname?.visibility = View.GONE
        metaPassItemLeft?.visibility = View.VISIBLE
        metaPassItemHeaderLeft?.setText(key)
        metaPassItemValueLeft?.setLoadedText(value)
        metaPassItemSubValueLeft?.visibility = View.GONE
    }

    companion object {
        @JvmField
        var sharedBuilder = StringBuilder()
    }
}
