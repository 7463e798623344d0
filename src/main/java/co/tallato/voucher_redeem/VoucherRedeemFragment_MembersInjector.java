package co.tallato.voucher_redeem;

import android.content.SharedPreferences;

import co.tallato.analytics.AnalyticsPlatformAdapter;

import dagger.MembersInjector;

public final class VoucherRedeemFragment_MembersInjector implements MembersInjector<VoucherRedeemFragment> {
  public static void injectAnalyticsPlatformAdapter(VoucherRedeemFragment instance,
      AnalyticsPlatformAdapter analyticsPlatformAdapter) {
    instance.analyticsPlatformAdapter = analyticsPlatformAdapter;
  }

  public static void injectPreference(VoucherRedeemFragment instance, SharedPreferences preference) {
    instance.preference = preference;
  }
}
