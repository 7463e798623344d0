/*
 * Shows an editable profile form whose fields come from the view model, fills it with the stored
 * user's profile, and sends edited values back as an update. onViewCreated connects the adapter's
 * click, text and dropdown streams, then starts loadFormly on the main thread, which sets the
 * field list and only afterwards observes the user, so the fields exist before onGetUserResult
 * fills them. Edits collect in formlyValues. The "update" button validates, checks connectivity,
 * may ask for confirmation when the email changed, and then calls updateUser. A successful update
 * plays two chained transitions, shows a checkmark and closes the activity, logging out first if
 * the email changed.
 */
package co.tallato.authentication.account_management

import android.os.Bundle
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.util.Pair
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import co.tallato.CustomerMobileApp
import co.tallato.tgt.R
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.authentication.AuthenticationActivity
import co.tallato.authentication.delete_account.DeleteAccountFragment
import co.tallato.authentication.delete_account.InitDeleteAccountFragment
import co.tallato.base.BaseMvvmFragment
import co.tallato.domain.interactor.authentication.UpdateUserRequestValues
import co.tallato.domain.model.authentication.Formly
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.common.api_response_data.UserProfileData
import co.tallato.formly.adapter.FormlyAdapter
import co.tallato.sdk.TallatoSDK
import co.tallato.sdk.model.common.User
import co.tallato.widgets.transition.SuperAutoTransition
import co.tallato.widgets.util.replaceFragment
import co.tallato.widgets.util.Util
import com.afollestad.materialdialogs.MaterialDialog
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_account_management.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import rx.subscriptions.CompositeSubscription
import timber.log.Timber

class AccountManagementFragment : BaseMvvmFragment() {

    @Inject
    lateinit var accountManagementViewModel: AccountManagementViewModel

    @Inject
    lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

    private lateinit var formlyAdapter: FormlyAdapter

    /**
     * Maps field key to the latest trimmed value the user typed or selected; the whole map is sent
     * as the update request.
     */
    private val formlyValues = mutableMapOf<String, String>()

    /**
     * Cleared in onDestroyView; clear() unsubscribes the adapter streams but leaves the composite
     * usable if a new view is created later.
     */
    private val subscriptions = CompositeSubscription()

    /**
     * Profile from the last successful load; its email is the baseline for detecting an email
     * edit.
     */
    private var user: User? = null

    /**
     * Set only while requiresEmailVerification is true; it chooses the confirmation dialog and the
     * logout after a successful update.
     */
    private var emailChanged = false

