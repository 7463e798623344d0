/*
 * Bound service that returns one companion-held Binder to every bind request, whatever the intent.
 */
package co.tallato.customtabs

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

class KeepAliveService : Service() {
  override fun onBind(
    intent: Intent
  ): IBinder?
  {
    return binder
  }

  companion object {
    private val binder: Binder = Binder()
  }
}
