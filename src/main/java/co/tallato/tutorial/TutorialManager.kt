package co.tallato.tutorial

import android.content.SharedPreferences
import co.tallato.helpers.ConfHelper
import javax.inject.Inject

/**
 * Keeps the tutorial's record of app use: how many times the app has been launched.
 */
class TutorialManager @Inject constructor(
    private val confHelper: ConfHelper,
    private val sharedPreferences: SharedPreferences
) {

    val launchCount: Int
        get() = sharedPreferences.getInt(KEY_LAUNCH_COUNT, 0)

    fun appLaunched() {
        sharedPreferences.edit().putInt(KEY_LAUNCH_COUNT, launchCount + 1).apply()
    }

    companion object {
        private const val KEY_LAUNCH_COUNT = "tutorial_app_launch_count"
    }
}
