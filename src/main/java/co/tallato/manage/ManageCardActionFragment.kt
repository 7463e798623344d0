/*
 * Shows one page of card-management menu items for the selected fare medium and routes a tapped
 * item to the screen that handles it. The menu list comes from the fragment arguments, while the
 * selected card and the card count arrive through ManageCardsFragment's observables. The card
 * subscription lives from construction to onDestroy, and the count subscription lives from
 * onViewCreated to onDestroyView. Each time a card is selected, the items are re-flagged and
 * pushed to the adapter. Taps reach showScreen, where some actions must first pass guard checks
 * that show a dialog instead.
 */
package co.tallato.manage

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import co.tallato.CustomerMobileApp
import co.tallato.tgt.R
import co.tallato.autoload.AutoloadActivity
import co.tallato.base.BaseMvvmFragment
import co.tallato.card_history.CardHistoryActivity
import co.tallato.domain.model.fare_medium.FareMedium
import co.tallato.init_fare_capping.InitFareCappingActivity
import co.tallato.manage.available_passes.AvailablePassesActivity
import co.tallato.manage.block_unblock_card.BlockUnblockCardActivity
import co.tallato.manage.remove_physical_card.RemovePhysicalFareMediumActivity
import co.tallato.manage.upass.UPassValidationUIComponent
import co.tallato.sdk.model.menu.MenuItem
import co.tallato.subscriptions.ListSubscriptionsActivity
import co.tallato.transfer_balance.TransferBalanceActivity
import co.tallato.widgets.util.showMaterialDialog
import kotlinx.android.synthetic.main.fragment_manage_options.*

import rx.Subscription
import rx.subscriptions.CompositeSubscription

class ManageCardActionFragment : BaseMvvmFragment(), FareMediumCardDetailsAdapter.ItemClickCallback {
    /**
     * Filled from the arguments in onViewCreated; updateCardActions mutates these same objects in
     * place and hands the list back to the adapter.
     */
    private lateinit var menuItems: List<MenuItem>
    private var selectedFareMedium: FareMedium? = null
    /**
     * Latest value from cardCountObservable; it stays 0 until the first emission, so
     * restrictIfSingleCard refuses until then.
     */
    private var cardCount: Int = 0
    /**
     * Holds both subscriptions so onDestroy can end them together.
     */
    private val subscriptions: CompositeSubscription = CompositeSubscription()
    private var cardCountSubscription: Subscription? = null

    init {
        // Subscribed at construction, before any view exists; each emission stores the card and
        // refreshes the menu flags.
        subscriptions.add(ManageCardsFragment.selectedFareMediumObservable?.subscribe{
            selectedFareMedium = it
            updateCardActions(it)
        })
    }

    /**
     * Runs the given action only when the selected card is not blocked; a null card counts as not
     * blocked, because a null state is not 2.
     */
    private fun restrictActionIfCardIsBlocked(funToBeExecuted: () -> Unit) {
        // State 2 marks a blocked card
        if (selectedFareMedium?.state == 2) {
            showMaterialDialog(context,
                R.string.fare_medium_your_card_is_blocked_title,
                R.string.fare_medium_your_card_is_blocked_body,
                R.string.ok
            )
        } else {
            funToBeExecuted()
        }
    }

    private fun restrictIfSingleCard(funToBeExecuted: () -> Unit) {
        // With fewer than two cards there is nothing to transfer to, so a count of 1 (or the
        // initial 0) shows the error dialog.
        if (cardCount < 2) {
            showMaterialDialog(context, R.string.popup_error, R.string.transfer_balance_one_faremedium_error,
                R.string.ok)
        } else {
            funToBeExecuted()
        }
    }

    private fun restrictIfZeroBalance(funToBeExecuted: () -> Unit) {
        // A null card or any non-zero stored value lets the action run; only a stored value of
        // exactly 0 shows the dialog.
        if (selectedFareMedium?.storedValue == 0) {
            showMaterialDialog(context, R.string.transfer_balance_fare_medium_zero_balance_title,
                R.string.transfer_balance_fare_medium_zero_balance_message,
                R.string.ok)
        } else {
            funToBeExecuted()
        }
    }

    private fun updateCardActions(fareMedium: FareMedium) {
        for (menuItem in menuItems) {
            // Only the U-Pass validation item can be hidden, and only when the card already has an
            // institution account id; items without an action stay visible.
            menuItem.shouldHide = menuItem.action?.let {
                it.screen == "upass_validation" && fareMedium.institutionAccountId != null
            } ?: false
        }
        // The cast relies on onViewCreated having installed this adapter type.
        val adapter = recyclerView.adapter as FareMediumCardDetailsAdapter
        adapter.updateMenuItem(menuItems)
    }

