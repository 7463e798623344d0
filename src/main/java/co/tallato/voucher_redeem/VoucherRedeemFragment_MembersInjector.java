/*
 * Injects an analytics adapter and shared preferences into a VoucherRedeemFragment's fields from
 * two Dagger providers. injectMembers takes a fresh value from each provider at call time and
 * assigns it through the static helpers, which can also be called directly with ready values.
 */
package co.tallato.voucher_redeem;

import android.content.SharedPreferences;

import co.tallato.analytics.AnalyticsPlatformAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VoucherRedeemFragment_MembersInjector implements MembersInjector<VoucherRedeemFragment> {
  private final Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider;

  private final Provider<SharedPreferences> preferenceProvider;

  public VoucherRedeemFragment_MembersInjector(
      Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider,
      Provider<SharedPreferences> preferenceProvider) {
    this.analyticsPlatformAdapterProvider = analyticsPlatformAdapterProvider;
    this.preferenceProvider = preferenceProvider;
  }

  @Override
  public void injectMembers(VoucherRedeemFragment instance) {
    // get() is called on every injection, so whether fragments share an instance depends on how
    // each provider is scoped.
    injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapterProvider.get());
    injectPreference(instance, preferenceProvider.get());
  }
  public static void injectAnalyticsPlatformAdapter(VoucherRedeemFragment instance,
      AnalyticsPlatformAdapter analyticsPlatformAdapter) {
    instance.analyticsPlatformAdapter = analyticsPlatformAdapter;
  }

  public static void injectPreference(VoucherRedeemFragment instance, SharedPreferences preference) {
    instance.preference = preference;
  }
}
