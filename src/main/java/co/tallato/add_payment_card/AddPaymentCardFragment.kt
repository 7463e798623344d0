/*
 * Collects a payment card and billing details in a form, checks each field as it is typed and
 * submits the card through AddPaymentCardViewModel. Every input gets a validator that serves as
 * both its InputFilter and a TextWatcher. A second watcher and a focus listener call a per-field
 * listener method, which shows or clears the error on that field's TextInputLayout. A separate Rx
 * subscription per field re-evaluates isValid after typing pauses and fades or restores the save
 * button. Saving reads the fields, calls addCard and observes the result, which shows loading,
 * reports an error, or finishes the activity; a card.io scan fills the card number on the next
 * resume.
 */
package co.tallato.add_payment_card

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.method.DigitsKeyListener
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.TextView

import androidx.core.graphics.ColorUtils
import androidx.lifecycle.Observer

import co.tallato.AssetParser
import co.tallato.CustomerMobileApp
import co.tallato.add_payment_card.Helper.TextWatcherHelper
import co.tallato.add_payment_card.validators.CardCvvValidator
import co.tallato.add_payment_card.validators.CardExpirationValidator
import co.tallato.add_payment_card.validators.CardNumberValidator
import co.tallato.add_payment_card.validators.EmptyValidator
import co.tallato.add_payment_card.validators.TextValidator
import co.tallato.add_payment_card.validators.ZipCodeValidator
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.base.BaseMvvmFragment
import co.tallato.domain.model.common.Result
import co.tallato.sdk.model.payment_methods.PaymentMethods
import co.tallato.tgt.R
import co.tallato.widgets.emptystateview.EmptyStateLayout
import co.tallato.widgets.util.setCursorForEditTextInAccessibilityMode

import com.bumptech.glide.Glide
import com.jakewharton.rxbinding.widget.RxTextView

import io.card.payment.CardIOActivity
import io.card.payment.CardType
import io.card.payment.CreditCard

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_payment_card.*

import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription

/**
 * Keeps its instance across configuration changes, so validators, the chosen country and the view
 * model survive while views are rebuilt; onViewCreated rewires every field each time a new view is
 * created.
 */
class AddPaymentCardFragment : BaseMvvmFragment() {

    /**
     * Filled by onInject; supplies the country and state lists that initCountryAndStateValidators
     * puts into the spinners.
     */
    @Inject
    lateinit var assetParser: AssetParser

    /**
     * Receives the scan-selected event and the success or failure of each add-card attempt.
     */
    @Inject
    lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

    private lateinit var viewModel: AddPaymentCardViewModel

    /**
     * Each entry is compared with the lowercased detected card name, so only lowercase entries can
     * match; an empty list accepts every card type.
     */
    private lateinit var acceptedPaymentMethods: ArrayList<String>

