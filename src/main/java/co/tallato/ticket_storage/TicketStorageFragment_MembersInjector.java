package co.tallato.ticket_storage;

import android.content.SharedPreferences;

import co.tallato.analytics.AnalyticsPlatformAdapter;

import dagger.MembersInjector;

/**
 * The static injectors assign fields directly, so those fields must stay accessible from this
 * package.
 */
public final class TicketStorageFragment_MembersInjector implements MembersInjector<TicketStorageFragment> {
  public static void injectSharedPreferences(
          TicketStorageFragment instance, SharedPreferences sharedPreferences) {
    // Each injector only assigns the field; the value is whatever the component provides, without
    // checks.
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectAnalyticsPlatformAdapter(
          TicketStorageFragment instance,
          AnalyticsPlatformAdapter analyticsPlatformAdapter) {
    instance.analyticsPlatformAdapter = analyticsPlatformAdapter;
  }
}
