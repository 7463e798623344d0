/*
 * Lets the user pick one of their virtual fare cards from a dropdown and submit a transfer of it,
 * with loading, empty, success and error states shown in resultStateLayout. onCreate gets the view
 * model from the app component through a factory, and onViewCreated wires the click handlers and
 * starts observing the card list, which fills virtualCards. Picking a card in the popup stores its
 * uuid in selectedCardId and enables the transfer button. The button runs transferVirtualCard only
 * when a card is selected and the device is online. popupShowing tracks the popup so that
 * canGoBack and onDestroyView can close it, and sendResult ends the host activity with the
 * outcome.
 */
package co.tallato.transfer_virtual_card

import android.app.Activity
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.PopupWindow
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.base.BaseMvvmFragment
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.fare_medium.FareMedium
import co.tallato.widgets.emptystateview.EmptyStateLayout
import co.tallato.widgets.util.postDelay

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_transfer_virtual_card.*

class TransferVirtualCardFragment : BaseMvvmFragment() {
  // Assigned in onCreate, so it exists before onViewCreated starts observing its LiveData.
  private lateinit var viewModel: TransferVirtualCardViewModel
  // Stops showCardListDialog from opening a second popup, and tells canGoBack that back should
  // close the popup first.
  private var popupShowing: Boolean = false
  // Set only from a successful, non-empty load; showCardListDialog dereferences it with !!, so
  // until then it is null.
  private var virtualCards: List<FareMedium>? = null
  // Holds the uuid of the card picked in the popup; the button handler and transferVirtualCard
  // both depend on it being non-null.
  private var selectedCardId: String? = null
  private var cardListPopup: PopupWindow? = null
  @Inject
  lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

  companion object

  private fun loadVirtualCards() {
    viewModel
      .virtualCards
      .observe(
        this, Observer<Result<List<FareMedium>>> { result ->
          if (result is Result.Loading) {
            resultStateLayout.showLoading(R.drawable.box_material, getString(R.string.loading))
          } else if (result is Result.Success) {
            resultStateLayout.showContent()
            // A success with null data leaves the content shown and virtualCards unchanged.
            result.data?.let {
              if (it.isNotEmpty()) {
                virtualCards = it
              } else {
                // An empty list leaves virtualCards null and replaces the content with the empty
                // state.
                resultStateLayout.showEmpty(
                  R.drawable.error_material,
                  getString(R.string.transfer_virtual_card_no_cards_available)
                )
              }
            }
          } else if (result is Result.Failure) {
            resultStateLayout.showError(
              R.drawable.error_material,
              getString(R.string.popup_error),
              if (isOnline()) {
                // When online, the first server error message is shown, or a generic one if there
                // is none; when offline, the connectivity message is shown whatever the error.
                if (result.bmError.isNotEmpty()) result.bmError.first().message
                else getString(R.string.something_went_wrong)
              }
              else getString(R.string.network_connectivity_error_message),
              getString(R.string.back_to_use_screen),
              { sendResult(Activity.RESULT_CANCELED) }
            )
          }
        }
      )
  }

  // Does nothing if the fragment has no activity; the code tells the caller whether the transfer
  // happened.
  private fun sendResult(resultCode: Int) {
    activity?.setResult(resultCode)
    activity?.finish()
  }

  private fun showCardListDialog() {
    if (!popupShowing) {
      var wm = activity!!.getWindowManager();
      var display = wm.getDefaultDisplay();
      var size = Point();
      // Only size.y (the display height in pixels) is used, to cap the popup height below.
      display.getSize(size);
      // The accent colour marks the field as active while the list is open; picking a card resets
      // it to gray.
      selectionLabel.setTextColor(confHelper.accentThemeBacgroundColor)
      cardListPopup = PopupWindow(context)
      val view = LayoutInflater.from(context).inflate(R.layout.virtual_card_selection_dialog,null, false)
      val fareMediumSelectionAdapter = FareMediumSelectionAdapter(virtualCards!!, confHelper, 2,
          {
      fareMedium->
      selectedCardId=fareMedium.uuid
      val transferButton = requireView().findViewById<Button>(R.id.transferVirtualCardButton)
      transferButton.isEnabled=true
            selectCardTextView?.text = fareMedium.nickname + " " + fareMedium.printedCardNumber
            cardNicknameTextView?.text = fareMedium.nickname
            nicknameLabelTextView.visibility= View.VISIBLE
            selectCardTextView.setTextColor(confHelper.collectionThemePrimaryTextColor)
            cardNicknameTextView.setTextColor(confHelper.collectionThemePrimaryTextColor)
            selectionLabel.setTextColor(ContextCompat.getColor(context!!, R.color.gray_theme_label))
            // Dismissal waits 200 ms, and popupShowing stays true until then, so a quick second
            // tap cannot open another popup.
            postDelay(200) {
              cardListPopup!!.dismiss()
              popupShowing=false
            }
          })

      val cardListRV =view.findViewById<RecyclerView>(R.id.virtualCardSelectorView)
      cardListRV.apply {
      layoutManager=LinearLayoutManager(context)
      adapter=fareMediumSelectionAdapter
      }
      // The content and the popup both take the underline's width, so the list lines up under the
      // selection field.
      view.minimumWidth=requireView().findViewById<View>(R.id.underLine).width
      cardListPopup!!.setBackgroundDrawable(ColorDrawable(Color.WHITE))
      cardListPopup!!.elevation = 28.toFloat()
      cardListPopup!!.width=requireView().findViewById<View>(R.id.underLine).width
      // Long lists are limited to two thirds of the screen height
      if(virtualCards!!.size>3) {
      // Integer math divides first: a 1920 px display gives 1920/3 = 640, then 640*2 = 1280 px.
      cardListPopup!!.height=(size.y)/3*2
    }
      cardListPopup!!.contentView = view
      // The list drops down below selectionLabel.
      cardListPopup!!.showAsDropDown(selectionLabel)
      popupShowing = true
    }
  }



