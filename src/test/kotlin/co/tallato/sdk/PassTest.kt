package co.tallato.sdk

import co.tallato.helpers.GsonFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.util.Locale

/** The rules a pass carries: its label by language, and its itinerary from the filter attributes. */
class PassTest {

    private val defaultLocale = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(defaultLocale)

    private fun pass(json: String) = GsonFactory.getGson().fromJson(json, Pass::class.java)

    @Test
    fun labelFollowsTheLanguageAndTakesTheParentsFrenchLabel() {
        val pass = pass("""{"label_name":"Day pass","translated_label_names":{"en":"Day pass"},
            "parent_label_names":{"fr":"Laissez-passer journalier"}}""")

        assertEquals("Day pass", pass.getLabelName("fr"))
        pass.setFrenchParentLabelName()
        assertEquals("Laissez-passer journalier", pass.getLabelName("fr"))
        assertEquals("Day pass", pass.getLabelName("en"))
    }

    @Test
    fun itineraryComesFromFilterAttributesOrIsBuiltFromAttributes() {
        Locale.setDefault(Locale.CANADA_FRENCH)
        val withFilters = pass("""{"filter_attributes":{"itinerary":{
            "origin":{"uuid":"o-1","long_name":{"fr":"Gare Centrale"},"short_name":{"fr":"GC"}},
            "destination":{"uuid":"d-2","long_name":{"fr":"Aéroport"},"short_name":{"fr":"AER"}}}}}""")
        assertEquals("Gare Centrale", withFilters.getFilterAttribute("origin", true))
        assertEquals("AER", withFilters.getFilterAttribute("destination", false))
        assertEquals("d-2", withFilters.getFilterUUID("destination"))

        val expired = pass("""{"attributes":[{"key":"origin_uuid","value":"o-9"},
            {"key":"origin_name","value":"Nord"},{"key":"destination_name","value":"Sud"},
            {"key":"origin_zone","value":"1"}]}""")
        assertNull(expired.getFilterAttribute("origin", false))
        expired.setFilterAttributesObj()
        assertEquals("Nord", expired.getFilterAttribute("origin", false))
        assertEquals("Sud", expired.getFilterAttribute("destination", true))
        assertEquals("o-9", expired.getFilterUUID("origin"))
        assertNull(expired.getFilterUUID("destination"))
        assertEquals("1", expired.getAttribute("origin_zone"))
    }
}
