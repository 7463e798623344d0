package co.tallato.formly.adapter.viewholder

import android.view.View

/** A form row whose input is checked. */
abstract class ValidatableViewHolder(itemView: View) : FormlyViewHolder(itemView), Validatable
