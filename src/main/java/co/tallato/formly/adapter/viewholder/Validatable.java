package co.tallato.formly.adapter.viewholder;

/** A form or form row that checks its input. */
public interface Validatable {

    /** Checks now and shows the errors; true when the input is acceptable. */
    boolean isValid();

    /** From now on the input is checked as it changes. */
    void enableValidation();
}
