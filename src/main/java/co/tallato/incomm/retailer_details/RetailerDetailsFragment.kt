/*
 * Shows a Code 128 barcode of the payment account number next to the merchant name, store address,
 * organisation and amount. It then offers either a wallet action or a ticket action. newInstance
 * packs the values into arguments, and onViewCreated reads them back. It draws the barcode, picks
 * the wallet or ticket wording and button, and wires up the clicks. While the fragment is resumed
 * the window is held at full brightness, and on pause it goes back to the system value. The
 * enlarge and cancel controls switch the activity between landscape and portrait, and the action
 * bar is hidden in landscape.
 */
package co.tallato.incomm.retailer_details

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.TaskStackBuilder
import androidx.core.view.ViewCompat
import co.tallato.CustomerMobileApp
import co.tallato.base.BaseMvvmFragment
import co.tallato.domain.model.incomm.Incomm
import co.tallato.domain.model.incomm.IncommBarcodeDetail
import co.tallato.payment_methods.PaymentMethodsActivity
import co.tallato.tgt.R
import co.tallato.use_tickets.UseTicketsActivity
import co.tallato.widgets.util.Util
import co.tallato.widgets.util.show
import com.bumptech.glide.Glide
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.google.zxing.oned.Code128Writer

/**
 * Must be hosted by RetailerDetailsActivity, because onViewCreated and finishWalletTopUp cast
 * activity to that class.
 */
