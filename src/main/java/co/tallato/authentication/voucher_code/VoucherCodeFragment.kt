/*
 * Hosts the voucher code form. The form adapter's text changes are trimmed into formValues by
 * field key. The apply button validates the form, checks connectivity and passes the map to the
 * presenter. The presenter answers through showForm, showLoading, showSuccess and showError, and
 * the last two also report the outcome to analytics.
 */
package co.tallato.authentication.voucher_code

import android.os.Bundle
import android.transition.TransitionManager
import android.view.Gravity
import android.view.Menu
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import co.tallato.CustomerMobileApp
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.authentication.AuthenticationActivity
import co.tallato.base.BaseMvpFragment
import co.tallato.domain.model.authentication.Formly
import co.tallato.domain.model.common.BMError
import co.tallato.formly.adapter.FormlyAdapter
import co.tallato.tgt.R
import co.tallato.widgets.util.hide
import co.tallato.widgets.util.show
import kotlinx.android.synthetic.main.fragment_voucher_code.*
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

/**
 * Voucher code entry: the configured form, an apply button, and a checkmark once the backend has
 * taken the code.
 */
class VoucherCodeFragment : BaseMvpFragment<VoucherCode.View, VoucherCode.Presenter>(), VoucherCode.View {

    @Inject
    lateinit var presenter: VoucherCode.Presenter

    @Inject
    lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

    private lateinit var formlyAdapter: FormlyAdapter
    /**
     * Holds the latest trimmed text for each field key; a field that was never typed in has no
     * entry.
     */
    private val formValues = mutableMapOf<String, String>()
    private val subscriptions = CompositeSubscription()

    override fun createPresenter() = presenter

    override fun getLayoutRes() = R.layout.fragment_voucher_code

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The cast requires the fragment to be hosted by AuthenticationActivity; any other host
        // throws here.
        val authenticationActivity = activity as AuthenticationActivity
        authenticationActivity.supportActionBar?.title = getString(R.string.voucher_code_title)
        authenticationActivity.enableOrDisableDrawerHack(true)
        analyticsPlatformAdapter.voucherCodeScreenDisplayed()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        voucherCodeList.layoutManager = LinearLayoutManager(context)
        formlyAdapter = FormlyAdapter(voucherCodeList, fragmentManager)
        // Trimming here means that "  ABC " is sent as "ABC".
        subscriptions.add(formlyAdapter.textChanges().subscribe { formValues[it.first.key] = it.second.trim() })
        voucherCodeList.adapter = formlyAdapter
        voucherCodeSubmitButton.setOnClickListener {
            hideKeyboard()
            formlyAdapter.enableValidation()
            if (formlyAdapter.isValid()) {
                // isOnline stays false until the base class sees a connected state, so a tap right
                // after the screen starts can show the connection dialog even when a network is
                // present.
                if (isOnline()) presenter.submit(formValues) else connectionErrorDialog()
            }
        }
        presenter.loadForm()
    }

    override fun onDestroyView() {
        // clear, unlike unsubscribe, leaves the CompositeSubscription usable, so a recreated view
        // can add its text-change subscription again.
        subscriptions.clear()
        super.onDestroyView()
    }

    override fun showForm(forms: List<Formly>) {
        formlyAdapter.setFormlyList(forms)
    }

    override fun showLoading(isLoading: Boolean) {
        // Disabling the button while a request runs stops a second submit of the same code.
        voucherCodeSubmitButton.isEnabled = !isLoading
    }

    override fun showSuccess() {
        analyticsPlatformAdapter.voucherCodeApplied("success", "")
        // Hiding the form and showing the checkmark after this call animates the changes together
        // as one transition.
        TransitionManager.beginDelayedTransition(voucherCodeRootLayout)
        voucherCodeList.hide()
        voucherCodeSubmitButton.hide()
        voucherCodeListContainer.gravity = Gravity.CENTER
        voucherCodeCheckmark.show()
        voucherCodeCheckmark.isSelected = true
        voucherCodeSuccess.show()
        view?.announceForAccessibility(voucherCodeSuccess.text)
    }

    override fun showError(error: BMError) {
        // A null message is logged as an empty string; the choice of dialog is left to the base
        // class's handleError.
        analyticsPlatformAdapter.voucherCodeApplied("failure", error.message ?: "")
        handleError(error)
    }

    companion object {
        @JvmStatic
        fun newInstance() = VoucherCodeFragment()
    }
}
