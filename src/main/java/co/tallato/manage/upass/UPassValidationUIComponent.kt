/*
 * Runs the UPass validation flow for one fare medium from the manage-card fragment. On
 * construction it builds a non-cancelable progress dialog, subscribes to the view model's
 * LiveData, then asks for the institution list. An empty list shows an error, a single institution
 * goes straight to an eligibility check, and several open a bottom-sheet picker whose choice
 * starts the check. A successful check or error code 7 offers to open the buy-tickets screen;
 * codes 607028 and 607026 get their own dialogs, and every other error goes to the fragment's
 * generic handler.
 */
package co.tallato.manage.upass

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import co.tallato.CustomerMobileApp
import co.tallato.buy_tickets.BuyTicketsActivity
import co.tallato.domain.model.common.BMError
import co.tallato.domain.model.fare_medium.FareMedium
import co.tallato.domain.model.manage.Institution
import co.tallato.manage.ManageCardActionFragment
import co.tallato.tgt.R
import co.tallato.widgets.LinearRecyclerView
import co.tallato.widgets.util.postDelay
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.android.synthetic.main.upass_institution_selection_row.view.institutionName

/**
 * Must be constructed after the fragment's view exists, since the observers read
 * viewLifecycleOwner, and while it has a context, since progressDialog is only assigned when
 * fragment.context is non-null.
 */
class UPassValidationUIComponent(val fragment: ManageCardActionFragment, val fareMedium: FareMedium) {

    private lateinit var progressDialog: MaterialDialog
    private lateinit var viewModel: UPassValidationViewModel

    /**
     * Order matters: the observers use progressDialog, and initObservers assigns viewModel, so the
     * institution request must come last.
     */
    init {
        initProgressDialog()
        initObservers()
        viewModel.getInstitutionList()
    }

    /**
     * A null message from the server becomes an empty dialog body. Both actions in the code 7
     * dialog hide the UPass option, and only the positive one opens the add-pass screen, matching
     * the success dialog.
     */
    private fun handleUPassError(bmError: BMError) {

        when (bmError.code) {
            // UPass account already linked
            7 -> {
                fragment.showDialog(
                        title = fragment.getString(R.string.upass_account_already_linked_title),
                        content = bmError.message ?: "",
                        positiveText = fragment.getString(R.string.add_pass),
                        negativeText = fragment.getString(R.string.autoload_done),
                        positiveAction = {
                            fragment.hideUPassOptionTemporarily()
                            launchAddPasses()
                        },
                        negativeAction = {
                            fragment.hideUPassOptionTemporarily()
                        }
                )
            }
            // Not eligible for UPass
            607028 -> {
                fragment.showDialog(
                        title = fragment.getString(R.string.upass_validation_unsuccessful_title),
                        content = fragment.getString(R.string.upass_validation_not_eligible_message),
                        positiveText = fragment.getString(R.string.ok),
                )
            }
            // UPass validation error with a server-provided message
            607026 -> {
                fragment.showDialog(
                        title = fragment.getString(R.string.upass_validation_error_title),
                        content = bmError.message ?: "",
                        positiveText = fragment.getString(R.string.ok),
                )
            }
            else -> fragment.handleError(bmError)
        }

    }

    private fun initObservers() {

        // The view model comes from the app-wide component rather than being created per fragment.
        viewModel = CustomerMobileApp.appComponent.uPassValidationViewModel

        viewModel.displayState.observe(
                fragment.viewLifecycleOwner,
                Observer {

                    // Both loading states show the same progress text. Any other state, including
                    // null, cancels the dialog, which is the only way it closes, since the user
                    // cannot cancel it.
                    when (it) {
                        UPassValidationViewModel.DisplayState.LOADING_INSTITUTION -> {
                            progressDialog.setContent(fragment.getString(R.string.loading))
                            progressDialog.show()
                        }
                        UPassValidationViewModel.DisplayState.VERIFYING_ELIGIBILITY -> {
                            progressDialog.setContent(fragment.getString(R.string.loading))
                            progressDialog.show()
                        }

                        else -> progressDialog.cancel()
                    }
                })

        viewModel.errorLiveData.observe(fragment.viewLifecycleOwner, Observer {

            // Null error values are ignored, so clearing the error does not produce a dialog.
            it?.let {
                handleUPassError(it)
            }
        })

        viewModel.institutionList.observe(
                fragment.viewLifecycleOwner,
                Observer { it ->

                    it?.let {

                        // For example, a list of three institutions opens the picker, while a list
                        // of one calls verifyEligibility at once. A null institutionId is passed
                        // as an empty string. A null list falls through to the unexpected-error
                        // dialog below.
                        when (it.size) {
                            0 -> fragment.showDefaultErrorDialog(
                                    content = fragment.getString(R.string.upass_no_associated_institution_found)
                            )
                            1 -> viewModel.verifyEligibility(
                                    it.first().institutionId ?: "",
                                    fareMedium.uuid
                            )
                            else -> showInstitutionSelectionDialog(it)
                        }
                    } ?: fragment.showDefaultErrorDialog(content = fragment.getString(R.string.v3_unexpected_error))
                })

        viewModel.verificationStatus.observe(
                fragment.viewLifecycleOwner,
                Observer {

                    // The status value itself is never inspected: any non-null value is treated as
                    // success.
                    it?.also {

                        fragment.showDialog(
                                title = fragment.getString(R.string.upass_validation_success_title),
                                content = fragment.getString(R.string.upass_validation_success_message),
                                positiveText = fragment.getString(R.string.add_pass),
                                negativeText = fragment.getString(R.string.autoload_done),
                                positiveAction = {
                                    fragment.hideUPassOptionTemporarily()
                                    launchAddPasses()
                                },
                                negativeAction = {
                                    fragment.hideUPassOptionTemporarily()
                                }
                        )

                        // Returning here skips the generic error dialog, which is therefore shown
                        // only for a null status.
                        return@Observer
                    }

                    fragment.showDefaultErrorDialog(content = fragment.getString(R.string.v3_unexpected_error))
                })
    }

