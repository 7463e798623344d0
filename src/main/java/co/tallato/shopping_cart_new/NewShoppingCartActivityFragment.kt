/*
 * Shows the shopping cart, which is stored as JSON in shared preferences under
 * "entity_result_list". Its items go into a RecyclerView through BuyProductsAdapter, and the
 * screen shows either a total or an empty-cart state. onViewCreated must build the adapter before
 * reading the stored list, because the read hands the list to that adapter. While resumed, every
 * preference change re-reads and re-totals the cart; onPause writes the in-memory list back and
 * stops listening. Checkout opens AcceptPaymentActivity unless the cart holds more than 20
 * tickets.
 */
package co.tallato.shopping_cart_new

import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.TextUtils
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent

import androidx.recyclerview.widget.LinearLayoutManager

import co.tallato.CustomerMobileApp
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.base.BaseMvvmFragment
import co.tallato.buy_tickets.BuyProductsAdapter
import co.tallato.buy_tickets.BuyTicketsActivity
import co.tallato.sdk.model.product_search.entity.EntityResult
import co.tallato.shopping_cart.AcceptPaymentActivity
import co.tallato.tgt.R

import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_shopping_cart_new.*

class NewShoppingCartActivityFragment : BaseMvvmFragment(), SharedPreferences.OnSharedPreferenceChangeListener {

    @Inject
    lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    // Both values are copied from the launching intent in onCreate and passed on to
    // AcceptPaymentActivity; reload stays null if no activity is attached.
    private var reload: Boolean? = null
    private var fareMediumId: String? = null

    private lateinit var buyProductsAdapter: BuyProductsAdapter

    private var entityResults: List<EntityResult>? = null

    // Total quantity across all items, for example quantities 2 and 3 give 5; it is 0 when no list
    // has been loaded.
    private val noOfTicketsInCart: Int
        get() = entityResults?.map { it.quantity }?.sum() ?: 0


    // Puts the screen in the empty state first and switches to the list only if the stored JSON
    // parses to a non-empty list. When the key is absent, entityResults keeps its previous value
    // while the empty layout stays visible.
    private fun getProductEntityListFromSharedPrefs() {
        val productEntityListString = sharedPreferences.getString("entity_result_list",null)
        // Must run before the visibility changes below so that they animate.
        prepareTransition()
        showEmptyCart()
        if(productEntityListString!=null){
            // The anonymous TypeToken keeps the generic List<EntityResult> type, which type
            // erasure would otherwise drop.
            entityResults = gson.fromJson<List<EntityResult>?>(
                productEntityListString,
                object : TypeToken<List<EntityResult>>() {}.type
            )
            if (entityResults != null && entityResults!!.isNotEmpty()) {
                shoppingCartEmptyLayout.visibility = View.GONE
                buyProductsAdapter.updateProductList(entityResults!!)
                totalRelativeLayout.visibility = View.VISIBLE
            } else {
                // Reached for a stored list that is empty or parses to null.
                emptyCartTextViews.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                emptyCartTextViews.announceForAccessibility(getString(R.string.shopping_cart_is_empty))

            }
        }
    }




    // Announces the buy-tickets button name on the root view. It sets the empty-cart description
    // only for a loaded empty list; a null list skips it.
    private fun makeAuditoryAnnouncement(view: View) {
        view.announceForAccessibility(getString(R.string.buy_tickets_button_name))
        if (entityResults?.isEmpty() == true) {
            emptyCartTextViews.contentDescription=(getString(R.string.shopping_cart_is_empty))
        }

    }

