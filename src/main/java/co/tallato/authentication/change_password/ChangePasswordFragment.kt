/*
 * Hosts a change-password form that FormlyAdapter draws from forms supplied by
 * ChangePasswordViewModel. Text changes flow into formValues. A button click validates the form
 * and, when online, sends those values to the view model, whose LiveData result drives the loading
 * state, errors and analytics. On success a two-step animated transition hides the form, shows a
 * success message and a checkmark, and then finishes the activity. The enter transition is
 * postponed in onCreate and started only once the form list has been posted, and both adapter
 * subscriptions live from onViewCreated until onDestroyView.
 */
package co.tallato.authentication.change_password

import android.os.Bundle
import android.transition.TransitionManager
import android.util.Pair
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import co.tallato.CustomerMobileApp
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.authentication.AuthenticationActivity
import co.tallato.base.BaseMvvmFragment
import co.tallato.domain.interactor.authentication.ChangePasswordRequestValues
import co.tallato.domain.model.authentication.Formly
import co.tallato.domain.model.common.Result
import co.tallato.formly.adapter.FormlyAdapter
import co.tallato.tgt.R
import co.tallato.widgets.transition.SuperAutoTransition
import co.tallato.widgets.util.Util
import kotlinx.android.synthetic.main.fragment_change_password.*
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

class ChangePasswordFragment : BaseMvvmFragment() {

    @Inject
    lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

    /**
     * Holds the latest trimmed value for each field key, in insertion order. The whole map becomes
     * the request, so it has entries only for fields whose text has changed.
     */
    private val formValues: LinkedHashMap<String, String> = LinkedHashMap()

    /**
     * Holds the adapter's click and text subscriptions, which are cleared in onDestroyView so they
     * don't outlive the view.
     */
    private val subscriptions = CompositeSubscription()

    @Inject
    lateinit var changePasswordViewModel: ChangePasswordViewModel

    private lateinit var formlyAdapter: FormlyAdapter

    private fun changePassword() {
        // Observes with the fragment as lifecycle owner, so results stop arriving once the
        // fragment is destroyed.
        changePasswordViewModel.changePassword(ChangePasswordRequestValues(formValues)).observe(this, Observer { result ->
            onChangePassword(result)
        })
    }

    private fun hideLoading() {
        formlyAdapter.setLoading("change_password", false)
    }

    private fun loadForms() {
        val changePasswordForms = changePasswordViewModel.forms
        formlyAdapter.setFormlyList(changePasswordForms)
        // Posting defers the enter transition, postponed in onCreate, until the list has had a
        // layout pass with the forms in it.
        changePasswordList?.post { startPostponedEnterTransition() }
    }

    private fun onButtonClicked(formly: Formly) {
        hideKeyboard()
        when (formly.key) {
            "change_password" -> {
                // Validation is switched on at submit time, before the form is checked.
                formlyAdapter.enableValidation()
                if (formlyAdapter.isValid()) {
                    if (isOnline()) {
                        changePassword()
                    } else {
                        connectionErrorDialog()
                    }
                }
            }
        }
    }

    private fun onChangePassword(result: Result<Boolean>?) {
        // Clears loading for every result and the Loading branch turns it back on, so the button
        // shows loading only while the request is pending.
        hideLoading()
        when (result) {
            is Result.Loading -> {
                showLoading()
            }
            is Result.Success -> {
                onChangePasswordSuccessful()
                analyticsPlatformAdapter.passwordChanged("success", "")
            }
            is Result.Failure -> {
                // Only the first error is shown and sent to analytics, and a null message is
                // reported as an empty string.
                val firstError = result.bmError.first()
                handleError(firstError)
                analyticsPlatformAdapter.passwordChanged("failure", firstError.message.orEmpty())
            }
        }
    }

    private fun onChangePasswordSuccessful() {
        hideLoading()
        // In step one the list collapses and the container centres over 300 ms. When that ends,
        // step two fades in the success text and checkmark. When step two ends, the checkmark is
        // selected and the activity finishes 400 ms later.
        val superAutoTransition = SuperAutoTransition()
        superAutoTransition.setDuration(300L)
        superAutoTransition.setInterpolator(LinearOutSlowInInterpolator())
        superAutoTransition.doOnEnd {
            val writeInTransition = SuperAutoTransition()
            writeInTransition.setDuration(300L)
            writeInTransition.doOnEnd {
                checkmark.isSelected = true
                checkmark?.postDelayed({
                    // The delayed callback can run after the activity is gone or already
                    // finishing, so both are checked first.
                    if (activity != null && !activity!!.isFinishing) {
                        activity?.finish()
                    }
                }, 400L)
            }
            TransitionManager.beginDelayedTransition(root_layout, writeInTransition)
            // Announces the success text for accessibility users, because the change is otherwise
            // only visual.
            view?.announceForAccessibility(changePasswordSuccess!!.text)
            changePasswordSuccess?.visibility = View.VISIBLE
            checkmark?.visibility = View.VISIBLE
        }
        TransitionManager.beginDelayedTransition(root_layout, superAutoTransition)
        changePasswordList?.visibility = View.GONE
        changePasswordListContainer?.gravity = Gravity.CENTER
    }

    private fun showLoading() {
        hideKeyboard()
        formlyAdapter.setLoading("change_password", true)
    }

    private fun updateFormlyModel(fieldChange: Pair<Formly, String>) {
        // Values are trimmed, so surrounding spaces in a password never reach the request.
        formValues[fieldChange.first.key] = fieldChange.second.trim()
    }

    companion object {
        fun newInstance(): ChangePasswordFragment {
            return ChangePasswordFragment()
        }
    }

    // region lifecycle functions
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Held until loadForms posts startPostponedEnterTransition.
        postponeEnterTransition()
        val authenticationActivity = activity as AuthenticationActivity
        authenticationActivity.supportActionBar?.title = getString(R.string.settings_change_password)
        authenticationActivity.enableOrDisableDrawerHack(true)
        setDefaultErrorTitle(getString(R.string.change_password_failed))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_change_password, container, false)
    }

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Clears every menu item, so this screen shows none.
        menu.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        changePasswordList?.layoutManager = LinearLayoutManager(context)
        formlyAdapter = FormlyAdapter(changePasswordList, fragmentManager)
        // Clicks go to onButtonClicked and text changes go to updateFormlyModel. The adapter must
        // be built before either subscription.
        subscriptions.add(formlyAdapter.buttonClicks()?.subscribe { formly -> onButtonClicked(formly) })
        subscriptions.add(formlyAdapter.textChanges().subscribe { textChange -> updateFormlyModel(textChange) })
        checkmark?.setMaterialWidth(Util.dpToPx(2.0))
        changePasswordList?.adapter = formlyAdapter
        // Fill the list with the change password forms
        loadForms()
    }

    override fun onDestroyView() {
        // Clears before super, so no click or text callback reaches a fragment whose views are
        // gone.
        subscriptions.clear()
        super.onDestroyView()
    }
    // endregion
}