class RetailerDetailsFragment : BaseMvvmFragment() {
    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_retailer_detail, container, false)
    }

    override fun onResume() {
        super.onResume()
        // 1.0f is the highest screenBrightness value, so the window stays at full brightness for
        // as long as this fragment is resumed.
        setUpBrightness(1.0f)
    }

    override fun onPause() {
        super.onPause()
        // Writes the value from Util.getSystemBrightness to the window, so full brightness does
        // not carry over once this screen is paused.
        setUpBrightness(Util.getSystemBrightness(activity))
    }

    private fun setUpBrightness(brightness: Float) {
        // Skips the change when the fragment is detached, because there is then no window to
        // update.
        if (isAdded && activity != null) {
            val layoutParams = activity?.window?.attributes
            layoutParams?.screenBrightness = brightness
            // The attributes object must be assigned back to the window for the new brightness to
            // take effect.
            activity?.window?.attributes = layoutParams
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val incomm = arguments?.getParcelable<Incomm>("INCOMM_STORE")
        val incommBarcodeDetail = arguments?.getParcelable<IncommBarcodeDetail>("INCOMM_BARCODE_DETAIL")
        // getInt returns 0 for an absent key, so this is null only when arguments itself is null.
        val orderAmount = arguments?.getInt("ORDER_INCOMM_AMOUNT")
        val isWalletLoad = arguments?.getBoolean("INCOMM_WALLET_LOAD")
        val isHistoryWalletLoad = arguments?.getBoolean("INCOMM_HISTORY_WALLET_LOAD")

        // Draws the barcode now, or defers it until the barcode view has been laid out (see
        // generateBarcode).
        generateBarcode(incommBarcodeDetail)

        // Either wallet flag selects the wallet message and payment button; otherwise the ticket
        // message and ticket button are used. Only the chosen button is made visible here.
        if (isWalletLoad == true || isHistoryWalletLoad == true) {
            requireView().findViewById<TextView>(R.id.retailerDetailTicketTextView).text =
                getString(R.string.incomm_message_after_wallet_transaction_complete)
            requireView().findViewById<Button>(R.id.goToPaymentButton).show()
        } else {
            requireView().findViewById<TextView>(R.id.retailerDetailTicketTextView).text =
                getString(R.string.incomm_message_after_ticket_transaction_complete)
            requireView().findViewById<Button>(R.id.goToTicketButton).show()
        }

        requireView().findViewById<TextView>(R.id.paymentToOrgTextView).text = incommBarcodeDetail?.orgName
        requireView().findViewById<TextView>(R.id.retailerDetailAddressTextView).text = incomm?.address?.formattedAddress
        requireView().findViewById<TextView>(R.id.retailerDetailsSubtitleTextView).text =
            String.format(getString(R.string.incomm_scan_barcode_at), incomm?.merchant?.name)
        requireView().findViewById<TextView>(R.id.paymentAmountTextView).text =
            orderAmount?.let { confHelper.getConfigurationPurchaseOptionsCurrencySymbol(it) }
        // Requesting landscape shows the enlarged barcode; cancelFullScreenButton and back in
        // RetailerDetailsActivity both return the screen to portrait.
        requireView().findViewById<TextView>(R.id.enlargeBarcodeTextView).setOnClickListener {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        requireView().findViewById<ImageView>(R.id.cancelFullScreenButton).setOnClickListener {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // In landscape the action bar is hidden so the barcode can use the whole screen; in
        // portrait it is shown again.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            (activity as RetailerDetailsActivity).supportActionBar?.hide()
        } else {
            (activity as RetailerDetailsActivity).supportActionBar?.show()
        }
        requireView().findViewById<Button>(R.id.goToPaymentButton).setOnClickListener {
            // A wallet load wins when both flags are true. With neither flag set the click does
            // nothing, but in that case the button was never shown.
            when {
                isWalletLoad == true -> finishWalletTopUp()
                isHistoryWalletLoad == true -> goToPaymentMethods()
            }
        }

        requireView().findViewById<Button>(R.id.goToTicketButton).setOnClickListener {
            goToUseTickets()
        }
    }

    /**
     * Returns result code 117 with an empty Intent to the launching activity, then closes this
     * screen.
     */
    private fun finishWalletTopUp() {
        (activity as RetailerDetailsActivity?)?.setResult(117, Intent())
        (activity as RetailerDetailsActivity?)?.finish()
    }

    private fun goToPaymentMethods() {
        (context)?.let {
            // Starts PaymentMethodsActivity on top of its declared parent chain as a fresh task,
            // so back from there walks those parents and does not return here.
            val taskStackBuilder = TaskStackBuilder.create(it)
            taskStackBuilder.addNextIntentWithParentStack(Intent(it, PaymentMethodsActivity::class.java))
            taskStackBuilder.startActivities()
        }
    }

    private fun goToUseTickets() {
        (context)?.let {
            // Same launch pattern as goToPaymentMethods, with UseTicketsActivity as the target and
            // one boolean extra added.
            val taskStackBuilder = TaskStackBuilder.create(it)
            val intent = Intent(it, UseTicketsActivity::class.java)
            intent.putExtra("INTENT_INCOMM_USE_TICKET", true)
            taskStackBuilder.addNextIntentWithParentStack(intent)
            taskStackBuilder.startActivities()
        }
    }

    /**
     * Encodes accountNumber at the pixel size of barcodeImageView, so the view must already be
     * measured; if it is not, drawing waits for the first layout pass. On a WriterException the
     * barcode, icon and number are all left unset.
     */
    private fun generateBarcode(incommBarcodeDetail: IncommBarcodeDetail?) {
        val barcodeImageView = requireView().findViewById<ImageView>(R.id.barcodeImageView)
        // Both checks are needed: a view that has been laid out can still have a pending layout
        // that would change its size.
        if (ViewCompat.isLaidOut(barcodeImageView) && !barcodeImageView.isLayoutRequested) {
            try {
                val width = barcodeImageView.width
                val height = barcodeImageView.height
                val barcodeEncoder = Code128Writer()
                // width and height are the minimum size of the returned matrix, and only that
                // width by height area is read below.
                val bitMatrix = barcodeEncoder.encode(incommBarcodeDetail?.accountNumber, BarcodeFormat.CODE_128, width, height)
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                // Copies the matrix one pixel at a time, with set bits drawn black and the rest
                // white. For example, a 600x200 view takes 120,000 setPixel calls.
                for (x in 0 until width) {
                    for (y in 0 until height) {
                        bitmap.setPixel(x, y, if (bitMatrix[x, y]) Color.BLACK else Color.WHITE)
                    }
                }
                // The icon and number text are set only after encode succeeds, so a failed encode
                // leaves them empty as well.
                Glide.with(context!!).load(incommBarcodeDetail?.iconUrl).into(requireView().findViewById<ImageView>(R.id.barcodeIconImageView))
                requireView().findViewById<TextView>(R.id.barcodeNumberTextView).text = incommBarcodeDetail?.accountNumber
                barcodeImageView.setImageBitmap(bitmap)
            } catch (e: WriterException) {
                e.printStackTrace()
            }
        } else {
            // Not measured yet: draw the barcode once the view has a size
            barcodeImageView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // The listener removes itself first, so the barcode is drawn once on the first
                    // layout change and not on later ones.
                    view.removeOnLayoutChangeListener(this)
                    try {
                        // view is barcodeImageView, which now has its measured size.
                        val width = view.width
                        val height = view.height
                        val barcodeEncoder = Code128Writer()
                        val bitMatrix = barcodeEncoder.encode(incommBarcodeDetail?.accountNumber, BarcodeFormat.CODE_128, width, height)

                        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                        for (x in 0 until width) {
                            for (y in 0 until height) {
                                bitmap.setPixel(x, y, if (bitMatrix[x, y]) Color.BLACK else Color.WHITE)
                            }
                        }
                        Glide.with(context!!).load(incommBarcodeDetail?.iconUrl).into(requireView().findViewById<ImageView>(R.id.barcodeIconImageView))
                        requireView().findViewById<TextView>(R.id.barcodeNumberTextView).text = incommBarcodeDetail?.accountNumber
                        requireView().findViewById<ImageView>(R.id.barcodeImageView).setImageBitmap(bitmap)
                    } catch (e: WriterException) {
                        e.printStackTrace()
                    }
                }
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Stores each value under the same key that onViewCreated reads back, so the values stay
         * in the fragment's arguments if the fragment is recreated.
         */
        fun newInstance(
            incomm: Incomm?,
            incommBarcodeDetail: IncommBarcodeDetail?,
            orderAmount: Int,
            isWalletLoad: Boolean,
            isHistoryWalletLoad: Boolean,
            orderUuid: String?
        ): RetailerDetailsFragment {
            return RetailerDetailsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("INCOMM_STORE", incomm)
                    putInt("ORDER_INCOMM_AMOUNT", orderAmount)
                    putParcelable("INCOMM_BARCODE_DETAIL", incommBarcodeDetail)
                    putBoolean("INCOMM_WALLET_LOAD", isWalletLoad)
                    putBoolean("INCOMM_HISTORY_WALLET_LOAD", isHistoryWalletLoad)
                    putString("INTENT_INCOMM_ORDER_UUID", orderUuid)
                }
            }
        }
    }
}
