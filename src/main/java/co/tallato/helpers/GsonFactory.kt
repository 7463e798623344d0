package co.tallato.helpers

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/** The one Gson the app parses its assets and the backend's answers with. */
object GsonFactory {
    private val instance: Gson by lazy { GsonBuilder().create() }

    @JvmStatic
    fun getGson(): Gson = instance
}
