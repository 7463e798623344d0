/*
 * Lets the user name a new wallet, submits it through AddWalletViewModel and reflects the
 * request's progress on screen. A tap on the create button checks connectivity, builds a Wallet
 * from the nickname field and observes the LiveData returned by addWallet, with the fragment as
 * lifecycle owner. Each emitted Result drives the UI: Loading hides the toolbar and shows the
 * progress layout, Failure restores both and hands the first error to handleError, and Success
 * reports analytics and finishes the host activity with a result.
 */
package co.tallato.add_wallet

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import co.tallato.CustomerMobileApp
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.base.BaseMvvmFragment
import co.tallato.domain.model.common.Data
import co.tallato.domain.model.common.Result
import co.tallato.sdk.model.payment_methods.Wallet
import co.tallato.tgt.R
import co.tallato.widgets.ProgressViewLayout
import co.tallato.widgets.util.connectionErrorDialog
import co.tallato.widgets.util.hide
import co.tallato.widgets.util.isOnline
import co.tallato.widgets.util.show
import javax.inject.Inject

class AddWalletFragment : BaseMvvmFragment() {
  override fun onInject() {
    CustomerMobileApp.component.inject(this)
  }

  /**
   * Filled by onInject through the application component; records whether adding the wallet
   * succeeded or failed.
   */
  @Inject
  lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter
  private lateinit var viewModel: AddWalletViewModel

  companion object {
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The inline factory only knows AddWalletViewModel, which it takes from the app component; any
    // other class throws IllegalArgumentException. Scoping to this fragment lets the same instance
    // survive configuration changes.
    viewModel = ViewModelProviders.of(
        this,
        object : ViewModelProvider.Factory {
          override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            if (modelClass == AddWalletViewModel::class.java) {
              return CustomerMobileApp.appComponent.getAddWalletViewModel() as T
            }
            throw IllegalArgumentException("Unexpected argument: $modelClass")
          }
        }).get(AddWalletViewModel::class.java)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_add_wallet, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val progressViewLayout = view.findViewById<ProgressViewLayout>(R.id.progressViewLayout)
    progressViewLayout.setProgressColor(
        confHelper.backgroundThemeAccentColor,
        confHelper.backgroundThemeBackgroundColor
    )
    val buttonCreateWallet = view.findViewById<Button>(R.id.buttonCreateWallet)
    buttonCreateWallet.setOnClickListener { createWallet() }
  }

  private fun createWallet() {
    val online = context?.isOnline()!!
    // With no connectivity a dialog is shown and nothing is submitted.
    if (!online) {
      context?.connectionErrorDialog()
      return
    }

    val wallet = Wallet()
    wallet.walletNickName =
        requireView().findViewById<AppCompatEditText>(R.id.editTextWalletNickName).text.toString()
    // Every tap starts a new addWallet request and attaches a new observer bound to this
    // fragment's lifecycle.
    viewModel.addWallet(wallet)
        .observe(this, Observer<Result<Data>> { result -> onCreateWalletResult(result) })
  }

  private fun onCreateWalletResult(result: Result<Data>?) {
    when (result) {
      is Result.Success -> {
        view?.announceForAccessibility(getString(R.string.payment_successfully_added_a_new_card))
        activity?.let {
          analyticsPlatformAdapter.paymentMethodAdded("wallet", "", "success", "")
          // Copies the shopping_cart_intent flag from the intent that launched the activity into
          // the result returned with code 800, defaulting to false when the flag is absent.
          val intent = Intent().apply {
            putExtra("shopping_cart_intent", it.intent?.getBooleanExtra("shopping_cart_intent", false))
          }
          it.setResult(800, intent)
          it.finish()
        }
      }
      is Result.Failure -> {
        // Undoes the Loading state so the form is usable again; the first error supplies both the
        // analytics message and the argument to handleError.
        activity?.findViewById<Toolbar>(R.id.toolbar)?.show()
        view?.findViewById<LinearLayout>(R.id.loadingProgressLayout)?.hide()
        analyticsPlatformAdapter.paymentMethodAdded(
            "wallet",
            "",
            "failure",
            result.bmError.first().message.orEmpty()
        )
        handleError(result.bmError[0])
      }
      is Result.Loading -> {
        activity?.findViewById<Toolbar>(R.id.toolbar)?.hide()
        view?.findViewById<LinearLayout>(R.id.loadingProgressLayout)?.show()
      }
      else -> {
      }
    }
  }
}
