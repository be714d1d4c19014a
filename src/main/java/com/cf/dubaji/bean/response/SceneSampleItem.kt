/*
 * Describes one scene sample parsed from JSON, whose argument object is turned into a string map
 * by FormSampleDeserializer.
 */
package com.cf.dubaji.bean.response

import com.cf.dubaji.bean.FormSampleDeserializer
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Java serialization of a sample also requires the map instance that the deserializer returns to
 * be serializable.
 */
data class SceneSampleItem(
    @SerializedName("sample_id")
    val id: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("title_alias")
    val titleAlias: String,
    @SerializedName("sort")
    val sort: Int,
    @SerializedName("argument")
    @JsonAdapter(FormSampleDeserializer::class)
    val argument: Map<String, String>,
    @SerializedName("content")
    val content: String?
) : Serializable
