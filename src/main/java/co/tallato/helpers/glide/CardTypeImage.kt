/*
 * Model Glide takes to draw the card image named by cardType.
 */
package co.tallato.helpers.glide

data class CardTypeImage(val cardType: String)
