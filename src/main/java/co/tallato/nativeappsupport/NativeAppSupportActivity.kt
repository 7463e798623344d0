/*
 * Shows a toolbar screen titled from the "title" intent extra, with a NativeAppSupportFragment
 * that slides into R.id.container.
 */
package co.tallato.nativeappsupport

import android.os.Bundle
import android.transition.Slide
import co.tallato.base.ToolbarActivity
import co.tallato.tgt.R
import co.tallato.widgets.util.replaceFragment

class NativeAppSupportActivity : ToolbarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra yields a null title, which is passed straight to setToolbarTitle.
        val title = intent.getStringExtra("title")
        setToolbarTitle(title)

        val fragment = NativeAppSupportFragment.newInstance().apply {
            // Only the fragment's entry transition is set here.
            enterTransition = Slide()
        }

        replaceFragment(fragment, R.id.container)
    }

    override fun getLayoutRes(): Int = R.layout.activity_native_app_support
}
