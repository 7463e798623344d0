/*
 * Supplies a BuyTicketsActivityFragment with its five injected dependencies for Dagger. The
 * constructor stores one Provider each for analytics, configuration, the Google Pay helper, Gson
 * and shared preferences. injectMembers later asks each provider for a value and passes it to the
 * static setter of the same name, which assigns the fragment's field directly. Because the setters
 * are public and static, a caller can inject one field with a ready object without building the
 * whole injector.
 */
package co.tallato.buy_tickets;

import android.content.SharedPreferences;

import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.helpers.ConfHelper;
import co.tallato.shopping_cart.GooglePayUtil;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BuyTicketsActivityFragment_MembersInjector implements MembersInjector<BuyTicketsActivityFragment>
{
    private final Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider;
    private final Provider<ConfHelper> confHelperProvider;
    private final Provider<GooglePayUtil> googlePayUtilProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<SharedPreferences> sharedPreferencesProvider;

    public BuyTicketsActivityFragment_MembersInjector(final Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider,
                                                      final Provider<ConfHelper> confHelperProvider,
                                                      final Provider<GooglePayUtil> googlePayUtilProvider,
                                                      final Provider<Gson> gsonProvider,
                                                      final Provider<SharedPreferences> sharedPreferencesProvider)
    {
        this.analyticsPlatformAdapterProvider = analyticsPlatformAdapterProvider;
        this.confHelperProvider = confHelperProvider;
        this.googlePayUtilProvider = googlePayUtilProvider;
        this.gsonProvider = gsonProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    /**
     * This must run before the fragment reads any of these fields. Each provider is queried once
     * per call, so injecting the same fragment twice overwrites all five fields with whatever the
     * providers return the second time.
     */
    @Override
    public void injectMembers(final BuyTicketsActivityFragment instance)
    {
        injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapterProvider.get());
        injectConfHelper(instance, confHelperProvider.get());
        injectGooglePayUtil(instance, googlePayUtilProvider.get());
        injectGson(instance, gsonProvider.get());
        injectSharedPreferences(instance, sharedPreferencesProvider.get());
    }
    public static void injectAnalyticsPlatformAdapter(final BuyTicketsActivityFragment instance,
                                                      final AnalyticsPlatformAdapter analyticsPlatformAdapter) {
        instance.analyticsPlatformAdapter = analyticsPlatformAdapter;
    }

    public static void injectConfHelper(final BuyTicketsActivityFragment instance, final ConfHelper confHelper)
    {
        instance.confHelper = confHelper;
    }

    /**
     * Unlike the adapter injector, this fragment receives a GooglePayUtil and no Application.
     */
    public static void injectGooglePayUtil(final BuyTicketsActivityFragment instance, final GooglePayUtil googlePayUtil)
    {
        instance.googlePayUtil = googlePayUtil;
    }

    public static void injectGson(final BuyTicketsActivityFragment instance, final Gson gson)
    {
        instance.gson = gson;
    }

    /**
     * This is a plain field write, so it works only while the fragment's field is visible to this
     * class in the same package.
     */
    public static void injectSharedPreferences(final BuyTicketsActivityFragment instance,
                                               final SharedPreferences sharedPreferences)
    {
        instance.sharedPreferences = sharedPreferences;
    }
}
