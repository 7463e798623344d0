/*
 * Shows the photo standards screen as the middle step of the upload flow. Its Next button replaces
 * the R.id.fragment contents with AccountPhotoUploadFragment. The instance is retained across
 * configuration changes.
 */
package co.tallato.userphoto

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import co.tallato.CustomerMobileApp
import co.tallato.base.BaseMvvmFragment
import co.tallato.tgt.R
import co.tallato.widgets.util.replaceFragment

class AccountPhotoStandardsFragment : BaseMvvmFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // requireView() works here because onCreateView has already returned the inflated layout.
        // The cast needs an AppCompatActivity host.
        requireView().findViewById<Button>(R.id.buttonNext).setOnClickListener {
            (context as AppCompatActivity).replaceFragment(AccountPhotoUploadFragment(), R.id.fragment, true)
        }

    }

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_user_photo_standards, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
