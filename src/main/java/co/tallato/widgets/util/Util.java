package co.tallato.widgets.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;

import co.tallato.sdk.model.common.User;
import timber.log.Timber;

/** View helpers shared by the screens. */
public final class Util {

    private Util() {
    }

    /** True while a touch-exploring screen reader such as TalkBack is on. */
    public static boolean isTalkBackAccessibilityEnabled(Context context) {
        if (context == null) {
            return false;
        }
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }

    /** Density-independent pixels to pixels, by the display's density (no Context needed). */
    public static int dpToPx(double dp) {
        return (int) Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** The system's screen brightness as a window brightness (0..1), or "no override" when unknown. */
    public static float getSystemBrightness(Activity activity) {
        if (activity == null) {
            return WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        }
        try {
            return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) / 255f;
        } catch (Settings.SettingNotFoundException e) {
            return WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        }
    }

    /** Told once, after the view's next layout. */
    public interface LayoutDoneListener<T> {
        void onLayoutFinished(T view);
    }

    public static void registerForLayout(final View view, final LayoutDoneListener<View> listener) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                listener.onLayoutFinished(view);
            }
        });
    }

    /** Maps value linearly from fromLow..fromHigh onto toLow..toHigh. */
    public static double mapValueFromRangeToRange(double value, double fromLow, double fromHigh, double toLow, double toHigh) {
        return toLow + (value - fromLow) / (fromHigh - fromLow) * (toHigh - toLow);
    }

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }

    /** The action bar's height in pixels (56 when the theme names none). */
    public static int getActionBarHeight(Context context) {
        android.util.TypedValue typedValue = new android.util.TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            return android.util.TypedValue.complexToDimensionPixelSize(typedValue.data, context.getResources().getDisplayMetrics());
        }
        return 56;
    }

    /** The navigation drawer's width for an action bar height (five times it). */
    public static int navigationDrawerWidth(int actionBarHeight) {
        return actionBarHeight * 5;
    }

    /**
     * Calls the static method of that name of the optional eCUI (Elerts) library, which the app looks
     * up by name and runs without; answers its result, or null when the library or the method is
     * not there (as in this build).
     */
    public static Object invokeECUIUtilMethod(String name, Context context, Activity activity) {
        try {
            return Class.forName("com.elerts.ecsdk.ui.ECUISDK")
                    .getMethod(name, Context.class, Activity.class).invoke(null, context, activity);
        } catch (ReflectiveOperationException e) {
            Timber.d("eCUI %s not called: %s", name, e);
            return null;
        }
    }

    /** The class of that name, or null when it is not there (the optional eCUI library in this build). */
    public static Class<?> getClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            Timber.d("%s not found: %s", name, e);
            return null;
        }
    }

    /** Registers the signed-in user and the agency with the eCUI library, when it is there. */
    public static void regUserAndOrgForECUI(Application application) {
        invokeECUIUtilMethod("regUserAndOrgForECUI", application, null);
    }

    /** Tells the eCUI library, when it is there, that the signed-in user's profile has changed. */
    public static void userUpdate(Application application, User user) {
        invokeECUIUtilMethod("userUpdate", application, null);
    }

    /** Fetches the agencies from the eCUI library, when it is there. */
    public static void getOrgs(Context context, Activity activity, boolean report) {
        invokeECUIUtilMethod("getOrgs", context, activity);
    }
}
