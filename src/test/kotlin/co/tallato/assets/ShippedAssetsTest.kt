package co.tallato.assets

import android.graphics.Color
import co.tallato.helpers.GsonFactory
import co.tallato.sdk.model.config.Conf
import co.tallato.sdk.model.navigationitems.NavigationItems
import co.tallato.sdk.model.settings.SettingsList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Currency

/** The assets the app ships parse into the models with every value the code reads from them. */
@RunWith(RobolectricTestRunner::class)
class ShippedAssetsTest {

    private inline fun <reified T> asset(name: String): T = RuntimeEnvironment.getApplication().assets
            .open(name).reader().use { GsonFactory.getGson().fromJson(it, T::class.java) }

    @Test
    fun confCarriesLocalesColoursCurrencyAndLogin() {
        val conf = asset<Conf>("conf.json")
        val default = conf.organization.supportedLocales!!.single { it.isDefault }
        assertTrue(default.dateDisplayFormat!!.isNotEmpty() && default.timeDisplayFormat!!.isNotEmpty())
        val themes = conf.organization.branding!!.themes
        listOf(themes.backgroundTheme, themes.dataTheme, themes.collectionTheme, themes.accentTheme,
                themes.headerTheme, themes.navigationTheme).forEach {
            listOf(it!!.primaryColor, it.secondaryColor, it.accentColor, it.backgroundColor).forEach(Color::parseColor)
        }
        assertEquals("USD", Currency.getInstance(conf.configuration!!.purchaseOptions!!.currencyCode).currencyCode)
        assertEquals("native", conf.clients!!.customerMobile!!.authenticationMethod)
        assertEquals("customer-mobile-android", conf.clients!!.customerMobile!!.client!!.clientId)
    }

    @Test
    fun menusNameTheirScreensAndTheSignInAction() {
        val navigation = asset<NavigationItems>("navigation_fr.json").navigationItems!!
        assertEquals("Titres", navigation.first { it.action?.screen == "use_tickets" }.title)
        assertTrue(navigation.last().action!!.isMenuGroup())
        val settings = asset<SettingsList>("settings_en.json")
        val signIn = settings.signedOutMenuGroups!!.single().menuItems.single()
        assertEquals("authentication", signIn.action!!.type)
        assertTrue(settings.signedInMenuGroups!!.flatMap { it.menuItems }.any { it.action?.screen == "manage_pin" })
    }
}
