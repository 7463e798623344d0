/*
 * Input filter that accepts an edit only when the resulting text parses to an int within the
 * inclusive minimum to maximum range.
 */
package co.tallato.buy_tickets;

import android.text.InputFilter;
import android.text.Spanned;

public class QuantityFilter implements InputFilter {

    private final int minimum;
    private final int maximum;

    public QuantityFilter(int minimum, int maximum) {
        this.minimum = minimum;
        this.maximum = maximum;
    }

    private boolean isInRange(int input) {
        return input >= minimum && input <= maximum;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                               int dend) {
        try {
            String replacementString = source.subSequence(start, end).toString();
            // The resulting text is dest before the edit, then the replacement, then dest after
            // it. With range 1 to 10 and "1" shown, typing "5" gives 15 and is rejected by
            // returning "", while typing "0" gives 10 and returning null keeps it.
            int value = Integer
                    .parseInt(dest.subSequence(0, dstart).toString() + replacementString
                            + dest.subSequence(dend, dest.length()).toString());
            if (isInRange(value)) {
                return null;
            }
        } catch (NumberFormatException nfe) {
        }
        // Non-numeric or empty results, such as deleting the only digit, also end here and are
        // rejected.
        return "";
    }
}
