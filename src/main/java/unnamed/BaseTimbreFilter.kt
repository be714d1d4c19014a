package unnamed

import com.google.gson.annotations.SerializedName

/**
 * 筛选器数据类
 */
data class BaseTimbreFilter(
    @SerializedName("name")
    val name: String,
    @SerializedName("options")
    val options: List<String>
)
