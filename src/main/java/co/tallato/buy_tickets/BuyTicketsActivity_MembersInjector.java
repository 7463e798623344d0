/*
 * Fills the three injected fields of BuyTicketsActivity (SharedPreferences, Gson and ConfHelper)
 * from Dagger providers. injectMembers asks each provider once per call and hands the value to a
 * static setter. The static setters also let other callers assign a single field directly.
 */
package co.tallato.buy_tickets;

import android.content.SharedPreferences;

import co.tallato.helpers.ConfHelper;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BuyTicketsActivity_MembersInjector implements MembersInjector<BuyTicketsActivity> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<ConfHelper> confHelperProvider;

  public BuyTicketsActivity_MembersInjector(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Gson> gsonProvider, Provider<ConfHelper> confHelperProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.gsonProvider = gsonProvider;
    this.confHelperProvider = confHelperProvider;
  }

    public static MembersInjector<BuyTicketsActivity> create(Provider<SharedPreferences> sharedPreferencesProvider,
        Provider<Gson> gsonProvider, Provider<ConfHelper> confHelperProvider) 
   {   return new BuyTicketsActivity_MembersInjector(sharedPreferencesProvider, gsonProvider, confHelperProvider);  }


  /**
   * Providers are queried here rather than in the constructor, so values are fetched when an
   * activity is injected, not when the injector is built.
   */
  @Override
  public void injectMembers(BuyTicketsActivity instance) {
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectGson(instance, gsonProvider.get());
    injectConfHelper(instance, confHelperProvider.get());
  }

  /**
   * Assigns straight to the field, so that field must stay non-private and in this package for
   * this access to compile.
   */
  public static void injectSharedPreferences(
      BuyTicketsActivity instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectGson(BuyTicketsActivity instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectConfHelper(BuyTicketsActivity instance, ConfHelper confHelper) {
    instance.confHelper = confHelper;
  }
}
