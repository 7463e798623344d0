package co.tallato.add_payment_card

import co.tallato.helpers.glide.CardTypeImage

import io.card.payment.CardType

/**
 * The card brands the add-card form tells apart. The name is the brand as the backend and the
 * card logo drawer spell it; DEFAULT (an empty name) is an unknown brand.
 */
enum class PaymentCard(val cardName: String) {
    VISA("Visa"),
    MASTERCARD("MasterCard"),
    AMEX("American Express"),
    DISCOVER("Discover"),
    JCB("JCB"),
    DINERS("Diners Club"),
    DEFAULT("");

    val typeImage: CardTypeImage
        get() = CardTypeImage(cardName)

    companion object {

        /** The brand of a (partly) typed card number, from its leading digits. */
        fun fromPaymentCardNumber(cardNumber: String): PaymentCard {
            val digits = cardNumber.filter { it.isDigit() }
            if (digits.isEmpty()) return DEFAULT
            return when (CardType.fromCardNumber(digits)) {
                CardType.VISA -> VISA
                CardType.MASTERCARD -> MASTERCARD
                CardType.AMEX -> AMEX
                CardType.DISCOVER -> DISCOVER
                CardType.JCB -> JCB
                CardType.DINERSCLUB -> DINERS
                else -> DEFAULT
            }
        }

        /** The brand of a stored card's type name ("Visa", "visa", "American Express"...). */
        fun fromPaymentCardType(cardType: String): PaymentCard =
                values().firstOrNull { it != DEFAULT && it.cardName.equals(cardType, ignoreCase = true) } ?: DEFAULT
    }
}