    /**
     * Result of the last cardNumberTypeValidator run. isValid requires it, so an unsupported card
     * type blocks saving even when the number itself validates.
     */
    private var isCardTypeAccepted = true
    /**
     * Assigned by the init methods that onViewCreated calls, except stateValidator, which is set
     * on a non-US country selection. Each one is installed as its field's filter and text watcher,
     * and isValid reads their isValid flags.
     */
    private lateinit var cardNumberValidator: TextValidator
    private lateinit var cardExpirationValidator: TextValidator
    private lateinit var cardCVVValidator: TextValidator
    private lateinit var zipCodeValidator: TextValidator
    private lateinit var addressValidator: TextValidator
    private lateinit var firstNameValidator: TextValidator
    private lateinit var lastNameValidator: TextValidator
    private lateinit var cityValidator: TextValidator
    private lateinit var emailValidator: TextValidator
    private lateinit var stateValidator: TextValidator
    /**
     * Card number returned by the card scanner
     */
    private var scannedCardNumber: String? = null
    /**
     * Looked up in onCreateView so that onCardAddResult can switch between the saving view and the
     * form.
     */
    private var emptyStateLayout: EmptyStateLayout? = null
    /**
     * Code of the country chosen in spinnerCountry, read from the same index of
     * assetParser.loadCountries(). The value US switches the state input from free text to
     * spinnerStateUS.
     */
    var countryCode: String? = null
    /**
     * Set only by a spinnerStateUS selection; addPaymentCard sends it as the state when
     * countryCode is US.
     */
    var stateCodeOrName: String? = null
    /**
     * Holds the debounced save-button subscriptions. It is cleared in onDestroyView and again
     * before re-subscribing, so a rebuilt view does not keep listeners on old EditTexts.
     */
    private val subscriptions = CompositeSubscription()

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Inflates through the activity's menu inflater; the menu supplies the scan item that
        // onOptionsItemSelected handles.
        activity!!.menuInflater.inflate(R.menu.menu_add_payment_card, menu)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the Rx subscriptions bound to the views being destroyed, because the retained
        // fragment outlives them.
        subscriptions.clear()
    }

    override fun onInject() {
        // Fills the @Inject fields from the application component.
        CustomerMobileApp.component.inject(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.scan) {
            // Starts the card.io scanner with request code 101; onActivityResult accepts only that
            // code.
            startActivityForResult(Intent(context, CardIOActivity::class.java), 101)
            analyticsPlatformAdapter.featureScanCardSelected()
        }
        // The scan item still falls through to the superclass result.
        return super.onOptionsItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = createViewModel(AddPaymentCardViewModel::class.java)
        // Reads the accepted card types from the host activity's intent extra. A missing extra
        // gives an empty list, which cardNumberTypeValidator treats as accept-all.
        acceptedPaymentMethods = activity?.intent?.getStringArrayListExtra("accepted_payments") ?: ArrayList()
        // Keeps this instance across configuration changes, so viewModel, the validators and
        // countryCode survive.
        retainInstance = true
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_payment_card, container, false)
        // Kept as a field so that onCardAddResult can show loading and content states.
        emptyStateLayout = view.findViewById<View>(R.id.emptyStateLayout) as EmptyStateLayout
        return view
    }

    override fun onResume() {
        super.onResume()
        // A scanned number is held until resume and cleared after use, so later resumes do not
        // overwrite what the user typed; setText runs the card field's watchers the same way
        // typing does.
        if (!scannedCardNumber.isNullOrEmpty()) {
            editTextCard.setText(scannedCardNumber)
            scannedCardNumber = null
        }
        // Shows the name, city, email and country fields only when confHelper requires additional
        // card fields; isValid uses the same flag to decide whether those fields count.
        setVisibilityOfAdditionCCFields(if (confHelper.isAdditionalCCFieldsRequired) View.VISIBLE else View.GONE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The card watcher installed here reads cardCVVValidator, so no text may reach the card
        // field until initCardCVVValidator has run. setCardIcon("") only loads the default icon
        // and leaves isCardTypeAccepted true, because the field is empty.
        initCardNumberValidator()
        setCardIcon("")
        initCardExpirationValidator()
        initCardCVVValidator()
        initZipPostalValidator()
        initAddressValidator()
        initFirstNameValidator()
        initLastNameValidator()
        initCityValidator()
        initEmailValidator()
        initCountryAndStateValidators()
        initKeyListener()
        // Runs after every validator exists, because each debounced event reads isValid, which
        // touches all of them.
        initSaveButtonEnablerListener()
        buttonSave.setOnClickListener(View.OnClickListener { addPaymentCard() })
        setCursorOnEndInAccessibilityMode()
    }

    private fun addPaymentCard() {

        // When offline, an attempt only shows the connection dialog and never reaches validation.
        if (isOnline()) {
            if (isValid) {
                // Strips whitespace, so a spaced number such as 1234 5678 is sent as 12345678;
                // scanned numbers arrive formatted with spaces.
                val cardNumber = editTextCard.text.toString().replace("\\s+".toRegex(), "")
                // Reached only after isValid passed. It takes characters 0–1 as the month and
                // everything from index 3 as a two-digit year prefixed with 20, so text 12/34
                // gives month 12 and year 2034.
                val cardExpiryMonth = editTextExpiration.text.toString().substring(0, 2)
                val cardExpiryYear = "20" + editTextExpiration.text.toString().substring(3)
                val cardCvv = editTextCVV.text.toString()
                val cardZipCode = editTextZipCode.text.toString()
                // Trims leading and trailing characters at or below the space code, which covers
                // spaces and control characters.
                val address = editTextAddress.text.toString().trim { it <= ' ' }
                val label = editTextLabel.text.toString().trim { it <= ' ' }
                val firstName = editTextFirstName.text.toString().trim { it <= ' ' }
                val lastName = editTextLastName.text.toString().trim { it <= ' ' }
                val city = editTextCity.text.toString().trim { it <= ' ' }
                val email = editTextEmail.text.toString().trim { it <= ' ' }
                // Outside the US the typed state text is sent; for the US the code stored from
                // spinnerStateUS is sent.
                val state = if (countryCode != "US")
                    editTextState.text.toString().trim { it <= ' ' }
                else stateCodeOrName!!

                hideKeyboard()

                // addCard may return null, and then nothing is observed. Otherwise each Result
                // update goes to onCardAddResult while this fragment's lifecycle is active.
                viewModel.addCard(
                        cardNumber = cardNumber,
                        cardMonth = cardExpiryMonth,
                        cardYear = cardExpiryYear,
                        cardCvv = cardCvv,
                        cardZipCode = cardZipCode,
                        cardAddress = address,
                        cardLabel = label,
                        cardFirstName = firstName,
                        cardLastName = lastName,
                        cardCity = city,
                        cardCountry = countryCode,
                        state = state,
                        cardEmail = email)?.observe(this, Observer(::onCardAddResult))
            } else {
                //WE SHOW ALL ERROR FOR ALL FIELD
                cardNumberValidationListener(true)
                // Passing true runs each listener in lost-focus mode, so fields that are empty or
                // partly filled also show their error.
                initExpirationValidationListener(true)
                cardCVVValidationListener(true)
                initZipPostalListener(true)
                initFirstNameListener(true)
                initLastNameListener(true)
                initAddressListener(true)
                initCityListener(true)
                initEmailListener(true)
            }
        } else connectionErrorDialog()
    }

    /**
     * Shared rule for the per-field listeners. Full-length text shows or clears the error
     * according to the validator's verdict. Shorter text is left alone while typing (lostFocus
     * false) but marked invalid once focus leaves or save is pressed (lostFocus true). The other
     * listener methods below follow the same three branches, each with its own layout and message.
     */
    private fun cardCVVValidationListener(lostFocus: Boolean) {
        if (cardCVVValidator.hasFullLengthText()) {
            if (cardCVVValidator.isTextValid) {
                // Turning error display off as well as nulling the text removes the error area
                // from the layout.
                textInputLayoutCVV.error = null
                textInputLayoutCVV.isErrorEnabled = false
            } else {
                textInputLayoutCVV.isErrorEnabled = true
                textInputLayoutCVV.error = getString(R.string.payment_card_cvv_is_invalid)
            }
        } else if (lostFocus) {
            textInputLayoutCVV.isErrorEnabled = true
            textInputLayoutCVV.error = getString(R.string.payment_card_cvv_is_invalid)
        }
    }

    /**
     * Checks the detected card type against acceptedPaymentMethods and shows the unsupported-type
     * error on the card field. For example, with a list holding only visa, a non-empty number
     * whose name lowercases to anything else and is not PaymentCard.DEFAULT sets
     * isCardTypeAccepted false. An empty field or the DEFAULT name is always accepted.
     */
    private fun cardNumberTypeValidator(cardNameType: String) {
        if (acceptedPaymentMethods.isEmpty()) {
            isCardTypeAccepted = true
            return
        }

        // The else branch also clears any card number error, so this call can hide an
        // invalid-number message set earlier.
        if (editTextCard.text != null && editTextCard.text?.isNotEmpty()!!
                && cardNameType != PaymentCard.DEFAULT.cardName
                && !acceptedPaymentMethods.contains(cardNameType.toLowerCase())) {
            isCardTypeAccepted = false
            showCardNumberError(true, getString(R.string.add_card_unsupported_card_type_error))
        } else {
            isCardTypeAccepted = true
            showCardNumberError(false, null)
        }
    }

    /**
     * For a valid full-length number it re-runs the type check and, while typing, moves to the
     * next field with IME_ACTION_NEXT; on focus loss it leaves focus where it is.
     */
    private fun cardNumberValidationListener(lostFocus: Boolean) {
        if (cardNumberValidator.hasFullLengthText()) {
            if (cardNumberValidator.isTextValid) {
                showCardNumberError(false, null)
                // Runs after the error is cleared, so an unsupported type can still put its own
                // message back.
                cardNumberTypeValidator(PaymentCard.fromPaymentCardNumber(editTextCard.text?.toString() ?: "").cardName)
                if (!lostFocus) {
                    editTextCard.onEditorAction(EditorInfo.IME_ACTION_NEXT)
                }
            } else {
                showCardNumberError(true, getString(R.string.add_card_card_number_is_invalid))
            }
        } else if (lostFocus) {
            showCardNumberError(true, getString(R.string.add_card_card_number_is_invalid))
        }
    }

    /**
     * Reports success to analytics, announces it for accessibility and finishes with result code
     * 700. The result carries the shopping_cart_intent flag copied from the launching intent, or
     * false when that extra is absent.
     */
    private fun goBackToPreviousActivity() {
        analyticsPlatformAdapter.paymentMethodAdded("card", "", "success", "")
        view?.announceForAccessibility(getString(R.string.payment_successfully_added_a_new_card))
        val intent = Intent().apply {
            putExtra("shopping_cart_intent", activity!!.intent.getBooleanExtra(
                "shopping_cart_intent", false))
        }
        activity!!.setResult(700, intent)
        activity!!.finish()
    }

    /**
     * Same three-branch rule as cardCVVValidationListener, applied to the street address.
     */
    private fun initAddressListener(lostFocus: Boolean) {
        if (addressValidator.hasFullLengthText()) {
            if (addressValidator.isTextValid) {
                textInputLayoutAddress.error = null
                textInputLayoutAddress.isErrorEnabled = false
            } else {
                textInputLayoutAddress.isErrorEnabled = true
                textInputLayoutAddress.error = getString(R.string.add_card_billing_street_address_is_invalid)
            }
        } else if (lostFocus) {
            textInputLayoutAddress.isErrorEnabled = true
            textInputLayoutAddress.error = getString(R.string.add_card_billing_street_address_is_invalid)
        }
    }

    /**
     * Assigning filters replaces any earlier ones, so the validator and a 30-character cap are the
     * only filters on this field.
     */
    private fun initAddressValidator() {
        addressValidator = EmptyValidator()
        editTextAddress.filters = arrayOf(addressValidator, InputFilter.LengthFilter(30))
        editTextAddress.addTextChangedListener(addressValidator)
        editTextAddress.addTextChangedListener(object : TextWatcherHelper() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                // Acts only when the Editable passed in is this field's current text object.
                if (s === editTextAddress?.text) {
                    initAddressListener(false)
                }
            }
        })

        editTextAddress.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                initAddressListener(true)
            }
        }
    }

    /**
     * The CVV validator starts with a length of 4; the card number watcher later resets it from
     * the detected card type.
     */
    private fun initCardCVVValidator() {
        cardCVVValidator = CardCvvValidator(4)
        editTextCVV.addTextChangedListener(cardCVVValidator)
        editTextCVV.addTextChangedListener(object : TextWatcherHelper() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                if (s === editTextCVV?.text) {
                    cardCVVValidationListener(false)
                }
            }
        })

        editTextCVV.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                cardCVVValidationListener(true)
            }
        }
        // Set after the watchers. Filters apply in array order, so DigitsKeyListener drops
        // non-digits before the validator filter sees the input.
        editTextCVV.filters = arrayOf(DigitsKeyListener(), cardCVVValidator)
    }

    private fun initCardExpirationValidator() {
        cardExpirationValidator = CardExpirationValidator()
        editTextExpiration.addTextChangedListener(cardExpirationValidator)
        editTextExpiration.addTextChangedListener(object : TextWatcherHelper() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                if (s === editTextExpiration?.text) {
                    initExpirationValidationListener(false)
                }
            }
        })

        editTextExpiration.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                initExpirationValidationListener(true)
            }
        }
        editTextExpiration.filters =
            arrayOf(DigitsKeyListener(),
                cardExpirationValidator)
    }

    /**
     * On every change the watcher refreshes the card icon. For the field's own text it then
     * validates the number and resizes the CVV validator to the CVV length card.io gives for the
     * detected type.
     */
    private fun initCardNumberValidator() {
        cardNumberValidator = CardNumberValidator()
        editTextCard.addTextChangedListener(cardNumberValidator)
        editTextCard.addTextChangedListener(object : TextWatcherHelper() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                setCardIcon(s.toString())
                if (s === editTextCard.text) {
                    val cardType = CardType.fromCardNumber(cardNumberValidator.textValue)
                    cardNumberValidationListener(false)
                    (cardCVVValidator as CardCvvValidator).setRequiredLength(cardType.cvvLength())

                }
            }
        })

        editTextCard.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                cardNumberValidationListener(true)
            }
        }
        // Digits-only filter followed by the number validator's filter; this replaces any earlier
        // filters.
        editTextCard.filters = arrayOf(DigitsKeyListener(), cardNumberValidator)
    }

    /**
     * Same three-branch rule as cardCVVValidationListener, applied to the city.
     */
    private fun initCityListener(lostFocus: Boolean) {
        if (cityValidator.hasFullLengthText()) {
            if (cityValidator.isTextValid) {
                textInputLayoutCity.error = null
                textInputLayoutCity.isErrorEnabled = false
            } else {
                textInputLayoutCity.isErrorEnabled = true
                textInputLayoutCity.error = getString(R.string.payment_city_is_invalid)
            }
        } else if (lostFocus) {
            textInputLayoutCity.isErrorEnabled = true
            textInputLayoutCity.error = getString(R.string.payment_city_is_invalid)
        }
    }

    /**
     * Same wiring as the other text fields: the validator as filter and watcher, a watcher for
     * live feedback, and a focus listener for lost-focus errors.
     */
    private fun initCityValidator() {
        cityValidator = EmptyValidator()
        editTextCity.filters = arrayOf(cityValidator)
        editTextCity.addTextChangedListener(cityValidator)
        editTextCity.addTextChangedListener(object : TextWatcherHelper() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                if (s === editTextCity?.text) {
                    initCityListener(false)
                }
            }
        })

        editTextCity.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                initCityListener(true)
            }
        }
    }

    /**
     * Fills the country and US state spinners from assetParser and keeps countryCode and
     * stateCodeOrName in step with their selections. Labels come from the first component of each
     * entry, and a selected position is read back at the same index to get its code, so the label
     * list and the source list must stay in the same order.
     */
    private fun initCountryAndStateValidators() {

        //ALL CONTREY LIST
        val countries = assetParser.loadCountries()
        val countryList = ArrayList<String?>(
                countries.size).apply {
            // The list is new, so clear only confirms it is empty before the names are added; the
            // constructor argument is just a capacity hint.
            clear()
            countries.forEach { (name) -> add(name) }
        }
        val countryAdapter = ArrayAdapter<String>(context!!,
                R.layout.formly_spinner_item, countryList)
        countryAdapter.setDropDownViewResource(R.layout.formly_simple_spinner_dropdown_item)
        spinnerCountry!!.adapter = countryAdapter

        spinnerCountry!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Spinners also report their initial selection, so countryCode gets the first
                // entry's code without any user action.
                countryCode = countries[position].code
                // A non-US country swaps the state spinner for free-text input and wires a fresh
                // stateValidator on every such selection.
                if (countryCode != "US") {
                    spinnerStateUS!!.visibility = View.GONE
                    textInputLayoutState!!.visibility = View.VISIBLE
                    initStatValidator()
                } else {

                    spinnerStateUS!!.visibility = View.VISIBLE
                    textInputLayoutState!!.visibility = View.GONE

                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        val states = assetParser.loadStates()
        val stateList = ArrayList<String?>(
                states.size).apply {
            clear()
            states.forEach { (name) -> add(name) }
        }
        val stateAdapter = ArrayAdapter<String>(context!!,
                R.layout.formly_spinner_item, stateList)

        stateAdapter.setDropDownViewResource(R.layout.formly_simple_spinner_dropdown_item)
        spinnerStateUS!!.adapter = stateAdapter

        spinnerStateUS!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

                // Only the code is stored; addPaymentCard sends it as the state for the US.
                stateCodeOrName = states[position].code
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    /**
     * Same three-branch rule, applied to the email field.
     */
    private fun initEmailListener(lostFocus: Boolean) {
        if (emailValidator.hasFullLengthText()) {
            if (emailValidator.isTextValid) {
                textInputLayoutEmail.error = null
                textInputLayoutEmail.isErrorEnabled = false
            } else {
                textInputLayoutEmail.isErrorEnabled = true
                textInputLayoutEmail.error = getString(R.string.payment_email_is_invalid)
            }
        } else if (lostFocus) {
            textInputLayoutEmail.isErrorEnabled = true
            textInputLayoutEmail.error = getString(R.string.payment_email_is_invalid)
        }
    }

    private fun initEmailValidator() {
        emailValidator = EmptyValidator()
        editTextEmail.filters = arrayOf(emailValidator)
        editTextEmail.addTextChangedListener(emailValidator)
        editTextEmail.addTextChangedListener(object : TextWatcherHelper() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                if (s === editTextEmail?.text) {
                    initEmailListener(false)
                }
            }
        })

        editTextEmail.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                initEmailListener(true)
            }
        }
    }

    /**
     * Same three-branch rule, applied to the expiration field.
     */
    private fun initExpirationValidationListener(lostFocus: Boolean) {
        if (cardExpirationValidator.hasFullLengthText()) {
            if (cardExpirationValidator.isTextValid) {
                textInputLayoutExpiration.error = null
                textInputLayoutExpiration.isErrorEnabled = false
            } else {
                textInputLayoutExpiration.isErrorEnabled = true
                textInputLayoutExpiration.error = getString(R.string.payment_card_expiration_is_invalid)
            }
        } else if (lostFocus) {
            textInputLayoutExpiration.isErrorEnabled = true
            textInputLayoutExpiration.error = getString(R.string.payment_card_expiration_is_invalid)
        }
    }

    /**
     * Same three-branch rule, applied to the first name.
     */
    private fun initFirstNameListener(lostFocus: Boolean) {
        if (firstNameValidator.hasFullLengthText()) {
            if (firstNameValidator.isTextValid) {
                textInputLayoutFirstName.error = null
                textInputLayoutFirstName.isErrorEnabled = false
            } else {
                textInputLayoutFirstName.isErrorEnabled = true
                textInputLayoutFirstName.error = getString(R.string.payment_first_name_is_invalid)
            }
        } else if (lostFocus) {
            textInputLayoutFirstName.isErrorEnabled = true
            textInputLayoutFirstName.error = getString(R.string.payment_first_name_is_invalid)
        }
    }

    private fun initFirstNameValidator() {
        firstNameValidator = EmptyValidator()
        editTextFirstName.filters = arrayOf(firstNameValidator)
        editTextFirstName.addTextChangedListener(firstNameValidator)
        editTextFirstName.addTextChangedListener(object : TextWatcherHelper() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                if (s === editTextFirstName?.text) {
                    initFirstNameListener(false)
                }
            }
        })

        editTextFirstName.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                initFirstNameListener(true)
            }
        }
    }

    /**
     * Pressing Done on the label field submits the form. Returning false leaves the action
     * unconsumed, so the editor's default Done handling also runs.
     */
    private fun initKeyListener() {
        editTextLabel.setOnEditorActionListener(
                object : TextView.OnEditorActionListener {
                    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            addPaymentCard()
                        }
                        return false
                    }
                }
        )
    }

    /**
     * Same three-branch rule, applied to the last name.
     */
    private fun initLastNameListener(lostFocus: Boolean) {
        if (lastNameValidator.hasFullLengthText()) {
            if (lastNameValidator.isTextValid) {
                textInputLayoutLastName.error = null
                textInputLayoutLastName.isErrorEnabled = false
            } else {
                textInputLayoutLastName.isErrorEnabled = true
                textInputLayoutLastName.error = getString(R.string.payment_last_name_is_invalid)
            }
        } else if (lostFocus) {
            textInputLayoutLastName.isErrorEnabled = true
            textInputLayoutLastName.error = getString(R.string.payment_last_name_is_invalid)
        }
    }

    private fun initLastNameValidator() {
        lastNameValidator = EmptyValidator()
        editTextLastName.filters = arrayOf(lastNameValidator)
        editTextLastName.addTextChangedListener(lastNameValidator)
        editTextLastName.addTextChangedListener(object : TextWatcherHelper() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                if (s === editTextLastName?.text) {
                    initLastNameListener(false)
                }
            }
        })

        editTextLastName.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                initLastNameListener(true)
            }
        }
    }

    /**
     * Clears earlier subscriptions first, so running again on a rebuilt view leaves one
     * subscription per field. The label and state fields are not subscribed, so typing in them
     * does not refresh the save button.
     */
    private fun initSaveButtonEnablerListener() {
        subscriptions.clear()

        subscribeForTextChangeListener(editTextCard!!)
        subscribeForTextChangeListener(editTextExpiration!!)
        subscribeForTextChangeListener(editTextCVV!!)
        subscribeForTextChangeListener(editTextAddress!!)
        subscribeForTextChangeListener(editTextZipCode!!)
        subscribeForTextChangeListener(editTextFirstName!!)
        subscribeForTextChangeListener(editTextLastName!!)
        subscribeForTextChangeListener(editTextCity!!)
        subscribeForTextChangeListener(editTextEmail!!)
    }

    /**
     * Called on every non-US country selection. Each call assigns a new EmptyValidator and adds
     * its own watchers and focus listener to editTextState.
     */
    private fun initStatValidator() {
        stateValidator = EmptyValidator()
        editTextState.filters = arrayOf(stateValidator)
        editTextState.addTextChangedListener(stateValidator)
        editTextState.addTextChangedListener(object : TextWatcherHelper() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                if (s === editTextState?.text) {
                    initStateListener(false)
                }
            }
        })

        editTextState.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                initStateListener(true)
            }
        }
    }

    /**
     * Same three-branch rule for the state text, using whichever stateValidator was assigned last.
     */
    private fun initStateListener(lostFocus: Boolean) {
        if (stateValidator.hasFullLengthText()) {
            if (stateValidator.isTextValid) {
                textInputLayoutState.error = null
                textInputLayoutState.isErrorEnabled = false
            } else {
                textInputLayoutState.isErrorEnabled = true
                textInputLayoutState.error = getString(R.string.payment_state_providence_is_invalid)
            }
        } else if (lostFocus) {
            textInputLayoutState.isErrorEnabled = true
            textInputLayoutState.error = getString(R.string.payment_state_providence_is_invalid)
        }
    }

    /**
     * Same three-branch rule, applied to the ZIP or postal code.
     */
    private fun initZipPostalListener(lostFocus: Boolean) {
        if (zipCodeValidator.hasFullLengthText()) {
            if (zipCodeValidator.isTextValid) {
                textInputLayoutZipPostal.error = null
                textInputLayoutZipPostal.isErrorEnabled = false
            } else {
                textInputLayoutZipPostal.isErrorEnabled = true
                textInputLayoutZipPostal.error = getString(R.string.add_card_zip_or_postal_code_is_invalid)
            }
        } else if (lostFocus) {
            textInputLayoutZipPostal.isErrorEnabled = true
            textInputLayoutZipPostal.error = getString(R.string.add_card_zip_or_postal_code_is_invalid)
        }
    }

    /**
     * The LengthFilter caps input at 10 characters and sits after the validator's own filter.
     */
    private fun initZipPostalValidator() {
        zipCodeValidator = ZipCodeValidator(10,
                3)
        editTextZipCode.filters = arrayOf(zipCodeValidator,
                InputFilter.LengthFilter(10))
        editTextZipCode.addTextChangedListener(zipCodeValidator)
        editTextZipCode.addTextChangedListener(object : TextWatcherHelper() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                if (s === editTextZipCode?.text) {
                    initZipPostalListener(false)
                }
            }
        })

        editTextZipCode.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                initZipPostalListener(true)
            }
        }
    }

    /**
     * Card number, expiration, CVV, ZIP and address always count. Names, email and city count only
     * when confHelper requires additional fields, and the card type must be accepted in both
     * cases. The state field is not part of this check.
     */
    private val isValid: Boolean
        get() {
            val isPaymentDetailValid = cardNumberValidator.isValid &&
                    cardExpirationValidator.isValid &&
                    cardCVVValidator.isValid &&
                    zipCodeValidator.isValid && addressValidator.isValid
            val isUserDetailValid = firstNameValidator.isValid &&
                    lastNameValidator.isValid &&
                    emailValidator.isValid &&
                    cityValidator.isValid
            // return true if required fields input are valid, false otherwise
            return if (confHelper.isAdditionalCCFieldsRequired)
                isPaymentDetailValid && isUserDetailValid && isCardTypeAccepted
            else isPaymentDetailValid && isCardTypeAccepted
        }

    /**
     * Null results are ignored. Loading shows the saving state. Success restores the form and
     * finishes the activity. Failure restores the form, passes the first error to handleError and
     * logs the failure with that error's message, or an empty string when the message is null.
     */
    private fun onCardAddResult(result: Result<PaymentMethods>?) {
        result?.let {
            when (result) {
                is Result.Loading -> emptyStateLayout?.showLoading(R.drawable.ic_payment_card_filled, R.string.payment_method_saving)
                is Result.Success -> {
                    emptyStateLayout?.showContent()
                    goBackToPreviousActivity()
                }
                is Result.Failure -> {
                    emptyStateLayout?.showContent()
                    handleError(result.bmError[0])
                    analyticsPlatformAdapter.paymentMethodAdded("card", "", "failure", result.bmError.first().message.orEmpty())
                }
            }
        }
    }

    /**
     * Resolves the card type from the number text, runs the accepted-type check and loads that
     * type's image into imageViewCard with Glide; skipMemoryCache(false) keeps Glide's memory
     * cache in use.
     */
    private fun setCardIcon(cardNumber: String) {
        val paymentCard = PaymentCard.fromPaymentCardNumber(cardNumber)
        cardNumberTypeValidator(paymentCard.cardName)

        Glide.with(activity)
                .load(paymentCard.typeImage)
                .crossFade()
                .skipMemoryCache(false)
                .into(imageViewCard)
    }

    /**
     * Does nothing when the fragment has no context.
     */
    private fun setCursorOnEndInAccessibilityMode() {
        context?.let { context ->
            setCursorForEditTextInAccessibilityMode(context,
                    mutableListOf(editTextLabel,
                            editTextEmail,
                            editTextZipCode,
                            editTextState,
                            editTextCountry,
                            editTextCity,
                            editTextAddress,
                            editTextLastName,
                            editTextFirstName,
                            editTextCVV,
                            editTextExpiration,
                            editTextCard))
        }
    }

    /**
     * Set save button enabled
     *
     * @param enabled save button enabled
     */
    private fun setSaveButtonEnabled(enabled: Boolean) {
        // The disabled state uses the accent color at alpha 26 of 255, about 10 percent opacity,
        // rather than a separate color.
        if (!enabled) {
            val alphaFaded = ColorUtils.setAlphaComponent(
                    confHelper.accentThemeBacgroundColor,
                    26
            )
            buttonSave.backgroundTintList = ColorStateList.valueOf(alphaFaded)
        } else {
            buttonSave.backgroundTintList = ColorStateList.valueOf(confHelper.accentThemeBacgroundColor)
        }
        buttonSave.isEnabled = enabled
    }

    /**
     * The US state spinner is visible only when the extra fields are visible and the country is
     * US, so hiding the extra fields also hides it.
     */
    private fun setVisibilityOfAdditionCCFields(visibility: Int) {
        textInputLayoutFirstName.visibility = visibility
        textInputLayoutLastName.visibility = visibility
        textInputLayoutCity.visibility = visibility
        textInputLayoutEmail.visibility = visibility
        spinnerCountry.visibility = visibility

        if (visibility == View.VISIBLE && countryCode == "US") {
            spinnerStateUS!!.visibility = View.VISIBLE

        } else {
            spinnerStateUS!!.visibility = View.GONE
        }
    }

    /**
     * Called with false and null, it clears the message and removes the error area.
     */
    private fun showCardNumberError(errorEnabled: Boolean, errorText: String?) {
        textInputLayoutCard.isErrorEnabled = errorEnabled
        textInputLayoutCard.error = errorText
    }

    /**
     * This method subscribe for text change event
     *
     * @param editText editText  whose text changed events are to be observed
     */
    private fun subscribeForTextChangeListener(editText: EditText) {
        // Waits until no text change has arrived for 200 ms, then recomputes isValid on the main
        // thread, so a burst of keystrokes leads to a single check.
        val subscription = RxTextView.afterTextChangeEvents(editText)
                .debounce(200L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { setSaveButtonEnabled(isValid) }
        subscriptions.add(subscription)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Ignores results with other request codes, results without data, and data lacking a scan
        // result.
        if (requestCode != 101 || data == null || !data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT))
            return
        val creditCard = data.getParcelableExtra<CreditCard>(CardIOActivity.EXTRA_SCAN_RESULT)
        // Stored until onResume writes it into the field, while the icon is updated right away
        // from the formatted number.
        scannedCardNumber = creditCard?.formattedCardNumber
        creditCard?.formattedCardNumber?.let {
            setCardIcon(it)
        }
    }

    /**
     * Creates the fragment with no arguments; its configuration comes from the host activity's
     * intent in onCreate.
     */
    companion object {
        @JvmStatic
        fun newInstance() = AddPaymentCardFragment()
    }
}
