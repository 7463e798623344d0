/*
 * Lets a signed-in user pick a fare media category and enter a nickname, then asks the view model
 * to create a virtual card. Each resume loads the categories, or asks for the sign-in empty layout
 * when the user is logged out. Five LiveData observers, wired in onViewCreated, drive the spinner,
 * the loading, error and content states, and the success panel. The spinner choice is kept in
 * selectedFareMediaId and read by both the create button and the network-error retry. On success
 * the host activity gets RESULT_OK, and the OK button finishes it.
 */
package co.tallato.manage.createOrLinkVirtualCard.createVirtualCard

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import co.tallato.CustomerMobileApp
import co.tallato.base.InfoMenuBaseFragment
import co.tallato.domain.model.common.Display
import co.tallato.domain.model.common.Display.EmptyState.Loading
import co.tallato.domain.model.common.Display.EmptyState.ShowContent
import co.tallato.sdk.TallatoSDK
import co.tallato.tgt.R
import co.tallato.widgets.util.setCursorForEditTextInAccessibilityMode
import kotlinx.android.synthetic.main.fragment_create_virtual_card.*

class CreateVirtualCardFragment : InfoMenuBaseFragment() {
    // Assigned in onViewCreated and read in onResume, which relies on the fragment lifecycle
    // running onViewCreated before onResume.
    lateinit var viewModel: CreateVirtualCardViewModel

    companion object {
        fun newInstance() = CreateVirtualCardFragment()
    }

