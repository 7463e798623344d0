/*
 * Fills the five injected fields of a BuyProductsAdapter for Dagger. The constructor keeps one
 * Provider per dependency. injectMembers then asks each provider for a value and passes it to the
 * static setter of the same name, which writes it straight into the adapter's field. Because the
 * setters are public and static, a caller can inject a single field with a ready object without
 * building the whole injector. Nothing is checked for null, so whatever a provider returns is
 * stored as is.
 */
package co.tallato.buy_tickets;

import android.app.Application;
import android.content.SharedPreferences;

import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.helpers.ConfHelper;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BuyProductsAdapter_MembersInjector implements MembersInjector<BuyProductsAdapter>
{
    private final Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<ConfHelper> confHelperProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<SharedPreferences> sharedPreferencesProvider;

    public BuyProductsAdapter_MembersInjector(final Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider, final Provider<Application> applicationProvider, final Provider<ConfHelper> confHelperProvider, final Provider<Gson> gsonProvider, final Provider<SharedPreferences> sharedPreferencesProvider)
    {
        this.analyticsPlatformAdapterProvider = analyticsPlatformAdapterProvider;
        this.applicationProvider = applicationProvider;
        this.confHelperProvider = confHelperProvider;
        this.gsonProvider = gsonProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    @Override
    public void injectMembers(final BuyProductsAdapter instance)
    {
        // Each get() is called here, at injection time, so the adapter receives whatever each
        // binding supplies at that moment. The five writes do not depend on each other, so their
        // order does not matter.
        injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapterProvider.get());
        injectApplication(instance, applicationProvider.get());
        injectConfHelper(instance, confHelperProvider.get());
        injectGson(instance, gsonProvider.get());
        injectSharedPreferences(instance, sharedPreferencesProvider.get());
    }

    public static void injectAnalyticsPlatformAdapter(final BuyProductsAdapter instance, final AnalyticsPlatformAdapter analyticsPlatformAdapter)
    {
        instance.analyticsPlatformAdapter = analyticsPlatformAdapter;
    }

    public static void injectApplication(final BuyProductsAdapter instance, final Application application)
    {
        instance.application = application;
    }

    public static void injectConfHelper(final BuyProductsAdapter instance, final ConfHelper confHelper)
    {
        instance.confHelper = confHelper;
    }

    public static void injectGson(final BuyProductsAdapter instance, final Gson gson)
    {
        instance.gson = gson;
    }

    /**
     * This is the same plain field write as in the other setters. It compiles only while the
     * adapter's field is not private, since the assignment reaches it directly from this class in
     * the same package.
     */
    public static void injectSharedPreferences(final BuyProductsAdapter instance, final SharedPreferences sharedPreferencesValue)
    {
        instance.sharedPreferences = sharedPreferencesValue;
    }
}