    fun hideUPassOptionTemporarily() {
        selectedFareMedium?.let {
            // An empty string is non-null, so updateCardActions hides the U-Pass item until a new
            // card emission replaces this object.
            it.institutionAccountId = ""
            updateCardActions(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(context).inflate(R.layout.fragment_manage_options, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends both subscriptions only when the fragment itself is destroyed, not when just its
        // view goes.
        subscriptions.unsubscribe()
    }

    override fun onInject() {
        CustomerMobileApp.appComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments give an empty menu instead of failing.
        menuItems = arguments?.getParcelableArrayList<MenuItem>(ARG_FARE_MEDIUM_MENU_OPTIONS) ?: arrayListOf()
        recyclerView.adapter = FareMediumCardDetailsAdapter(confHelper, this, menuItems)
        // Resubscribed for each new view; onDestroyView drops it again.
        cardCountSubscription = ManageCardsFragment.cardCountObservable?.subscribe {
            cardCount = it
        }
        subscriptions.add(cardCountSubscription)
    }

    companion object {
        private const val ARG_FARE_MEDIUM_MENU_OPTIONS = "fare_medium_menu_options"

        /**
         * Stores the menu list in the arguments rather than in a field, so it is restored with the
         * fragment.
         */
        fun newInstance(menuItems: ArrayList<MenuItem>): ManageCardActionFragment {
            val instance = ManageCardActionFragment()
            instance.arguments = Bundle().apply {
                putParcelableArrayList(ARG_FARE_MEDIUM_MENU_OPTIONS, menuItems)
            }
            return instance
        }
    }

    /**
     * Does nothing unless the fragment is attached and a card is selected; unknown action names
     * fall to the else branch and are ignored.
     */
    override fun showScreen(fareType: String?, title: String?) {
        activity?.let {
            selectedFareMedium?.let {
                when (fareType) {
                    "block_unblock_card" -> {
                        val intent = Intent(activity, BlockUnblockCardActivity::class.java).apply {
                            putExtra("fare_media", selectedFareMedium)
                            putExtra("title", title)
                        }
                        // These request codes are passed to the activity, so that is
                        // where these results arrive.
                        activity?.startActivityForResult(intent, ManageCardsActivity.BLOCK_UNBLOCK)
                    }

                    "transfer_balance" -> {
                        // The checks run outermost first: blocked card, then card count, then
                        // balance. The first check that fails shows its dialog and stops the
                        // chain.
                        restrictActionIfCardIsBlocked {
                            restrictIfSingleCard {
                                restrictIfZeroBalance {
                                    val intent = Intent(activity, TransferBalanceActivity::class.java).apply {
                                        putExtra("fare_media", selectedFareMedium)
                                        putExtra("title", title)
                                    }
                                    activity?.startActivityForResult(intent, ManageCardsActivity.TRANSFER_BALANCE)
                                }
                            }
                        }
                    }

                    "available_passes" -> {
                        val intent = Intent(activity, AvailablePassesActivity::class.java).apply {
                            putExtra("fare_media", selectedFareMedium)
                            putExtra("title", title)
                        }
                        // Plain startActivity, so no result comes back for this screen.
                        activity?.startActivity(intent)
                    }

                    "autoloads" -> {
                        restrictActionIfCardIsBlocked {
                            val intent = Intent(activity, AutoloadActivity::class.java).apply {
                                // This screen gets only the card id, not the whole card object.
                                putExtra("fare_media_id", selectedFareMedium!!.fareMediumId)
                                putExtra("title", title)
                            }
                            activity?.startActivity(intent)
                        }
                    }

                    "card_history" -> {
                        val intent = Intent(activity, CardHistoryActivity::class.java).apply {
                            putExtra("fare_media", selectedFareMedium)
                            putExtra("title", title)
                        }
                        activity?.startActivity(intent)
                    }

                    "pass_auto_renewals" -> {
                        restrictActionIfCardIsBlocked {
                            val intent = Intent(activity, ListSubscriptionsActivity::class.java).apply {
                                putExtra("fare_media_id", selectedFareMedium!!.fareMediumId)
                                putExtra("title", title)
                            }
                            activity?.startActivity(intent)
                        }
                    }

                    "remove_physical_card" -> {
                        val intent = Intent(activity, RemovePhysicalFareMediumActivity::class.java).apply {
                            putExtra("fare_media", selectedFareMedium)
                            putExtra("title", title)
                        }
                        // Uses startActivityForResult with REMOVE_CARD so the activity learns the
                        // outcome.
                        activity?.startActivityForResult(intent, ManageCardsActivity.REMOVE_CARD)
                    }

                    "upass_validation" -> {
                        restrictActionIfCardIsBlocked {
                            selectedFareMedium?.let {
                                // The validation UI is built in place instead of launching an
                                // activity.
                                UPassValidationUIComponent(this, it)
                            }
                        }
                    }

                    "fare_capping" -> {
                        val intent = Intent(activity, InitFareCappingActivity::class.java).apply {
                            putExtra("fare_media", selectedFareMedium)
                            putExtra("title", title)
                        }
                        activity?.startActivity(intent)
                    }
                    else -> Unit
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // CompositeSubscription.remove also unsubscribes it, so counts stop arriving while no view
        // exists.
        cardCountSubscription?.let { subscriptions.remove(it) }
        cardCountSubscription = null
    }
}
