/*
 * Shows a rewards web page whose address is known only after a login call, with an empty-state
 * layout that covers the web view while loading or on errors. When the device is online and the
 * user is signed in, getRedirectUrl gets location, the view model logs in, and its posted response
 * gives the address for loadPage. Signed-out users get a prompt that starts sign-in with request
 * code 1, and a successful result restarts the same path. The pageLoaded flag decides whether
 * reconnecting reloads and whether later links leave the app.
 */
package co.tallato.rewards.velocia

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import co.tallato.CustomerMobileApp
import co.tallato.MainActivity
import co.tallato.authentication.AuthenticationActivity
import co.tallato.sdk.TallatoSDK
import co.tallato.sdk.GPSTracker
import co.tallato.tgt.R
import co.tallato.webview.WebViewFragment
import co.tallato.widgets.emptystateview.EmptyStateLayout
import com.google.android.material.snackbar.Snackbar
import com.tbruyelle.rxpermissions.RxPermissions

class VelociaRewardsFragment : WebViewFragment() {

    companion object {
        /**
         * These arguments hold no page to open; the velociaResponseData observer opens the real
         * address once the login response arrives.
         */
        fun newInstance(): VelociaRewardsFragment {
            return VelociaRewardsFragment().also {
                val bundle = Bundle()
                bundle.putString("url", "")
                bundle.putString("title", "")
                bundle.putBoolean("addDefaultHeaders", false)
                it.arguments = bundle
            }
        }
    }

    private lateinit var viewModel: VelociaRewardsViewModel
    private lateinit var emptyStateLayout: EmptyStateLayout
    private lateinit var rxPermissions: RxPermissions
    /**
     * Set to true only in onPageLoadCompleted and never reset here, so after the first full load a
     * reconnect only uncovers the content.
     */
    private var pageLoaded: Boolean = false