    // Animates layout changes in rlShoppingCart over 200 ms, and only on API 23 and above.
    private fun prepareTransition() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            TransitionManager.beginDelayedTransition(rlShoppingCart, AutoTransition().setDuration(200))
        }
    }

    private fun setProductListAdapter() {
        productListRecyclerView.setHasFixedSize(true)
        productListRecyclerView.layoutManager = LinearLayoutManager(activity?.applicationContext)
        // The flag is true when a non-empty fareMediumId was passed in. This must run before any
        // call that touches buyProductsAdapter, since reading a lateinit property before it is set
        // throws.
        buyProductsAdapter = BuyProductsAdapter(this, !TextUtils.isEmpty(fareMediumId))

        productListRecyclerView.adapter = buyProductsAdapter
        // Lets the list itself take focus before any of its rows.
        productListRecyclerView.descendantFocusability= ViewGroup.FOCUS_BEFORE_DESCENDANTS
    }

    private fun setUpBackgroundColors() {
        shoppingCartEmptyLayout.backgroundTintList =
            ColorStateList.valueOf(confHelper.backgroundThemeBackgroundColor)
        emptyCartImageView.imageTintList =
            ColorStateList.valueOf(confHelper.backgroundThemeAccentColor)
        checkoutButton.backgroundTintList =
            ColorStateList.valueOf(confHelper.accentThemeBacgroundColor)
    }

    private fun showEmptyCart() {
        totalRelativeLayout.visibility = View.GONE
        shoppingCartEmptyLayout.visibility = View.VISIBLE
        shoppingCartEmptyLayout.importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_YES
        emptyCartTextViews.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }

    // The dialog is built only while attached to an activity; otherwise nothing is shown.
    private fun showShoppingCartFullErrorDialog() {
        val builder = activity?.let {
            MaterialDialog.Builder(it)

                .title(R.string.buy_tickets_popup_order_limit_reached)
                .content(R.string.buy_tickets_popup_order_limit_reached_msg)
                .positiveText(R.string.ok)
                .positiveColor(confHelper.dataThemeAccentColor)
                .onPositive { dialog, _ -> dialog.dismiss() }
        }
        builder?.show()
    }

    private fun startAcceptPaymentActivity() {
        // The limit counts quantities, not items: 20 tickets proceed to payment, 21 show the
        // dialog.
        if (noOfTicketsInCart > 20) {
            showShoppingCartFullErrorDialog()
        } else {
            val acceptPaymentIntent = Intent(activity, AcceptPaymentActivity::class.java)
            acceptPaymentIntent.putExtra("reload", reload)
            acceptPaymentIntent.putExtra("origin", "shopping_cart")
            acceptPaymentIntent.putExtra("fareMediumId", fareMediumId)
            startActivity(acceptPaymentIntent)
        }
    }

    private fun startBuyTicketsActivity() {
        val buyTicketsIntent = Intent(activity, BuyTicketsActivity::class.java)
        // Clears the current task so BuyTicketsActivity becomes its root.
        buyTicketsIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        buyTicketsIntent.putExtra("origin", "shopping_cart")
        val intent = activity?.intent
        if (intent != null) {
            val bundle = intent.extras
            if (bundle != null) {
                // These extras are added after "origin", so an incoming extra with that key
                // replaces "shopping_cart".
                buyTicketsIntent.putExtras(bundle)
            }
        }
        startActivity(buyTicketsIntent)

    }

    // Adds salePrice times quantity in Int arithmetic; for example, items (150, 2) and (300, 1)
    // give 600, which confHelper formats with the currency symbol. A null list leaves the views
    // unchanged.
    private fun updateTotalDetails() {
        entityResults?.let {
            var total = 0
            for (i in it.indices) {
                val quantity = it[i].quantity
                total += it[i].salePrice * quantity
            }
            totalValueTextView.text = confHelper.getConfigurationPurchaseOptionsCurrencySymbol(total)
            totalRelativeLayout.contentDescription = getString(R.string.shopping_cart_total_amount_is_voonly) + "\n" + confHelper.getConfigurationPurchaseOptionsCurrencySymbol(total) + " "

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once, when the fragment is created.
        reload = activity?.intent?.getBooleanExtra("reload", false)
        fareMediumId = activity?.intent?.getStringExtra("fareMediumId")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_shopping_cart_new, container, false)
    }


    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    override fun onPause() {
        super.onPause()
        // Saves the current list before listening stops.
        updateShoppingCart(entityResults)
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onResume() {
        super.onResume()
        sharedPreferences.registerOnSharedPreferenceChangeListener(this)
    }

    // Runs for a change to any key, not only the cart key.
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        getProductEntityListFromSharedPrefs();
        updateTotalDetails()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setProductListAdapter()
        getProductEntityListFromSharedPrefs()
        makeAuditoryAnnouncement(view)
        updateTotalDetails()
        setUpBackgroundColors()

        buyTicketsEmptyCartButton.setOnClickListener {
            analyticsPlatformAdapter.viewStoreSelected()
            startBuyTicketsActivity()
        }
        checkoutButton.setOnClickListener { startAcceptPaymentActivity() }
        // The "Source" extra is logged only when the intent carries it.
        if (activity?.intent!!.hasExtra("Source")) {
            analyticsPlatformAdapter.cartScreenDisplayed(activity?.intent!!.getStringExtra("Source"))
        }
    }

    // Updates only the in-memory list and the total; nothing is saved until updateShoppingCart or
    // onPause runs.
    fun updateEntityResultList(entityResults: List<EntityResult>) {
        this.entityResults = entityResults
        updateTotalDetails()
    }

    // Replaces the list and saves it as JSON with apply, which writes asynchronously. The write
    // notifies registered change listeners, so while resumed this screen reloads from the stored
    // copy.
    fun updateShoppingCart(entityResults: List<EntityResult>?) {
        this.entityResults = entityResults
        sharedPreferences?.run {
            this
                .edit()
                .putString("entity_result_list", gson?.toJson(entityResults))
                .apply()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
