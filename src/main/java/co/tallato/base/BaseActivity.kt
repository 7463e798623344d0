package co.tallato.base

import androidx.appcompat.app.AppCompatActivity
import co.tallato.analytics.AnalyticsPlatformAdapter
import javax.inject.Inject

/**
 * Root of the app's activities. Subclasses inject themselves, which fills analyticsPlatformAdapter.
 */
abstract class BaseActivity : AppCompatActivity() {

    @Inject
    lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter
}
