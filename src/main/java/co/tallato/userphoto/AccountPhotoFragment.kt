/*
 * Shows the user's account photo and its review status, and starts the upload flow. onViewCreated
 * gets the view model, shows a loading state, wires the upload button and observes
 * setUserPhotoLiveData. onResume then calls loadUserPhoto, and each value the view model emits
 * goes through setUserPhoto. That method swaps the loading state for content, maps the status to
 * text, color and button visibility, and draws the decoded photo. viewModel must be assigned in
 * onViewCreated before onResume uses it, which the fragment lifecycle order ensures.
 */
package co.tallato.userphoto

import android.content.Context
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import co.tallato.CustomerMobileApp
import co.tallato.base.BaseMvvmFragment
import co.tallato.domain.model.userphoto.UserPhoto
import co.tallato.tgt.R
import co.tallato.widgets.emptystateview.EmptyStateLayout
import co.tallato.widgets.util.replaceFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class AccountPhotoFragment : BaseMvvmFragment() {
    lateinit var viewModel: AccountPhotoViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Factory that hands out the view model instance provided by the app component
        val factory = with(CustomerMobileApp.appComponent.getAccountPhotoViewModel()) {
            // Accepts only AccountPhotoViewModel and throws IllegalArgumentException for any other
            // class. It returns the instance captured as the with receiver, so ViewModelProviders
            // stores that app-component instance for this fragment.
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                    if (modelClass != AccountPhotoViewModel::class.java) {
                        throw IllegalArgumentException("Unexpected argument: $modelClass")
                    }
                    @Suppress("UNCHECKED_CAST")
                    return this@with as T
                }
            }
        }
        viewModel = ViewModelProviders.of(this, factory).get(AccountPhotoViewModel::class.java)

        // The safe call skips the loading state if the layout has no such view. Loading stays
        // visible until the first emission calls showContent.
        val emptyView = requireView().findViewById<EmptyStateLayout>(R.id.emptyStateLayout)
        emptyView?.showLoading(R.drawable.ic_camera_filled, R.string.loading)

        onUploadPhoto()

        observeSetUserPhotoLiveData(view.context)
    }

    private fun onUploadPhoto() {
        // The cast needs the host to be an AppCompatActivity, or the tap throws
        // ClassCastException. AccountPhotoStandardsFragment then takes over the R.id.fragment
        // container.
        requireView().findViewById<Button>(R.id.buttonUploadPhoto).setOnClickListener {
            (context as AppCompatActivity)
                    .replaceFragment(AccountPhotoStandardsFragment(), R.id.fragment, true)
        }
    }

    private fun observeSetUserPhotoLiveData(context: Context) {
        // Bound to viewLifecycleOwner, so the observer is dropped when the view is destroyed.
        // Because the instance is retained, each recreated view registers a new observer, and
        // LiveData redelivers the latest value to it.
        viewModel.setUserPhotoLiveData.observe(viewLifecycleOwner, Observer {
            setUserPhoto(it, context)
        })
    }

    private fun setUserPhoto(userPhoto: UserPhoto?, context: Context) {
        requireView().findViewById<EmptyStateLayout>(R.id.emptyStateLayout).showContent()

        // Matching is case-sensitive. ACCEPTED and PENDING hide the upload button, and REJECTED
        // shows it. A null photo, a null status, MISSING or any other string, such as "accepted"
        // in lowercase, falls into the missing state.
        when (userPhoto?.status) {
            "ACCEPTED" -> {
                requireView().findViewById<TextView>(R.id.textViewStatus).apply {
                    setText(R.string.accepted)
                    setTextColor(ContextCompat.getColor(context, R.color.v3_photo_green))
                }
                requireView().findViewById<TextView>(R.id.textViewDescription).setText(R.string.account_photo_accepted)
                requireView().findViewById<Button>(R.id.buttonUploadPhoto).visibility = View.GONE
            }
            "PENDING" -> {
                requireView().findViewById<TextView>(R.id.textViewStatus).apply {
                    setText(R.string.pending)
                    setTextColor(ContextCompat.getColor(context, R.color.v3_photo_yellow))
                }
                requireView().findViewById<TextView>(R.id.textViewDescription).setText(R.string.account_photo_pending)
                requireView().findViewById<Button>(R.id.buttonUploadPhoto).visibility = View.GONE
            }
            "REJECTED" -> {
                requireView().findViewById<TextView>(R.id.textViewStatus).apply {
                    setText(R.string.rejected)
                    setTextColor(ContextCompat.getColor(context, R.color.v3_photo_red))
                }
                requireView().findViewById<TextView>(R.id.textViewDescription).setText(R.string.account_photo_rejected)
                requireView().findViewById<Button>(R.id.buttonUploadPhoto).visibility = View.VISIBLE
            }
            "MISSING" -> {
                setUserPhotoMissing()
            }
            else -> {
                setUserPhotoMissing()
            }
        }
        // Photo data arrives Base64 encoded; it is never cached
        if (userPhoto?.data.isNullOrEmpty().not()) {
            // Base64.decode throws IllegalArgumentException on malformed input, so bad data from
            // the view model would crash here.
            val byteImage = Base64.decode(userPhoto?.data, Base64.DEFAULT)
            byteImage?.let {
                Glide.with(this.activity)
                        .load(byteImage)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(requireView().findViewById<ImageView>(R.id.imageViewAccountPhoto))
            }
        }

    }

    /**
     * Does nothing if the fragment has no context, for example after it is detached. The gray
     * color comes from the sdk module's resources, not the app's.
     */
    private fun setUserPhotoMissing() {
        context?.let {
            requireView().findViewById<TextView>(R.id.textViewStatus).apply {
                setText(R.string.account_photo_missing_text)
                setTextColor(ContextCompat.getColor(it, co.tallato.sdk.R.color.v3_photo_gray))
            }
            requireView().findViewById<Button>(R.id.buttonUploadPhoto).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.textViewDescription).setText(R.string.account_photo_missing)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so the status refreshes each time the screen becomes visible
        // again.
        viewModel.loadUserPhoto()
    }

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The instance survives configuration changes, so onCreate is not rerun. onViewCreated
        // still runs for each new view and fetches viewModel again.
        retainInstance = true
    }

    /**
     * The layout must contain every id looked up through requireView(). A missing non-optional
     * view throws when it is used.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_account_photo, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