    private fun initProgressDialog() {
        fragment.context?.let {

            // progress(true, 0) makes the spinner indeterminate, and cancelable(false) stops back
            // presses and outside taps from dismissing it.
            progressDialog =
                    MaterialDialog.Builder(it)
                            .content(fragment.getString(R.string.loading))
                            .progress(true, 0)
                            .cancelable(false)
                            .build()
        }
    }

    /**
     * Does nothing when the fragment has no activity. The extras tell the buy-tickets screen not
     * to reload, where it was opened from, and which fare medium to use.
     */
    internal fun launchAddPasses() {

        fragment.activity?.also {

            it.startActivity(
                    Intent(it, BuyTicketsActivity::class.java).apply {
                        putExtra("reload", false)
                        putExtra("origin", "fare_medium_manage")
                        putExtra("fareMediumId", fareMedium.fareMediumId)
                    }
            )
        }
    }

    internal fun showInstitutionSelectionDialog(institutions: List<Institution>) {

        fragment.activity?.also {

            val dialog = BottomSheetDialog(it)
            // This flag is local to each sheet and captured by the listener, so every newly opened
            // picker accepts one selection again.
            var selectionMade = false

            val view = LinearRecyclerView(it).apply {

                setAdapter(
                        InstitutionSelectionAdapter(
                                institutions, object :
                                SelectionListener<Institution> {

                            override fun optionSelected(selection: Institution) {

                                // Dismissal and verification both wait 200 ms after the tap. The
                                // sheet stays open during that time, but only the first tap
                                // schedules a verification.
                                if (selectionMade) return
                                selectionMade = true
                                // Once the delay ends, the sheet is dismissed before
                                // verifyEligibility runs, so the sheet is already closed when the
                                // check starts.
                                fragment.postDelay(200) {

                                    dialog.dismiss()

                                    viewModel.verifyEligibility(
                                            selection.institutionId ?: "",
                                            fareMedium.uuid
                                    )
                                }

                            }
                        }
                ))
            }

            // The sheet's only content is the institution list.
            dialog.setContentView(view)
            dialog.show()
        }
    }

    /**
     * Shows one row per institution. A tap on a row's name is passed back through the listener
     * with the matching Institution.
     */
    class InstitutionSelectionAdapter(
            private val institutionList: List<Institution>,
            private val selectionListener: SelectionListener<Institution>
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {

            return institutionList.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

            holder.itemView.institutionName.text = institutionList[position].name

            holder.itemView.institutionName.setOnClickListener {
                // The index is read from holder.adapterPosition when the tap happens, not from the
                // position captured at bind time, because a recycled holder is rebound to other
                // rows.
                selectionListener.optionSelected(institutionList[holder.adapterPosition])
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

            val view = LayoutInflater
                    .from(parent.context)
                    .inflate(
                            R.layout.upass_institution_selection_row,
                            parent,
                            false
                    )

            // The holder adds nothing of its own. Rows reach their name view through the synthetic
            // institutionName property on itemView.
            return InstitutionHolder(view)
        }

        class InstitutionHolder(
                itemView: View
        ) : RecyclerView.ViewHolder(itemView)

    }

    /**
     * A single-method callback. In this component it is only used with Institution, for taps in
     * the picker.
     */
    interface SelectionListener<T> {

        fun optionSelected(selection: T): Unit

    }

}
