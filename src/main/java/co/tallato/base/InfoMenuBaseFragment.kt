/*
 * Base fragment that adds an info action to the options menu and opens the subclass's about dialog
 * when that action is tapped. When optionsMenuEnabled is true at view creation, it also opens the
 * dialog by itself once per screen. onViewCreated checks SharedPreferences under the key from
 * getScreenName() and sets a pending flag. The next onResume shows the dialog, then stores true
 * under that key so later views of the screen skip it.
 */
package co.tallato.base

import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import co.tallato.tgt.R
import javax.inject.Inject

abstract class InfoMenuBaseFragment : BaseMvvmFragment() {

    /**
     * Read only in onViewCreated, so it must be set before the view is created to switch on the
     * one-time automatic dialog.
     */
    var optionsMenuEnabled = false

    abstract fun showAboutScreenDialog()

    abstract fun getScreenName(): String

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    /**
     * Set in onViewCreated and cleared in onResume, so the automatic dialog opens at most once for
     * each created view.
     */
    private var aboutDialogPending = false

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_info, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val infoMenuItem = menu.findItem(R.id.info)
        // The action view is replaced on every menu preparation, so the icon, tint and description
        // are applied again each time.
        infoMenuItem.setActionView(R.layout.menu_item_page_info_layout)
        infoMenuItem.actionView!!.findViewById<ImageView>(R.id.infoImageView).apply {
            setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_info_filled))
            imageTintList = ColorStateList.valueOf(confHelper.headerThemePrimaryTextColor)
            contentDescription = resources.getString(R.string.info_image_description)
        }
        // The tap is handled by a listener on the custom action view itself rather than by the
        // menu item.
        infoMenuItem.actionView!!.setOnClickListener { showAboutScreenDialog() }
    }

    override fun onResume() {
        super.onResume()
        if (aboutDialogPending) {
            showAboutScreenDialog()
            // The key is written only after the dialog is shown, so a view created later reads
            // true and stays quiet.
            sharedPreferences.edit().putBoolean(getScreenName(), true).apply()
            aboutDialogPending = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (optionsMenuEnabled)
            // Read only when the menu is enabled. Pending until the dialog has been shown once for
            // this screen (no stored key yet).
            aboutDialogPending = !sharedPreferences.getBoolean(getScreenName(), false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
