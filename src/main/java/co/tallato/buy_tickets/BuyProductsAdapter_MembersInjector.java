package co.tallato.buy_tickets;

import android.app.Application;
import android.content.SharedPreferences;

import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.helpers.ConfHelper;

import com.google.gson.Gson;

import dagger.MembersInjector;

public final class BuyProductsAdapter_MembersInjector implements MembersInjector<BuyProductsAdapter>
{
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

    public static void injectSharedPreferences(final BuyProductsAdapter instance, final SharedPreferences sharedPreferencesValue)
    {
        instance.sharedPreferences = sharedPreferencesValue;
    }
}
