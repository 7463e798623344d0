/*
 * Fills the notification detail screen from one Notification. inflate goes through bind, which
 * requests a rebind right away. That first pass can come before any notification is set, and it
 * then clears the texts and hides the button. setNotification and setVariable store the
 * notification and rebind. executeBindings copies the title and body, formats the creation time
 * through formattedDate, and shows the more-info button only for a link with text.
 */
package co.tallato.databinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import java.util.Calendar;

import co.tallato.AssetParser;
import co.tallato.BR;
import co.tallato.domain.model.notification.Notification;
import co.tallato.helpers.ConfHelper;
import co.tallato.sdk.Api.ApiUtility;
import co.tallato.sdk.TallatoSDK;
import co.tallato.tgt.R;

/**
 * Binding of fragment_notification_detail, as the data-binding compiler would generate it: the
 * variable notification fills the title, date and body, and shows "more info" for a non-blank link.
 */
public class FragmentNotificationDetailBinding extends ViewDataBinding {
    public final TextView notificationDetailTitle;
    public final TextView notificationDetailDate;
    public final TextView notificationDetailBody;
    public final Button moreInfoButton;
    /**
     * Null until set, and executeBindings treats null as no content.
     */
    private Notification mNotification;

    protected FragmentNotificationDetailBinding(View root) {
        super(root);
        notificationDetailTitle = root.findViewById(R.id.notificationDetailTitle);
        notificationDetailDate = root.findViewById(R.id.notificationDetailDate);
        notificationDetailBody = root.findViewById(R.id.notificationDetailBody);
        moreInfoButton = root.findViewById(R.id.moreInfoButton);
    }

    public static FragmentNotificationDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return bind(inflateInternal(inflater, R.layout.fragment_notification_detail, root, attachToRoot));
    }

    /**
     * Also usable on an already inflated view. The rebind it requests fills the views from
     * whatever notification is set by then, or clears them.
     */
    public static FragmentNotificationDetailBinding bind(View view) {
        FragmentNotificationDetailBinding binding = new FragmentNotificationDetailBinding(view);
        binding.requestRebind();
        return binding;
    }

    public Notification getNotification() {
        return mNotification;
    }

    public void setNotification(Notification notification) {
        mNotification = notification;
        notifyPropertyChanged(BR.notification);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.notification) {
            setNotification((Notification) value);
            return true;
        }
        return false;
    }

    /** The server's date as the notifications read it (ApiUtility), shown in the conf's date and time formats. */
    private String formattedDate(String serverDate) {
        // When ApiUtility yields no Calendar for the text, the raw server string is shown rather
        // than nothing.
        Calendar date = ApiUtility.getCalendarFromApiString(serverDate);
        if (date == null) return serverDate;
        Context context = getRoot().getContext();
        // A new ConfHelper is built on each call from the root view's context and whatever
        // getRemoteConfigHelper returns at that moment.
        return new ConfHelper(context, new AssetParser(context), TallatoSDK.SDKUtility.getRemoteConfigHelper())
            .getFormattedDateAndTime(date.getTimeInMillis());
    }

    @Override
    protected void executeBindings() {
        Notification notification = mNotification;
        String link = notification == null ? null : notification.getLink();
        notificationDetailTitle.setText(notification == null ? null : notification.getTitle());
        notificationDetailDate.setText(notification == null ? null : formattedDate(notification.getTimeCreated()));
        notificationDetailBody.setText(notification == null ? null : notification.getBody());
        // trim makes a whitespace-only link count as none, so "  " hides the button just as null
        // and empty do. The button gets no click listener in this class.
        moreInfoButton.setVisibility(link != null && !link.trim().isEmpty() ? View.VISIBLE : View.GONE);
    }
}
