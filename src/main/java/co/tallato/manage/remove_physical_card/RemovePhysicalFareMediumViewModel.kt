/*
 * Supplies the removal-specific behaviour to the shared block/unblock card flow. performOperation
 * sends the card id to the removal use case. updateCardUiConfiguration publishes the alert icon,
 * dialog text, success text and button label that the shared screen shows.
 */
package co.tallato.manage.remove_physical_card

import android.text.SpannableStringBuilder
import co.tallato.domain.interactor.fare_medium.RemoveFareMediumUseCase
import co.tallato.domain.model.common.Result
import co.tallato.manage.block_unblock_card.BlockUnblockCardViewModel
import co.tallato.tgt.R
import javax.inject.Inject

class RemovePhysicalFareMediumViewModel @Inject constructor(
    private val removeFareMediumUseCase: RemoveFareMediumUseCase
) : BlockUnblockCardViewModel() {

    override suspend fun performOperation(cardId: String): Result<Any> {
        val requestValue = RemoveFareMediumUseCase.RemoveFareMediumRequestValue(cardId)
        // The use case's Result is returned unchanged to the caller.
        return removeFareMediumUseCase(requestValue)
    }

    override fun updateCardUiConfiguration() {
        val removeCardDialogMessage =
            SpannableStringBuilder().apply {
                append(getString(R.string.fare_medium_remove_card_message))
                append(" ")
                // appendln ends each piece with a line separator, giving the prompt line, a blank
                // line, then the card details.
                appendln(getString(R.string.fare_medium_remove_card_confirm))
                appendln()
                appendln(getCardDetailFormattedText())
            }
        val confirmationMessage = SpannableStringBuilder().apply {
            // The success text lists the card details first, then a blank line, then the
            // confirmation.
            appendln(getCardDetailFormattedText())
            appendln()
            append(getString(R.string.fare_medium_remove_card_success))
        }

        val removeCardButtonText = getString(R.string.fare_medium_remove_card)
        cardUiConfigurationLiveData.value = CardStateUiConfiguration(
            newState = 2,
            mainIconResource = R.drawable.ic_alert,
            formattedAlertMessage = removeCardDialogMessage,
            formattedSuccessMessage = confirmationMessage,
            positiveButtonText = removeCardButtonText
        )
    }
}
