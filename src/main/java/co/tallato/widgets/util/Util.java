package co.tallato.widgets.util;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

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
}
