/*
 * Part of the start command (StartCommand.kt): the device's side of TaskStackBuilder. On a device
 * the system starts the built stack as a new task; Robolectric leaves such a start (made through
 * the context's startActivitiesAsUser) unrecorded, so the device would never see it. Here the stack
 * is started through the source activity, where the device follows what an activity starts.
 */
package co.tallato.stubs.start

import android.app.Activity
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.os.Bundle
import android.os.UserHandle
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers

@Implements(TaskStackBuilder::class)
class ShadowTaskStackBuilder {
    @RealObject
    private lateinit var real: TaskStackBuilder

    @Implementation
    fun startActivities(options: Bundle?, userHandle: UserHandle?) {
        val source = ReflectionHelpers.getField<Context>(real, "mSourceContext")
        (source as? Activity ?: source).startActivities(real.intents, options)
    }
}

/** The device's side of an activity's up (Activity.navigateUpTo, through the system's ActivityClient): Device.up. */
@Implements(className = "android.app.ActivityClient", isInAndroidSdk = false)
class ShadowActivityClient {
    @Implementation
    fun navigateUpTo(token: IBinder?, upIntent: Intent, resolvedType: String?, resultCode: Int, resultData: Intent?) =
        Device.running?.up(upIntent) ?: false
}
