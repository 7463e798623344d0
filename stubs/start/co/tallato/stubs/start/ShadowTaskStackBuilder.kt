package co.tallato.stubs.start

import android.app.TaskStackBuilder
import android.content.Context
import android.os.Bundle
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers

/**
 * The device's part of a task stack: the platform hands the intents to the system service as
 * another user, which Robolectric does not record; here each one is started from the source
 * context in order, so the device follows them as it follows any started activity.
 */
@Implements(TaskStackBuilder::class)
class ShadowTaskStackBuilder {
    @RealObject private lateinit var real: TaskStackBuilder

    @Implementation
    fun startActivities(options: Bundle?) {
        val context = ReflectionHelpers.getField<Context>(real, "mSourceContext")
        for (intent in real.intents) context.startActivity(intent, options)
    }
}
