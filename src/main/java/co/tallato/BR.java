package co.tallato;

/**
 * Ids of the data-binding variables and bindable properties of the app's layouts, as the
 * data-binding compiler would generate them (names in alphabetical order, _all = 0).
 */
public class BR {
    public static final int _all = 0;
    public static final int adapter = 1;
    public static final int alphaValue = 2;
    public static final int cloudPassAdapter = 3;
    public static final int devicePassAdapter = 4;
    public static final int emailError = 8;
    public static final int fareCapBindingData = 9;
    public static final int handler = 10;
    public static final int notification = 11;
    public static final int passwordError = 13;
    public static final int uiConfig = 14;
    public static final int valid = 15;
    public static final int viewModel = 16;
}
