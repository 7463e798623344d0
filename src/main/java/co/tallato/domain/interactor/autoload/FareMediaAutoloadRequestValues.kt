/*
 * Gathers the autoload form's values and turns them into the PostAutoload body that the save and
 * update fare medium use cases send.
 */
package co.tallato.domain.interactor.autoload

import co.tallato.domain.model.autoload.PostAutoload
import co.tallato.sdk.post_body.Payment

/** saveToDeviceOption: 0 keeps the passes that autoload buys on this device. */
class FareMediaAutoloadRequestValues(
    val payments: List<Payment?>,
    val fareMediumId: String,
    val traceNumber: String,
    val lat: Double,
    val lon: Double,
    val saveToDeviceOption: Int,
    val thresholdValue: Int,
    val autoloadValue: Int,
    val autoloadValueId: Int?
) {
    /**
     * Drops null payments, so [p1, null, p2] sends two payments. fulfillDigitalPasses and process
     * are always true. A saveToDeviceOption of 0 gives saveToDevice true, and any other value,
     * such as 1, gives false.
     */
    fun toPostAutoload() = PostAutoload(
        payments = payments.filterNotNull(), faremediaId = fareMediumId, traceNumber = traceNumber, lat = lat, lon = lon,
        fulfillDigitalPasses = true, process = true, saveToDevice = saveToDeviceOption == 0,
        autoloadThresholdValue = thresholdValue, autoloadValue = autoloadValue, autoloadValueId = autoloadValueId
    )
}
