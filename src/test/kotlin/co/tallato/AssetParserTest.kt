/*
 * Each test builds parsers over the Robolectric application, so the assets read are the ones
 * bundled with the app. The locale test changes the process-wide default locale, which the After
 * method puts back.
 */
package co.tallato

import co.tallato.domain.model.common.BMError
import co.tallato.domain.model.common.Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar
import java.util.Locale

/** AssetParser reads the shipped assets: conf.json by name, the others by locale with fallbacks. */
@RunWith(RobolectricTestRunner::class)
class AssetParserTest {

    /**
     * Read once, when the test instance is created, before any test body changes it.
     */
    private val defaultLocale = Locale.getDefault()

    /**
     * Without this, a locale set by one test would carry over to tests that run later in the same
     * process.
     */
    @After
    fun restoreLocale() = Locale.setDefault(defaultLocale)

    private fun parser() = AssetParser(RuntimeEnvironment.getApplication())

    @Test
    fun loadsTheShippedConfAndItsForms() {
        val conf = parser().loadConf()!!
        assertEquals("Metro Transit", conf.organization.displayName)
        assertEquals("native", conf.clients!!.customerMobile!!.authenticationMethod)
        assertEquals(listOf("first_name", "last_name", "email", "password", "agree_to_terms", "sign_up"),
                parser().loadDefaultSignUpFormList(null)!!.map { it.key })
        assertEquals("US", parser().loadCountries().first().code)
        assertEquals(51, parser().loadStates().size)
    }

    @Test
    fun localisedAssetFallsBackFromLocaleToLanguageToEnglish() {
        // Canada French has a French navigation list, so the first and last titles are French; the
        // more-info list is expected in English, its fallback.
        Locale.setDefault(Locale.CANADA_FRENCH)
        assertEquals("Titres", parser().loadNavigationMenuItems(null)!!.first().title)
        assertEquals("Départ", parser().loadScheduleItems(null)!![1].name)
        assertEquals("Plus d'infos", parser().loadNavigationMenuItems(null)!!.last().title)
        assertEquals("More info", parser().loadDefaultMoreInfoList(null)!!.menuGroups!!.first().header)
        // Germany has no German navigation file, so the English titles are expected.
        Locale.setDefault(Locale.GERMANY)
        assertEquals("Tickets", parser().loadNavigationMenuItems(null)!!.first().title)
        // A parser with no context loads no configuration and answers null.
        assertNull(AssetParser(null).loadConf())
    }

    @Test
    fun responseChecksErrorsThenServerTimeThenData() {
        // A server time string for the present moment, which passes the time check.
        val now = co.tallato.sdk.Utils.convertCalenderToServerTimeString(Calendar.getInstance())
        val late = Calendar.getInstance().apply { add(Calendar.MINUTE, 10) }
        // Each case breaks one rule: any listed error wins first, then a server time ten minutes
        // ahead gives code 122, then null data gives code 102; only the last case passes every
        // check.
        assertEquals(7, Response(listOf(BMError(7, "no")), now, "d").getErrorIfAny()!!.code)
        assertEquals(122, Response(emptyList(), co.tallato.sdk.Utils.convertCalenderToServerTimeString(late), "d").getErrorIfAny()!!.code)
        assertEquals(102, Response<String?>(emptyList(), now, null).getErrorIfAny()!!.code)
        assertNull(Response(emptyList(), now, "d").getErrorIfAny())
    }
}
