/*
 * Shows the rider's fare media in a list that snaps to one card, with a tabbed pager of action
 * pages built from the configured menu groups underneath. The presenter fills the list. The card
 * that settles in view is kept in cardInView and pushed to the pages through the shared
 * selectedFareMedium subject, while the card count goes through cardCount. A card is pushed only
 * when every ManageCardActionFragment child has its view. Each child view created later triggers
 * another push of cardInView, so a page that missed a push still gets the card. After a reload the
 * list scrolls to the card named in fareMediumIdToFocus.
 */
package co.tallato.manage

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import co.tallato.CustomerMobileApp
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.base.BaseMvpFragment
import co.tallato.domain.model.common.BMError
import co.tallato.domain.model.fare_medium.FareMedium
import co.tallato.helpers.ConfHelper
import co.tallato.manage.createOrLinkVirtualCard.CreateOrLinkCardActivity
import co.tallato.securityquestion.SecurityQuestionActivity
import co.tallato.tgt.R
import co.tallato.widgets.emptystateview.EmptyStateLayout
import com.google.android.material.tabs.TabLayout
import rx.Observable
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject
import javax.inject.Inject

/** The rider's cards as a carousel; under them, the actions of the card in view, one page per group. */
class ManageCardsFragment : BaseMvpFragment<ManageCards.View, ManageCards.Presenter>(), ManageCards.View {

    @Inject
    lateinit var presenter: ManageCards.Presenter

    @Inject
    lateinit var confHelper: ConfHelper

    @Inject
    lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

    private lateinit var cardsAdapter: ManageCardsAdapter
    private lateinit var emptyStateLayout: EmptyStateLayout
    private lateinit var cardsRecyclerView: RecyclerView
    /**
     * The cards as last shown, in list order, so that a scroll position maps straight to a card.
     */
    private var fareMedia: List<FareMedium> = emptyList()
    /**
     * Set by reload and read by the next showFareMedia; an id not found in the list gives the
     * first card.
     */
    private var fareMediumIdToFocus: String? = null
    /**
     * The card last selected, kept even when it could not yet be pushed to the pages, so it can be
     * pushed again when a page view is created.
     */
    private var cardInView: FareMedium? = null

    override fun createPresenter() = presenter