    override fun onInject() {
        super.onInject()
        CustomerMobileApp.appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The factory returns the app component's instance for VelociaRewardsViewModel and throws
        // for any other class; the provider keeps the result in this fragment's view model store.
        val velociaRewardsViewModel = CustomerMobileApp.appComponent.velociaRewardsViewModel
        viewModel = VelociaRewardsViewModel::class.java.let { clazz ->
            ViewModelProviders.of(
                this,
                object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        if (modelClass == clazz) {
                            @Suppress("UNCHECKED_CAST")
                            return velociaRewardsViewModel as T
                        }
                        throw IllegalArgumentException("Unexpected argument: $modelClass")
                    }
                }
            ).get(clazz)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_velocia_rewards
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        emptyStateLayout = view.findViewById(R.id.emptyStateLayout)
        initObservers()
    }

    /**
     * If the user is signed in and the page has loaded, this only uncovers the page. If they are
     * signed in but nothing has loaded, it starts the location and login sequence. If they are
     * signed out, it shows the sign-in prompt.
     */
    override fun onOnline() {
        if (TallatoSDK.isLoggedIn()) {
            if (pageLoaded) {
                emptyStateLayout.showContent()
            } else {
                getRedirectUrl()
            }
        } else {
            showTallatoSignInScreen()
        }
    }

    override fun onOffline() {
        // A page already on screen stays visible while offline; only an unloaded screen shows the
        // connection error.
        if (!pageLoaded) {
            connectionErrorDialog()
        }
    }

    @SuppressLint("MissingPermission")
    private fun getRedirectUrl() {
        if (isOnline) {
            // Location is optional. An error from the permission request still sends the login
            // with 0.0, 0.0, and so does a denied permission or a missing fix. A grant with a fix
            // at 45.5, -73.6 sends those values.
            rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION).doOnError {
                viewModel.loginToVelocia(0.0, 0.0)
            }.subscribe {
                val location = GPSTracker.getLocation(requireActivity())
                var latitude = 0.0
                var longitude = 0.0
                if (it && location != null) {
                    latitude = location.latitude
                    longitude = location.longitude
                }
                viewModel.loginToVelocia(latitude, longitude)
            }
        } else {
            connectionErrorDialog()
        }
    }

    private fun initObservers() {
        // Observers are bound to the view lifecycle, so they stop with the view and are added
        // again on each onViewCreated.
        viewModel.displayLoading.observe(viewLifecycleOwner, Observer {
            it?.let {
                when (it) {
                    VelociaRewardsViewModel.DisplayState.VELOCIA_LOGIN -> emptyStateLayout.showLoading(
                        R.drawable.tickets_material,
                        R.string.loading
                    )
                    VelociaRewardsViewModel.DisplayState.NONE -> emptyStateLayout.showContent()
                }
            }
        })

        viewModel.velociaResponseData.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                emptyStateLayout.showContent()
                loadPage(it.redirectUrl.orEmpty())
            }
        })

        viewModel.errorData.observe(viewLifecycleOwner, Observer {
            handleError(it)
        })
    }

    private fun showTallatoSignInScreen() {
        emptyStateLayout.showError(
            R.drawable.ic_enter_filled,
            R.string.you_are_signed_out,
            R.string.velocia_tallato_sign_in_message,
            R.string.settings_sign_in
        ) {
            // With native authentication, the fragment opens AuthenticationActivity. Otherwise the
            // host activity launches the main activity, but only when online; when offline, a
            // snackbar reports the problem instead.
            if (activity != null) {
                if (confHelper.isAuthenticationNative) {
                    val intent = Intent(activity, AuthenticationActivity::class.java)
                    intent.putExtra("origin", "fare_medium_manage")
                    startActivityForResult(intent, 1)
                } else {
                    if (isOnline) {
                        requireActivity().startActivityForResult(
                            Intent(
                                activity,
                                MainActivity::class.java
                            ), 1
                        )
                    } else {
                        Snackbar.make(
                            emptyStateLayout,
                            R.string.network_connectivity_error_message,
                            Snackbar.LENGTH_LONG
                        ).show()
                    }
                }
            }
        }
    }


    override fun applyWebViewSettings(settings: WebSettings?) {
        settings?.let {
            // JavaScript and DOM storage are turned on for the rewards page, and wide viewport
            // with overview mode fits the page width to the screen.
            it.javaScriptEnabled = true
            it.cacheMode = WebSettings.LOAD_DEFAULT
            it.loadWithOverviewMode = true
            it.databaseEnabled = true
            it.useWideViewPort = true
            it.domStorageEnabled = true
        }
    }

    override fun onPageLoadCompleted() {
        pageLoaded = true
    }

    // Once the rewards page has loaded, further links open outside the app.
    override fun overrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // Until the first page completes, returning false lets the web view follow navigations
        // itself, such as redirects after login. After that, each request with a URL becomes an
        // ACTION_VIEW intent.
        if (pageLoaded && request?.url != null) {
            if (activity != null) {
                val intent = Intent(Intent.ACTION_VIEW, request.url)
                startActivity(intent)
                return true
            }
        }
        return false
    }

    override fun connectionErrorDialog() {
        emptyStateLayout.showEmpty(
            R.drawable.error_material,
            getString(R.string.network_connectivity_error),
            getString(R.string.network_connectivity_error_message),
            getString(R.string.popup_retry)
        ) {
            // Retry goes back into getRedirectUrl, which checks connectivity again and can return
            // to this same screen.
            getRedirectUrl()
        }
    }

    override fun showDefaultErrorDialog(message: String) {
        emptyStateLayout.showError(
            R.drawable.error_material,
            R.string.popup_error,
            message
        )
    }

    override fun showDeviceTimeErrorDialog() {
        emptyStateLayout.showError(
            R.drawable.error_material,
            R.string.popup_error,
            getString(R.string.device_time_error_message)
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 matches the sign-in launches above. Only RESULT_OK restarts the login, so
        // a cancelled sign-in keeps the current screen.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            getRedirectUrl()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // RxPermissions is built from the host, which is cast to Activity; a context that is not
        // an Activity throws here.
        rxPermissions = RxPermissions(context as Activity)
    }

}