    /**
     * Starts false and is replaced only when the loaded profile carries a non-null flag.
     */
    private var requiresEmailVerification: Boolean? = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        postponeEnterTransition()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Removes every item, so this screen shows no options menu even though setHasOptionsMenu
        // is on.
        menu.clear()
    }

    override fun onInject() {
        CustomerMobileApp.getComponent().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The host must be an AuthenticationActivity; both casts below throw otherwise.
        val view = inflater.inflate(R.layout.fragment_account_management, container, false)
        (activity as AuthenticationActivity).supportActionBar?.title = getString(R.string.settings_your_profile)
        (activity as AuthenticationActivity).enableOrDisableDrawerHack(true)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        accountManagementList.layoutManager = LinearLayoutManager(context)

        formlyAdapter = FormlyAdapter(accountManagementList, fragmentManager)
        subscriptions.add(formlyAdapter.buttonClicks().subscribe {
            onButtonClicked(it)
        })
        subscriptions.add(formlyAdapter.textChanges().subscribe {
            if (requiresEmailVerification == true && it.first.key == "email") {
                emailChanged = user?.email != it.second.trim { ch -> ch <= ' ' }
            }
            updateFormlyModel(it)
        })
        subscriptions.add(formlyAdapter.dropdownSelects().subscribe {
            updateFormlyModel(it)
        })
        checkmark.setMaterialWidth(Util.dpToPx(2.0))
        accountManagementList.adapter = formlyAdapter
        // loadFormly suspends; running it on Dispatchers.Main keeps the adapter and view calls
        // inside it on the UI thread.
        GlobalScope.launch(Dispatchers.Main) {
            loadFormly()
        }
        checkmark.setCheckMarkColor(confHelper.backgroundThemeAccentColor)
    }

    override fun onDestroyView() {
        subscriptions.clear()
        super.onDestroyView()
    }

    /**
     * Keys other than the three handled are ignored.
     */
    private fun onButtonClicked(formly: Formly) {
        hideKeyboard()
        when (formly.key) {
            "update" -> {
                // Validation is enabled before isValid so that field errors become visible on the
                // first press.
                formlyAdapter.enableValidation()
                if (formlyAdapter.isValid()) {
                    if (isOnline()) {
                        // With no email change, or when the organization needs no verification,
                        // the update is sent straight away.
                        if (emailChanged) {
                            showVerifyEmailDialog()
                        } else {
                            updateUser()
                        }
                    } else connectionErrorDialog()
                }
            }
            "delete_account" -> {
                (activity as AuthenticationActivity).replaceFragment(
                    DeleteAccountFragment.newInstance(),
                    R.id.fragment,
                    true
                )
            }

            "init_delete_account" -> {
                (activity as AuthenticationActivity).replaceFragment(
                    InitDeleteAccountFragment.newInstance(),
                    R.id.fragment,
                    true
                )
            }
        }
    }

    /**
     * Not cancelable, so only the buttons close it; Cancel sends nothing and keeps the edits.
     */
    private fun showVerifyEmailDialog() {
        MaterialDialog.Builder(activity!!)
            .title(R.string.email_verification_required)
            .positiveText(android.R.string.ok)
            .negativeText(R.string.popup_cancel)
            .content(R.string.msg_email_verification_profile_change)
            .cancelable(false)
            .onPositive { dialog, _ ->
                dialog.dismiss()
                updateUser()
            }
            .onNegative { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    private fun updateFormlyModel(fieldChange: Pair<Formly, String>) {
        // A later change to the same key overwrites the earlier value.
        formlyValues[fieldChange.first.key] = fieldChange.second.trim()
    }

    private fun updateUser() {
        // Each press observes a fresh result tied to the view's lifecycle, so no callbacks arrive
        // after the view is destroyed.
        accountManagementViewModel.updateUser(UpdateUserRequestValues(formlyValues)).observe(viewLifecycleOwner, Observer { result ->
            onUpdateUserResult(result)
        })
    }

    /**
     * A null result only clears the button's loading state. Loading shows it again, because
     * hideLoading runs first on every result.
     */
    fun onGetUserResult(result: Result<UserProfileData>?) {
        hideLoading()
        result?.let {
            Timber.tag("AccountManagement").d("OnGetUserResult : ${Thread.currentThread().name}")
            when (it) {
                is Result.Success -> {
                    updateUserDetails(it.data)
                    analyticsPlatformAdapter.profileLoadingCompleted(
                        status = "success",
                        error = ""
                    )
                }
                is Result.Failure -> {
                    // Expects at least one error in the failure; first() throws on an empty list.
                    val error = it.bmError.first()
                    handleError(error)
                    analyticsPlatformAdapter.profileLoadingCompleted(
                        status = "failure",
                        error = error.message.orEmpty()
                    )
                }
                is Result.Loading -> {
                    showLoading()
                }

            }
        }
    }

    private fun updateUserDetails(userProfileData: UserProfileData?) {
        // A null profile leaves the form and the stored user unchanged.
        userProfileData?.let { profileData ->

            profileData.organizationDetails?.requiresEmailVerification?.let {
                // When the organization details or the flag are missing, the previous value stays.
                requiresEmailVerification = it
            }

            user = profileData.user
            user?.let {
                formlyAdapter.setValue("first_name", it.firstName)
                formlyAdapter.setValue("last_name", it.lastName)
                formlyAdapter.setValue("email", it.email)
                formlyAdapter.setValue("username", it.username)

                // Both the "phone" and "mobile" fields take the user's mobile number.
                formlyAdapter.setValue("phone", it.mobile)
                formlyAdapter.setValue("mobile", it.mobile)

                it.addresses?.forEach { address ->
                    val (type, _, line1, line2, postcode, city, province, nation) = address

                    // Only addresses whose type contains "Shipping" fill the form. With several,
                    // the last one wins. An address with a null type is skipped.
                    if (type?.contains("Shipping") == true) {
                        // A missing part is written as an empty string, so it also clears whatever
                        // an earlier shipping address put in that field.
                        formlyAdapter.setValue("address_line1", line1 ?: "")
                        formlyAdapter.setValue("address_line2", line2 ?: "")
                        formlyAdapter.setValue("postal_code", postcode ?: "")
                        formlyAdapter.setValue("city", city ?: "")
                        formlyAdapter.setValue("state", province ?: "")
                        formlyAdapter.setValue("country", nation ?: "")
                    }
                }
            }
        }
    }

    private fun onUpdateUserResult(result: Result<UserProfileData>?) {
        hideLoading()
        result?.let {
            when (it) {
                is Result.Success -> {
                    // The updated user is passed to Util.userUpdate only when that SDK option is
                    // enabled; the success animation runs either way.
                    if (confHelper.isElertSdkEnabled) {
                        Util.userUpdate(activity?.application, it.data?.user)
                    }
                    updateUserSuccessful()
                    analyticsPlatformAdapter.profileUpdated(
                        status = "success",
                        error = ""
                    )
                }
                is Result.Failure -> {
                    // Same handling as a failed profile load, but it is reported as a profile
                    // update.
                    val error = it.bmError.first()
                    handleError(error)
                    analyticsPlatformAdapter.profileUpdated(
                        status = "failure",
                        error = error.message.orEmpty()
                    )
                }
                is Result.Loading -> {
                    showLoading()
                }

            }
        }
    }

    private fun hideLoading() {
        // Loading state lives on the "update" button only.
        formlyAdapter.setLoading("update", false)
    }

    private fun showLoading() {
        hideKeyboard()
        formlyAdapter.setLoading("update", true)
    }

    private fun updateUserSuccessful() {
        // Timeline: a 300 ms transition hides the list and centers the container. When it ends, a
        // second 300 ms transition shows the message and checkmark. When that ends, the checkmark
        // is selected and 400 ms later the activity closes, about 1 s in all.
        val autoTransition = SuperAutoTransition()
        autoTransition.duration = 300
        autoTransition.interpolator = LinearOutSlowInInterpolator()
        autoTransition.doOnEnd {
            val endTransition = SuperAutoTransition()
            endTransition.duration = 300
            endTransition.doOnEnd {
                checkmark.isSelected = true
                checkmark.postDelayed({
                    activity?.let {
                        // After an email change the user is logged out before the activity closes.
                        if (emailChanged) TallatoSDK.logout(context)
                        // Skips finish when the activity is already finishing.
                        if (!activity!!.isFinishing) activity?.finish()
                    }
                }, 400)
            }

            // beginDelayedTransition must come before the visibility changes it is meant to
            // animate.
            TransitionManager.beginDelayedTransition(rootLayout, endTransition)
            // The success text is announced, since the view change alone gives no spoken feedback.
            view?.announceForAccessibility(accountManagementSuccess.text)
            accountManagementSuccess.visibility = View.VISIBLE
            checkmark.visibility = View.VISIBLE
        }
        // Started before the list is hidden and the gravity changes, so both animate.
        TransitionManager.beginDelayedTransition(rootLayout, autoTransition)
        accountManagementList.visibility = View.GONE

        listContainer.gravity = Gravity.CENTER
    }

    private suspend fun loadFormly() {
        val formly = accountManagementViewModel.getFormly()
        // The field list must be set before the user is loaded, because setValue fills fields that
        // must already exist.
        formlyAdapter.setFormlyList(formly)
        // Posted so it runs after the new list is laid out. The safe calls cover the view being
        // gone by then.
        accountManagementList?.post {
            accountManagementList?.let {
                TransitionManager.beginDelayedTransition(
                    rootLayout,
                    AutoTransition()
                )
                // Move focus to the list and announce it to accessibility services
                it.requestFocus()
                // The 100 ms delay gives the focus change time to settle before the focus event is
                // sent.
                it.postDelayed({ it.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED) }, 100)
            }
        }

        // Observed with the fragment as lifecycle owner, so results follow the fragment's
        // lifecycle rather than the view's.
        accountManagementViewModel.getUser().observe(this, Observer { result ->
            onGetUserResult(result)
        })
    }

    companion object {
        /**
         * Takes no arguments; the fragment loads everything it shows through the view model.
         */
        fun newInstance(): AccountManagementFragment {
            val accountManagementFragment = AccountManagementFragment()
            return accountManagementFragment
        }
    }
}