    override fun getLayoutRes() = R.layout.fragment_manage_cards

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        emptyStateLayout = view.findViewById(R.id.emptyStateLayout)
        cardsRecyclerView = view.findViewById(R.id.cardsRecyclerView)
        cardsAdapter = ManageCardsAdapter(confHelper)
        cardsRecyclerView.adapter = cardsAdapter
        // Snaps the list so that a scroll settles with one card in view.
        PagerSnapHelper().attachToRecyclerView(cardsRecyclerView)
        cardsRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Selects only once scrolling stops, so cards passed over are never pushed to the
                // pages.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) selectCardInView()
            }
        })
        // A missing menuGroups value is treated as no groups.
        val groups = confHelper.fareMediumCardDetails.menuGroups ?: emptyList()
        val pager = view.findViewById<ViewPager>(R.id.optionsViewPager)
        pager.adapter = ManageCardOptionAdapter(childFragmentManager, groups)
        view.findViewById<TabLayout>(R.id.optionTabs).setupWithViewPager(pager)
        // Passing false watches only this fragment's direct children. Each child view created
        // re-runs select, so a page made after the card was chosen gets it then.
        childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                cardInView?.let { select(it) }
            }
        }, false)
        view.findViewById<Button>(R.id.addCardButton).setOnClickListener {
            // Started through the activity, so the request code reaches
            // ManageCardsActivity.onActivityResult unchanged and triggers reload there.
            activity?.startActivityForResult(Intent(activity, CreateOrLinkCardActivity::class.java), ManageCardsActivity.CREATE_OR_LINK)
        }
        analyticsPlatformAdapter.manageCardsScreenOpened("", "")
        // The first load; later loads come from reload and from the error retry.
        presenter.loadFareMedia(false)
    }

    /** Reloads the cards from the backend, then shows the one with this id (after an action changed it). */
    fun reload(fareMediumIdToFocus: String?) {
        // Stored before loading because showFareMedia reads it when the answer arrives.
        this.fareMediumIdToFocus = fareMediumIdToFocus
        presenter.loadFareMedia(true)
    }

    private fun selectCardInView() {
        // Returns NO_POSITION (-1) when no card is fully visible; the indices check below then
        // ignores it.
        val position = (cardsRecyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        if (position in fareMedia.indices) select(fareMedia[position])
    }

    /** Hands the card to the pages of actions once each page has its list (a page made later gets it then). */
    private fun select(fareMedium: FareMedium) {
        cardInView = fareMedium
        // A page whose view does not exist yet cannot take the card, so the push waits for the
        // lifecycle callback set in onViewCreated.
        val pages = childFragmentManager.fragments.filterIsInstance<ManageCardActionFragment>()
        // With no pages nothing is pushed, but cardInView still keeps the card.
        if (pages.isNotEmpty() && pages.all { it.view != null }) selectedFareMedium.onNext(fareMedium)
    }

    override fun showLoading() = emptyStateLayout.showLoading(R.drawable.available_passes_empty_state, R.string.loading)

    override fun hideLoading() = emptyStateLayout.showContent()

    override fun showFareMedia(fareMedia: List<FareMedium>) {
        // Kept so that scroll positions and uuids can be mapped back to cards.
        this.fareMedia = fareMedia
        cardsAdapter.addAll(fareMedia)
        // The BehaviorSubject keeps this count for pages that subscribe later.
        cardCount.onNext(fareMedia.size)
        // Example: with cards A, B and C and a focus of B, the index is 1. An id not found gives
        // -1, which is raised to 0, the first card. The presenter sends only non-empty lists, so
        // index 0 always exists.
        val focus = fareMedia.indexOfFirst { it.fareMediumId == fareMediumIdToFocus }.coerceAtLeast(0)
        cardsRecyclerView.scrollToPosition(focus)
        // Selected here directly rather than waiting for a scroll to settle.
        select(fareMedia[focus])
        // Runs on every non-empty load, so each reload checks the questions again.
        presenter.checkIfSecurityQuestionsAreAnswered()
    }

    override fun updateFareMedium(fareMedium: FareMedium) {
        // Finds the card by uuid, whereas focusing a card matches on fareMediumId.
        cardsAdapter.notifyItemChanged(fareMedia.indexOfFirst { it.uuid == fareMedium.uuid })
    }

    override fun showNoFareMedia() {
        // Tells the pages that there are no cards.
        cardCount.onNext(0)
        emptyStateLayout.showEmpty(R.drawable.available_passes_empty_state, getString(R.string.msg_no_passes_available),
            null, getString(R.string.fare_medium_create_virtual_card)) {
            // Takes the same path as the add button: the result reaches ManageCardsActivity, which
            // reloads the list.
            activity?.startActivityForResult(Intent(activity, CreateOrLinkCardActivity::class.java), ManageCardsActivity.CREATE_OR_LINK)
        }
    }

    /**
     * Shows the error state with a retry that forces a reload. This is also used when only one
     * card's contents fail.
     */
    override fun showError(error: BMError) {
        emptyStateLayout.showError(R.drawable.error_material, getString(R.string.something_went_wrong),
            error.message, getString(R.string.popup_retry)) { presenter.loadFareMedia(true) }
    }

    override fun enforceSecurityQuestions() {
        // Started with startActivity, so its result does not come back to this screen.
        startActivity(Intent(context, SecurityQuestionActivity::class.java))
    }

    /**
     * This screen applies no theme colours of its own.
     */
    override fun setDataThemeColors() = Unit

    override fun setBackgroundThemeColors() = Unit

    override fun setAccentThemeColors() = Unit

    companion object {
        // Not replayed: a page of actions subscribes when it is made, before its list exists (see select).
        private val selectedFareMedium: PublishSubject<FareMedium> = PublishSubject.create()
        /**
         * Replays the latest count to each new subscriber, so a page made after loading still
         * learns how many cards there are.
         */
        private val cardCount: BehaviorSubject<Int> = BehaviorSubject.create()

        /** The card in view, read by each page of actions. */
        var selectedFareMediumObservable: Observable<FareMedium>? = selectedFareMedium

        /** How many cards the rider has (a balance needs two). */
        var cardCountObservable: Observable<Int>? = cardCount

        fun newInstance() = ManageCardsFragment()
    }
}
