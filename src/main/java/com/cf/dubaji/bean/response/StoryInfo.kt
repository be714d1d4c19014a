/*
 * Maps a server story through Gson: its title, background text and image, prologue with voice URL,
 * relationship, how the user is addressed, the character's target, and example dialogue rounds.
 */
package com.cf.dubaji.bean.response

import com.cf.dubaji.bean.DialogueRound
import com.google.gson.annotations.SerializedName

data class StoryInfo(
    @SerializedName("title")
    val title: String,
    @SerializedName("background")
    val background: String,
    @SerializedName("background_img_url")
    val backgroundImgUrl: String,
    @SerializedName("prologue")
    val prologue: String,
    @SerializedName("prologue_voice_url")
    val prologueVoiceUrl: String,
    @SerializedName("relationship")
    val relationship: String,
    @SerializedName("user_call")
    val userCall: String,
    @SerializedName("character_target")
    val characterTarget: String,
    @SerializedName("dialog_examples")
    val dialogExamples: List<DialogueRound>
)
