/*
 * Sealed navigation commands: start an activity, start one for a result with a request code,
 * finish with a result code, or add a fragment into a container view.
 */
package co.tallato.domain.model.common

import android.app.Activity
import android.content.Intent

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment

sealed class Navigate {
    class StartActivity(val intent: Intent) : Navigate()
    class StartActivityForResult(val intent: Intent, val requestCode: Int) : Navigate()
    class FinishActivity(val resultCode: Int = Activity.RESULT_CANCELED) : Navigate()
    class AddFragment(val fragment: Fragment, @IdRes val containerId: Int, val addToBackStack: Boolean = false) : Navigate()
}