  private fun transferVirtualCard() {
    // The button handler calls this only after checking that selectedCardId is non-null.
    val fareMediumId = selectedCardId!!

    // Each call observes the LiveData returned for this one request, bound to the fragment's
    // lifecycle.
    viewModel.transferVirtualCard(fareMediumId)
      .observe(this@TransferVirtualCardFragment, Observer<Result<Boolean>> { result ->
        if (result is Result.Loading) {
          resultStateLayout.showLoading(R.drawable.tickets_material, getString(R.string.loading))
        } else if (result is Result.Success) {
          analyticsPlatformAdapter.transferVirtualCard("success","")
          // Success reuses the empty-state view with a check icon, and its button finishes the
          // activity with RESULT_OK.
          resultStateLayout.showEmpty(R.drawable.check_material,
            getString(R.string.success),
            getString(R.string.msg_transfer_card_success),
            getString(R.string.fare_medium_card_action_done),
            {
              sendResult(Activity.RESULT_OK)
            })
        } else if (result is Result.Failure) {
          // Same message rule as the load failure: server message, generic fallback, or the
          // offline message.
          val errorMessage= if (isOnline()) {
            if (result.bmError.isNotEmpty()) result.bmError.first().message
            else getString(R.string.something_went_wrong)
          }
          else getString(R.string.network_connectivity_error_message)
          resultStateLayout.showError(
            R.drawable.error_material,
            getString(R.string.popup_error),
            errorMessage,
            getString(R.string.back_to_use_screen),
            { sendResult(Activity.RESULT_CANCELED) }
          )
          // The message from the server may be null, so analytics gets an empty string instead.
          analyticsPlatformAdapter.transferVirtualCard("failure",errorMessage ?: "")
        }
      })
  }

  // Closes the card list popup if it is open; returns true only when nothing was closed
  fun canGoBack(): Boolean {
    return if (popupShowing) {
      cardListPopup?.dismiss()
      popupShowing = false
      false
    } else {
      true
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // The factory supplies the app component's instance only for TransferVirtualCardViewModel; any
    // other class throws.
    viewModel = ViewModelProviders.of(
      this, object : ViewModelProvider.Factory {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
          @Suppress("UNCHECKED_CAST")
          if (modelClass == TransferVirtualCardViewModel::class.java) {
            return CustomerMobileApp.appComponent
              .getTransferVirtualCardViewModel() as T
          }
          throw IllegalArgumentException("Unexpected argument: $modelClass")
        }
      })
      .get(TransferVirtualCardViewModel::class.java)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // attachToRoot is false because the fragment manager attaches the view itself.
    return inflater.inflate(R.layout.fragment_transfer_virtual_card, container, false)
  }

  override fun onInject() {
    CustomerMobileApp.component.inject(this)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    selectCardTextView.setOnClickListener {
      showCardListDialog()
    }
    selectCardImage.setOnClickListener {
      showCardListDialog()
    }
    // Content shows at once; loadVirtualCards then switches it to the loading state.
    resultStateLayout.showContent()
    transferVirtualCardButton.setOnClickListener {
      // The selection is checked before connectivity, so with no card picked a toast shows even
      // when offline.
      if (selectedCardId != null)
        if (isOnline()) {
          transferVirtualCard()
        } else {
          connectionErrorDialog()
        }
      else Toast.makeText(context, getString(R.string.select_card_to_transfer), Toast.LENGTH_SHORT)
        .show()
    }
    loadVirtualCards()
  }

  override fun onDestroyView() {
    // The popup is anchored to views that are going away, so it is closed here and the flag reset.
    cardListPopup?.dismiss()
    popupShowing = false
    super.onDestroyView()
  }

}
