/*
 * Runs an app-support form: a FormlyAdapter renders forms from a view model into a RecyclerView,
 * and LiveData delivers the forms, loading state, errors and send result. Typed text flows from
 * the adapter into formValues, which the submit button sends once validation passes and the device
 * is online. A successful send runs two chained transitions that hide the list, reveal a success
 * message and check mark, then finish the activity. Adapter subscriptions live from onViewCreated
 * until onDestroyView.
 */
package co.tallato.nativeappsupport

import android.os.Bundle
import android.os.Handler
import android.transition.TransitionManager
import android.util.Pair
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import co.tallato.CustomerMobileApp
import co.tallato.base.BaseMvvmFragment
import co.tallato.domain.model.authentication.Formly
import co.tallato.domain.model.common.Display
import co.tallato.formly.adapter.FormlyAdapter
import co.tallato.sdk.UserInfoDatabaseManager
import co.tallato.tgt.R
import co.tallato.widgets.transition.SuperAutoTransition
import co.tallato.widgets.util.Util
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_native_app_support.*
import rx.subscriptions.CompositeSubscription

class NativeAppSupportFragment : BaseMvvmFragment() {
    private lateinit var formlyAdapter: FormlyAdapter
    /**
     * Holds the latest trimmed text per field key, sent as-is on submit; a key appears only after
     * that field emits a text change.
     */
    private val formValues: MutableMap<String, String> = mutableMapOf()
    /**
     * Cleared in onDestroyView, so a recreated view can add fresh subscriptions.
     */
    private val subscriptions = CompositeSubscription()
    @Inject
    lateinit var nativeAppSupportViewModel: NativeAppSupportViewModel

