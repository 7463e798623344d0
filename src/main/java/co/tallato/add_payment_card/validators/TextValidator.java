package co.tallato.add_payment_card.validators;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;

/**
 * Base of the card-entry field rules: a watcher that keeps the field's text and an input filter
 * that shapes what is typed. The form reads the four checks below for each field.
 */
public abstract class TextValidator implements TextWatcher, InputFilter {

    public abstract String getTextValue();

    public abstract boolean hasFullLengthText();

    public abstract boolean isTextValid();

    public abstract boolean isValid();

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
