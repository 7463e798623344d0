/*
 * Fills the four injectable fields of a TicketStorageFragment from four providers. RxUtils and
 * ConfHelper go to the base class through BaseMvvmFragment_MembersInjector's static setters, and
 * SharedPreferences and the analytics adapter are assigned by this class's own setters. Each
 * injectMembers call asks every provider for a value again, so whether instances are shared
 * depends on the providers' scopes.
 */
package co.tallato.ticket_storage;

import android.content.SharedPreferences;

import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.base.BaseMvvmFragment_MembersInjector;
import co.tallato.helpers.ConfHelper;
import co.tallato.helpers.RxUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TicketStorageFragment_MembersInjector implements MembersInjector<TicketStorageFragment> {
  private final Provider<RxUtils> rxUtilsProvider;

  private final Provider<ConfHelper> confHelperProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider;

  /**
   * The constructor only stores the providers; no value is fetched until injectMembers.
   */
  public TicketStorageFragment_MembersInjector(
          Provider<RxUtils> rxUtilsProvider,
          Provider<ConfHelper> confHelperProvider,
          Provider<SharedPreferences> sharedPreferencesProvider,
          Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider) {
    this.rxUtilsProvider = rxUtilsProvider;
    this.confHelperProvider = confHelperProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.analyticsPlatformAdapterProvider = analyticsPlatformAdapterProvider;
  }

  @Override
  public void injectMembers(TicketStorageFragment instance) {
    // Base class fields are set first, then the fragment's own, in the order of these calls.
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtilsProvider.get());
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, confHelperProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapterProvider.get());
  }

  /**
   * These setters are static, so a caller can assign one field directly, without providers.
   */
  public static void injectSharedPreferences(
          TicketStorageFragment instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectAnalyticsPlatformAdapter(
          TicketStorageFragment instance,
          AnalyticsPlatformAdapter analyticsPlatformAdapter) {
    instance.analyticsPlatformAdapter = analyticsPlatformAdapter;
  }
}
