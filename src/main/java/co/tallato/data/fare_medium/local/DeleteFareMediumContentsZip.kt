/*
 * Yields true only when both the fares delete and the stored value delete report success.
 */
package co.tallato.data.fare_medium.local

import rx.functions.Func2

internal object DeleteFareMediumContentsZip : Func2<Boolean, Boolean, Boolean> {
    override fun call(mFares: Boolean, mStoredValue: Boolean): Boolean = mFares && mStoredValue
}
