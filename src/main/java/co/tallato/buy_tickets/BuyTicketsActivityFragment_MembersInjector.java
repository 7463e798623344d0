package co.tallato.buy_tickets;

import android.content.SharedPreferences;

import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.helpers.ConfHelper;
import co.tallato.shopping_cart.GooglePayUtil;

import com.google.gson.Gson;

import dagger.MembersInjector;

public final class BuyTicketsActivityFragment_MembersInjector implements MembersInjector<BuyTicketsActivityFragment>
{
    public static void injectAnalyticsPlatformAdapter(final BuyTicketsActivityFragment instance,
                                                      final AnalyticsPlatformAdapter analyticsPlatformAdapter) {
        instance.analyticsPlatformAdapter = analyticsPlatformAdapter;
    }

    public static void injectConfHelper(final BuyTicketsActivityFragment instance, final ConfHelper confHelper)
    {
        instance.confHelper = confHelper;
    }

    public static void injectGooglePayUtil(final BuyTicketsActivityFragment instance, final GooglePayUtil googlePayUtil)
    {
        instance.googlePayUtil = googlePayUtil;
    }

    public static void injectGson(final BuyTicketsActivityFragment instance, final Gson gson)
    {
        instance.gson = gson;
    }

    public static void injectSharedPreferences(final BuyTicketsActivityFragment instance,
                                               final SharedPreferences sharedPreferences)
    {
        instance.sharedPreferences = sharedPreferences;
    }
}