    companion object {
        fun newInstance() = NativeAppSupportFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_native_app_support, container, false)
    }

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Overwrites the injected field; the provider keeps the result in this fragment's
        // ViewModelStore, so the factory runs only on first request.
        val appSupportViewModel = CustomerMobileApp.appComponent.nativeAppSupportViewModel
        // the factory only hands out the injected view model instance
        nativeAppSupportViewModel = NativeAppSupportViewModel::class.java.let { clazz ->
            ViewModelProviders.of(this, object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // Only NativeAppSupportViewModel is served; the cast holds because modelClass
                    // equals that class.
                    if (modelClass == clazz) {
                        @Suppress("UNCHECKED_CAST")
                        return appSupportViewModel as T
                    }
                    throw IllegalArgumentException("Unexpected argument: $modelClass")
                }
            }).get(clazz)
        }
        // Registered before formlyAdapter is assigned; LiveData delivers only once the fragment is
        // started, so the adapter exists by the first callback.
        observerLiveData()

        appSupportList?.layoutManager = LinearLayoutManager(context)

        formlyAdapter = FormlyAdapter(appSupportList, this@NativeAppSupportFragment.fragmentManager)

        subscriptions.add(formlyAdapter.buttonClicks()?.subscribe { formly -> onButtonClicked(formly) })
        subscriptions.add(formlyAdapter.textChanges().subscribe { textChange -> updateFormlyModel(textChange) })

        checkMarkAppSupport?.setMaterialWidth(Util.dpToPx(2.0))

        appSupportList?.adapter = formlyAdapter

        // Requested last, after the adapter and observers are in place.
        nativeAppSupportViewModel.getForms()
    }

    private fun observerLiveData() {
        observeFormLiveData()
        observeNativeAppSupportMailLiveData()
        observeErrorLiveData()
        observeDisplayLiveData()
    }

    private fun observeDisplayLiveData() {
        nativeAppSupportViewModel.displayLiveData.observe(this, Observer {
            // Any other Display state leaves the submit button unchanged.
            when (it) {
                is Display.EmptyState.ShowContent -> {
                    formlyAdapter.setLoading("app_support_submit", false)
                }
                is Display.EmptyState.Loading -> {
                    hideKeyboard()
                    formlyAdapter.setLoading("app_support_submit", true)
                }
            }
        })
    }

    private fun observeErrorLiveData() {
        nativeAppSupportViewModel.errorLiveData.observe(this, Observer {
            it?.let {
                handleError(it)
            }
        })
    }

    private fun observeFormLiveData() {
        nativeAppSupportViewModel.nativeAppSupportFormsLiveData.observe(this, Observer {
            it?.let {
                formlyAdapter.setFormlyList(it)
                // Posted to the list's queue so the postponed enter transition starts after this
                // update, outside the observer callback.
                appSupportList?.post {
                    startPostponedEnterTransition()
                }

                // prefill the e-mail field with the stored user's address once the forms are laid out
                Handler().postDelayed({
                    formlyAdapter.disableEmojiInput()

                    // Read when the delay fires; with no stored user the email field is set to
                    // null.
                    val value = UserInfoDatabaseManager.getInstance(context).getUserFromDB()
                    formlyAdapter.setValue("email_address", value?.email)
                }, 1000L)
            }
        })
    }

    private fun observeNativeAppSupportMailLiveData() {
        nativeAppSupportViewModel.sentAppSupportMailLiveData.observe(this, Observer {
            it?.let {
                onAppSupportEmailSentSuccessfully()
            }
        })
    }

    /**
     * Takes two stages: a 300 ms transition collapses the list and centres the container. Its end
     * starts a second 300 ms transition that reveals the success text and check mark. That one's
     * end ticks the mark and finishes 2000 ms later, about 2.6 s in total.
     */
    private fun onAppSupportEmailSentSuccessfully() {
        val transition = SuperAutoTransition().apply {
            duration = 300L
            interpolator = LinearOutSlowInInterpolator()
            doOnEnd {
                val successTransition = SuperAutoTransition().apply {
                    duration = 300L
                    doOnEnd {
                        checkMarkAppSupport.isSelected = true    // animates the checkMarkView into a tick mark
                        checkMarkAppSupport?.postDelayed({
                            // Finishes only if the fragment is still attached and the activity
                            // isn't already finishing.
                            if (activity != null && activity?.isFinishing == false)
                                activity?.finish()
                        }, 2000L)
                    }
                }
                // uses the title argument as the transition name of the success message
                appSupportSuccess.transitionName = arguments?.getString("title")
                // Begun before the visibility changes below, so they are captured and animated.
                TransitionManager.beginDelayedTransition(root_layout, successTransition)

                if (view != null) {
                    view?.announceForAccessibility(appSupportSuccess?.text)
                }

                appSupportSuccess?.visibility = View.VISIBLE
                checkMarkAppSupport?.visibility = View.VISIBLE
            }
        }
        // Started before the list is hidden and the gravity changes, so both animate.
        TransitionManager.beginDelayedTransition(root_layout, transition)

        // upon transition animate the formly list out of view
        appSupportList?.visibility = View.GONE

        // centers the content of its parent container
        nativeAppSupportListContainer?.apply {
            gravity = Gravity.CENTER
        }
    }

    private fun onButtonClicked(formly: Formly) {
        hideKeyboard()

        // Other keys do nothing beyond hiding the keyboard.
        when (formly.key) {
            "app_support_submit" -> {
                // Validation is switched on before the check, so isValid applies it; an invalid
                // form sends nothing.
                formlyAdapter.enableValidation()

                if (!formlyAdapter.isValid()) {
                    return
                }

                // When offline, a connection-error dialog is shown instead and nothing is sent.
                if (isOnline()) {
                    nativeAppSupportViewModel.sendAppSupportMail(formValues)
                } else {
                    connectionErrorDialog()
                }
            }
        }
    }

    private fun updateFormlyModel(value: Pair<Formly, String>) {
        val key = value.first.key
        formValues[key] = value.second.trim()
    }

    override fun onDestroyView() {
        // Cleared before the view is destroyed, so the adapter streams stop calling into this
        // fragment.
        subscriptions.clear()
        super.onDestroyView()
    }
}
