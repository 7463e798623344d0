package co.tallato;

/**
 * Build settings. The two backend addresses are read once, when the class loads, from the system
 * properties tallato.overture.url and tallato.accounts.url; without them they point at the
 * backend stand-in on this machine (stubs/co/tallato/stubs/backend, port 8089). The NMI card form's
 * address is read from tallato.nmi.url; without it, the stand-in's form under OVERTURE_URL.
 */
public final class BuildConfig {

    public static final String OVERTURE_URL = System.getProperty("tallato.overture.url", "http://127.0.0.1:8089/overture/");

    public static final String ACCOUNTS_URL = System.getProperty("tallato.accounts.url", "http://127.0.0.1:8089/accounts/");

    public static final String NMI_URL = System.getProperty("tallato.nmi.url", OVERTURE_URL + "payments/nmi_form");

    private BuildConfig() {
    }
}