    // Null until the spinner reports a selection; it is replaced by an empty string whenever it is
    // sent to createVirtualCard.
    private var selectedFareMediaId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The info menu is offered only when the configuration enables the info icon for
        // "create_virtual_card".
        if (confHelper.isInfoIconEnabledFor(getScreenName())) {
            setHasOptionsMenu(true)
            optionsMenuEnabled = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_create_virtual_card, container, false)
    }

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    override fun onResume() {
        super.onResume()
        loadFareMediaCategories()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val createVirtualCardViewModel = CustomerMobileApp.appComponent.getCreateVirtualCardViewModel()
        // The factory only hands out the injected view model instance
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (modelClass != CreateVirtualCardViewModel::class.java) {
                    throw IllegalArgumentException("Unexpected argument: $modelClass")
                }
                @Suppress("UNCHECKED_CAST")
                return createVirtualCardViewModel as T
            }
        }).get(CreateVirtualCardViewModel::class.java)
        // The texts are set before the observers are attached, so the success panel and its
        // combined content description are ready whenever creation succeeds.
        updateViewText()
        observeLiveData(view.context)

        buttonCreateVirtualCard.setOnClickListener {
            onCreateVirtualCardButtonClick()
        }

        setAccessibilityOnTextInputField()
    }

    override fun showAboutScreenDialog() {
        val screenTitle = getString(R.string.fare_medium_create_virtual_card)
        val infoAlertTitle = getString(R.string.info_alert_title, screenTitle)
        val infoMessage = getString(R.string.info_message_create_virtual_card_screen)
        val alertOkButton = getString(R.string.ok)
        showDialog(
            title = infoAlertTitle,
            content = infoMessage,
            positiveText = alertOkButton
        )
    }

    override fun getScreenName() = "create_virtual_card"

    fun loadFareMediaCategories() {
        if (TallatoSDK.isLoggedIn()) {
            viewModel.getFareMediaCategories()
        } else {
            viewModel.showSignInEmptyLayout()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun observeFareMediaCategoriesLiveData(context: Context) {
        viewModel.fareMediaCategoriesLiveData.observe(viewLifecycleOwner, {
            // A null category name becomes an empty string and is not dropped, which keeps spinner
            // positions aligned with indices of the category list.
            val fareMediaCategoriesName = mutableListOf<String>().apply {
                it.forEach { fareMediaCategory ->
                    add(fareMediaCategory.fareCategoryName ?: "")
                }
            }

            // Each emission replaces both the adapter and the listener, so the listener always
            // indexes the latest list.
            spinnerCategory?.apply {
                adapter = ArrayAdapter(

                    context, android.R.layout.simple_spinner_item, fareMediaCategoriesName
                )
                (adapter as ArrayAdapter<*>).setDropDownViewResource(
                    android.R.layout.simple_spinner_dropdown_item
                )


                onItemSelectedListener =
                    object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(
                            parent: AdapterView<*>?,
                            view: View?,
                            position: Int,
                            id: Long
                        ) {
                            // The position maps straight into the emitted list. For example,
                            // position 2 takes the third category's fareMediaId, which may itself
                            // be null.
                            selectedFareMediaId = it[position].fareMediaId
                        }

                        override fun onNothingSelected(parent: AdapterView<*>?) {}
                    }
            }
        })
    }

    private fun observeCreateVirtualCardLiveData() {
        viewModel.createVirtualCartLiveData.observe(this, {
            showCreateVirtualCardSuccess()
        })
    }

    private fun observeErrorLiveData() {
        viewModel.errorVirtualLiveData.observe(this, { pair ->
            pair?.let {
                // Online, the error is handled and loading is hidden. Offline, the pair's second
                // value goes to the offline empty layout, and hideLoading is not called on that
                // path.
                if (isOnline()) {
                    handleError(pair.first)
                    viewModel.hideLoading()
                } else {
                    viewModel.showOfflineEmptyLayout(it.second)
                }
            }
        })
    }

    private fun observeDisplayLiveData() {
        viewModel.displayLiveData.observe(this, { display ->
            when (display) {
                is ShowContent -> {
                    emptyStateLayout.showContent()
                    linearLayoutOrderSuccessful?.visibility = View.GONE
                }
                is Loading -> {
                    hideKeyboard()
                    // Posting defers the focus event until after the pending layout pass, by which
                    // time the loading view has been shown below.
                    emptyStateLayout?.post {
                        emptyStateLayout?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                    }
                    emptyStateLayout?.showLoading(display.drawable, display.title)
                }
                is Display.EmptyState.Error -> emptyStateLayout?.showError(display.errorImageDrawable, display.errorTextTitle,
                    display.errorTextContent?.let { getString(it) })
            }
        })
    }

    private fun observeNetworkErrorLiveData() {
        viewModel.networkErrorLiveData.observe(this, { pair ->
            pair?.let {
                emptyStateLayout?.showError(
                    R.drawable.error_material,
                    R.string.network_connectivity_error,
                    R.string.network_connectivity_error_message,
                    R.string.popup_retry
                ) {
                    // The pair's second value chooses what Retry repeats: 1 reloads the
                    // categories, 2 resends the create request with the current selection and
                    // nickname, and any other value does nothing.
                    when (pair.second) {
                        1 -> loadFareMediaCategories()
                        2 -> viewModel.createVirtualCard(selectedFareMediaId ?: "", editTextCardNickname?.text.toString())
                    }
                }
            }
        })
    }

    private fun observeLiveData(context: Context) {
        observeFareMediaCategoriesLiveData(context)
        observeCreateVirtualCardLiveData()
        observeErrorLiveData()
        observeDisplayLiveData()
        observeNetworkErrorLiveData()
    }

    private fun onCreateVirtualCardButtonClick() {
        // With no spinner selection, the id is sent as an empty string.
        viewModel.createVirtualCard(selectedFareMediaId ?: "", editTextCardNickname?.text.toString())
    }

    private fun setAccessibilityOnTextInputField() {
        context?.let { context -> setCursorForEditTextInAccessibilityMode(context, mutableListOf(editTextCardNickname)) }
    }

    private fun showCreateVirtualCardSuccess() {
        // RESULT_OK is set as soon as creation succeeds, so the calling activity sees success even
        // if the user leaves without pressing the button.
        activity?.setResult(Activity.RESULT_OK)
        // INVISIBLE keeps the form's space in the layout while the success panel is shown.
        linearLayoutMainContent?.visibility = View.INVISIBLE
        linearLayoutOrderSuccessful?.visibility = View.VISIBLE
        // The text group is made accessible and announced with the first success line, then
        // focused after layout so screen readers land on it.
        linearLayoutOrderSuccessTexts?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        linearLayoutOrderSuccessTexts?.announceForAccessibility(textViewOrderSuccessful1?.text)
        linearLayoutOrderSuccessTexts?.post {
            linearLayoutOrderSuccessTexts?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }

        buttonMyTickets?.setOnClickListener {
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        }
    }

    private fun updateViewText() {
        // Joins the success and exclamation strings with no separator to form the heading.
        textViewOrderSuccessful1?.text = String.format("%s%s", getString(R.string.popup_success), getString(R.string.receipt_exclamation))
        textViewOrderSuccessful2?.text = getString(R.string.fare_medium_card_added_success_body)
        buttonMyTickets?.text = getString(R.string.ok)
        // The group's description joins both lines with a space so that it is read as one unit.
        linearLayoutOrderSuccessTexts?.contentDescription = "${textViewOrderSuccessful1?.text} ${textViewOrderSuccessful2?.text}"
    }
}
