/*
 * Gson maps a character's full record, covering its identifiers, status, draft stage, review,
 * profile, story, follower data and input values.
 */
package com.cf.dubaji.bean.response

import com.google.gson.annotations.SerializedName

/**
 * Only auditInfo and hiddenInputIds are nullable, so only those two may be absent from the JSON;
 * lastModifiedTime stays a raw string and is never parsed as a date here.
 */
data class CharacterInfo(
    @SerializedName("character_id")
    val characterId: String,
    @SerializedName("role_id")
    val roleId: String,
    @SerializedName("status")
    val status: Int,
    @SerializedName("draft_stage")
    val draftStage: Int,
    @SerializedName("audit_info")
    val auditInfo: AuditInfo?,
    @SerializedName("basic_info")
    val basicInfo: BasicInfo,
    @SerializedName("story_info")
    val storyInfo: StoryInfo,
    @SerializedName("follower_data")
    val followerData: FollowerData,
    @SerializedName("last_modified")
    val lastModifiedTime: String,
    @SerializedName("inputs")
    val inputContents: List<InputContent>,
    @SerializedName("hidden_input_ids")
    val hiddenInputIds: List<String>?
)
