/*
 * Pairs a fare medium's cached fares with its stored value in one FareMediumContents; transferTime
 * is not cached, so it is always null here.
 */
package co.tallato.data.fare_medium.local

import co.tallato.domain.model.fare_medium.fare_contents.FareMediumContents
import co.tallato.domain.model.fare_medium.fares.Fare

import rx.functions.Func2

internal object FareMediumContentsZip : Func2<List<Fare>, String?, FareMediumContents> {
    override fun call(mFares: List<Fare>, mStoredValue: String?) =
        FareMediumContents(fares = mFares, storedValue = mStoredValue, transferTime = null)
}
