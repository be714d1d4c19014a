/*
 * Parses a sample wrapper through Gson and checks the argument map it yields for each form.
 */
package com.cf.dubaji.bean

import com.cf.dubaji.bean.response.SceneSampleItem
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The AI writer's form samples: "argument" arrives as an object, a `__sub__` list or JSON text. */
class FormSampleDeserializerTest {
    private fun argument(json: String): Map<String, String> =
        Gson().fromJson("""{"sample_id":"s1","title":"t","title_alias":"a","sort":1,"argument":$json}""",
            SceneSampleItem::class.java).argument

    @Test
    fun subListGivesLabelValuePairsAndIgnoresOtherFields() {
        // Two entries share the label role, and the later one, mage, wins; the name field beside
        // __sub__ is dropped.
        val map = argument("""{"name":"x","__sub__":[{"label":"role","value":"knight"},{"label":"role","value":"mage"}]}""")
        assertEquals(mapOf("role" to "mage"), map)
    }

    @Test
    fun encodedJsonTextIsParsedAndOnlyPrimitivesKept() {
        // The number 300 is kept as the text 300 while the tags array is dropped; text that is not
        // JSON gives an empty map.
        assertEquals(mapOf("topic" to "sea", "len" to "300"),
            argument("\"{\\\"topic\\\":\\\"sea\\\",\\\"len\\\":300,\\\"tags\\\":[1]}\""))
        assertTrue(argument("\"not json\"").isEmpty())
    }
}
