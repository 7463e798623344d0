/*
 * Stand-in for Google Pay (com.google.android.gms:play-services-wallet), which no registry here
 * serves: only the members the app calls. The payments client answers "not ready" and "not paid"
 * unless a test sets PaymentsClient.standInReady / standInPaymentDataJson itself.
 */
package com.google.android.gms.wallet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {

    /** Whether Google Pay is ready on this device: false unless a test sets it. */
    public static volatile boolean standInReady = false;

    /** The payment data the Google Pay sheet hands back: null (the user did not pay) unless a test sets it. */
    public static volatile String standInPaymentDataJson = null;

    PaymentsClient() {
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(standInReady);
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        String json = standInPaymentDataJson;
        if (json == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED)));
        }
        return Tasks.forResult(PaymentData.fromJson(json));
    }
}
