/*
 * Stand-in for RxPermissions 0.9 (com.tbruyelle.rxpermissions, RxJava 1), which no registry here
 * serves. Only what the app calls: request() answers whether every permission asked for is
 * granted now; it shows no system prompt. See the README's "Stand-ins".
 */
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import rx.Observable;

public class RxPermissions {
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.fromCallable(() -> {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        });
    }
}
