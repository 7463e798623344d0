/*
 * Drives a screen that moves a fare medium to a new numeric state: state 1 maps to newState 2, and
 * any other state maps to newState 1. Assigning fareMedium builds and publishes a
 * CardStateUiConfiguration with the alert text, success text, icon and button label for that move.
 * updateCardState then sends the configuration's newState with the card's uuid through the
 * injected use case, and reports loading, success or the first error through LiveData. Cancel and
 * done both post the same finish-activity navigation.
 */
package co.tallato.manage.block_unblock_card

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan

import androidx.annotation.DrawableRes
import androidx.lifecycle.MutableLiveData

import co.tallato.CustomerMobileApp
import co.tallato.base.BaseViewModel
import co.tallato.domain.interactor.fare_medium.UpdateFareMediumStateUseCase
import co.tallato.domain.model.common.Navigate
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.fare_medium.FareMedium
import co.tallato.tgt.R

import javax.inject.Inject

import kotlinx.coroutines.launch

open class BlockUnblockCardViewModel @Inject constructor() : BaseViewModel() {

    @Inject
    lateinit var updateStateUseCase: UpdateFareMediumStateUseCase

    private val cardUiConfiguration = MutableLiveData<CardStateUiConfiguration>()
    val cardUiConfigurationLiveData: MutableLiveData<CardStateUiConfiguration>
        get() = cardUiConfiguration
    val navigationLiveData by lazy { MutableLiveData<Navigate>() }
    private val loadingLiveData = MutableLiveData<Boolean>().apply { value = false }
    val isLoading: MutableLiveData<Boolean>
        get() = loadingLiveData
    private val stateUpdateSuccessfulLiveData = MutableLiveData<Boolean>().apply { value = false }
    val isStateUpdateSuccessful: MutableLiveData<Boolean>
        get() = stateUpdateSuccessfulLiveData

    init {
        // Runs in init so the lateinit updateStateUseCase is filled before performOperation can
        // read it.
        CustomerMobileApp.getComponent().inject(this)
    }

    var fareMedium: FareMedium? = null
        set(value) {
            field = value
            // Assigning null stores null but leaves the last published configuration in place.
            value ?: return
            updateCardUiConfiguration()
        }

    open fun updateCardUiConfiguration() {
        cardUiConfiguration.value =
                if (fareMedium?.state == 1) {
                    getBlockCardActionConfiguration()
                } else {
                    getUnBlockCardActionConfiguration()
                }
    }

    private fun getBlockCardActionConfiguration(): CardStateUiConfiguration {
        // Alert text is the message line, the confirm line, a blank line, then the card details;
        // the success text puts the card details first.
        val alertBuilder = SpannableStringBuilder().apply {
            append(getString(R.string.fare_medium_block_card_message)).appendln()
            append(getString(R.string.fare_medium_block_card_confirm)).appendln()
            appendln()
            append(getCardDetailFormattedText())
        }
        val successBuilder = SpannableStringBuilder().apply {
            append(getCardDetailFormattedText()).appendln()
            appendln()
            append(getString(R.string.fare_medium_block_card_success))
        }
        val positiveText = getString(R.string.fare_medium_block_card)
        return CardStateUiConfiguration(
                newState = 2,
                mainIconResource = R.drawable.ic_alert,
                formattedAlertMessage = alertBuilder,
                formattedSuccessMessage = successBuilder,
                positiveButtonText = positiveText)
    }

    private fun getUnBlockCardActionConfiguration(): CardStateUiConfiguration {
        val alertBuilder = SpannableStringBuilder().apply {
            append(getString(R.string.fare_medium_unblock_card_message)).appendln()
            append(getString(R.string.fare_medium_unblock_card_confirm)).appendln()
            appendln()
            append(getCardDetailFormattedText())
        }
        val successBuilder = SpannableStringBuilder().apply {
            append(getCardDetailFormattedText()).appendln()
            appendln()
            append(getString(R.string.fare_medium_unblock_card_success))
        }
        val positiveText = getString(R.string.fare_medium_unblock_card)
        return CardStateUiConfiguration(
                newState = 1,
                mainIconResource = R.drawable.ic_unblock,
                formattedAlertMessage = alertBuilder,
                formattedSuccessMessage = successBuilder,
                positiveButtonText = positiveText)
    }

    /**
     * Reads newState from the currently published configuration, so fareMedium must have been
     * assigned a non-null value first, or the non-null assertion throws.
     */
    open suspend fun performOperation(uuid: String): Result<*> {
        return updateStateUseCase(updateStateUseCase
                .UpdateFareMediumRequestValue(uuid, cardUiConfiguration.value!!.newState))
    }

    internal fun getCardDetailFormattedText(): SpannableStringBuilder {
        return fareMedium?.let {
            SpannableStringBuilder().apply {
                val span = StyleSpan(Typeface.BOLD)
                // start is 0 on the fresh builder, so the bold span covers the nickname and its
                // line break; with a null or empty nickname, start equals length and the span is
                // empty.
                val start = length
                if (!it.nickname.isNullOrEmpty()) {
                    append(it.nickname).appendln()
                }
                setSpan(span, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                // The label and printed number come after the span's end, so they stay in normal
                // weight.
                append("${getString(R.string.fare_medium_id_label)} ")
                append(fareMedium!!.printedCardNumber)
            }
        } ?: SpannableStringBuilder()
    }

    /**
     * Both branches reset loading to false, which reopens the guard in updateCardState; a failure
     * publishes only its first error.
     */
    fun handleResult(result: Result<*>) {
        if (result is Result.Failure) {
            errorLiveData.value = result.bmError.first()
            loadingLiveData.value = false
        } else {
            stateUpdateSuccessfulLiveData.value = true
            loadingLiveData.value = false
        }
    }

    fun onCancelClick() {
        navigationLiveData.value = Navigate.FinishActivity()
    }

    fun onDoneClick() {
        navigationLiveData.value = Navigate.FinishActivity()
    }

    fun updateCardState() {
        uiScope.launch {
            // Proceeds only when loading is exactly false, so a tap while a request is in flight
            // is ignored.
            if (loadingLiveData.value != false) return@launch
            loadingLiveData.value = true
            fareMedium?.let {
                loadingLiveData.value = true
                val result = performOperation(it.uuid)
                handleResult(result)
            }
        }
    }

    /**
     * Holds the UI for one direction of change; successIconResource defaults to ic_success for
     * both directions.
     */
    class CardStateUiConfiguration(
            val newState: Int,
            @DrawableRes val mainIconResource: Int,
            @DrawableRes val successIconResource: Int = R.drawable.ic_success,
            val formattedAlertMessage: SpannableStringBuilder,
            val formattedSuccessMessage: SpannableStringBuilder,
            val positiveButtonText: String)
}
