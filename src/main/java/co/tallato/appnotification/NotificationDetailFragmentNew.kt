/*
 * Displays one notification's details. newInstance stores a Parcelable Notification in the
 * arguments bundle, and onViewCreated reads it back, binds it to the layout and logs a
 * screen-displayed analytics event. If the link has non-blank text, the more-info button logs a
 * selection event, then opens WebViewActivity with that link when online or shows the connection
 * error dialog when offline. analyticsPlatformAdapter is set only by the component injection in
 * onInject.
 */
package co.tallato.appnotification

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.tallato.CustomerMobileApp
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.base.BaseMvvmFragment
import co.tallato.databinding.FragmentNotificationDetailBinding
import co.tallato.domain.model.notification.Notification
import co.tallato.tgt.R
import co.tallato.webview.WebViewActivity
import javax.inject.Inject

class NotificationDetailFragmentNew : BaseMvvmFragment() {

    companion object {
        val NOTIFICATION = "NOTIFICATION"
        /**
         * The notification travels in the arguments bundle rather than a constructor parameter, so
         * the system can restore it when it recreates the fragment.
         */
        fun newInstance(notification: Notification) = NotificationDetailFragmentNew().apply {
            arguments = Bundle().apply { putParcelable(NOTIFICATION, notification) }
        }
    }

    private var notification: Notification? = null
    private lateinit var binding: FragmentNotificationDetailBinding

    @Inject
    lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentNotificationDetailBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the arguments or the key are missing, notification stays null, so nothing is bound or
        // logged and the button gets no listener.
        notification = arguments?.getParcelable(NOTIFICATION)
        notification?.let {
            binding.notification = notification
            analyticsPlatformAdapter.notificationDetailsScreenDisplayed(it.title, it.senderUuid)
            // Only offer more info when the link is not blank
            if (notification?.link != null && notification!!.link.trim().isNotEmpty()) {
                // The listener reads the notification field again at click time rather than using
                // the value captured when the view was created.
                binding.moreInfoButton?.setOnClickListener {
                    analyticsPlatformAdapter.notificationMoreInfoSelected(notification?.title.orEmpty(), notification?.senderUuid.orEmpty())
                    if (isOnline()) {
                        // The extras use plain string keys, so any renamed key must also change
                        // wherever these extras are read.
                        val intent = Intent(context, WebViewActivity::class.java).apply {
                            putExtra("url", notification?.link)
                            putExtra("title", getString(R.string.screen_title_notification))
                            putExtra("pdfsupport", true)
                            putExtra("notification", true)
                        }
                        startActivity(intent)
                    } else {
                        connectionErrorDialog()
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
