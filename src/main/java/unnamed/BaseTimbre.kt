/*
 * Gson-mapped base timbre whose tag list merges shown and hidden tags.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class BaseTimbre(
    @SerializedName("id")
    val id: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("display_tags")
    val displayTags: List<String>,

    @SerializedName("hidden_tags")
    val hiddenTags: List<String>,

    @SerializedName("voice_url")
    val voiceUrl: String
) {
    /**
     * Rebuilt on each read, display tags first; duplicates stay, so [a] + [a] gives [a, a].
     */
    val allTags: List<String>
        get() = displayTags + hiddenTags
}
