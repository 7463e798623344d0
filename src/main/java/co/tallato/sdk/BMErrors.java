package co.tallato.sdk;

import java.util.ArrayList;
import java.util.List;

/** The errors one SDK request ended with. */
public class BMErrors {
    private final List<BMError> errors;

    public BMErrors(List<BMError> errors) {
        this.errors = errors != null ? errors : new ArrayList<BMError>();
    }

    public List<BMError> getErrors() {
        return errors;
    }
}
