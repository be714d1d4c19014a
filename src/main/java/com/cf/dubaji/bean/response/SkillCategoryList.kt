/*
 * Gson shapes for the assistant categories and the assistants they hold, with each field mapped
 * from its snake_case JSON key by @SerializedName. A category holds a list of SkillData, and each
 * SkillData gathers one assistant's look. That look is made of design and hair as DubejiSkill,
 * face items as BeautyRespnse, and optional eye, cheek and lip makeup as MakeupEntity, plus a
 * voice and an AnimationFile for its motion. Fields typed nullable may be missing from the
 * payload, so readers must check them before use.
 */
package com.cf.dubaji.bean.response

import com.google.gson.annotations.SerializedName

/**
 * One category of assistants. isDefaultCategory, the assistant list, layout and hue are nullable,
 * so a category may come with no assistants at all.
 */
data class SkillCategoryList (
    @SerializedName("category_name")
    val categoryName : String,
    @SerializedName("category_id")
    val categoryId : String,
    @SerializedName("is_default")
    val isDefaultCategory : Boolean?,
    @SerializedName("assistant")
    val assistList:List<SkillData>?,
    @SerializedName("layout")
    val layout:String?,
    @SerializedName("hue")
    val hue:String?

)


data class SkillData(
    //换装参数
    @SerializedName("category_id")
    val categoryId:String?,
    @SerializedName("category_name")
    val categoryName:String?,
    @SerializedName("assistant_id")
    val sinsId:String?,
    @SerializedName("assistant_name")
    val assistantName:String?,
    @SerializedName("assistant_cover")
    val coverUrl:String?,

    @SerializedName("design")
    val design:DubejiSkill,

    @SerializedName("hair")
    val hairSkill: DubejiSkill,


    //面部
    @SerializedName("beauty_item_list")
    val beautyList:List<BeautyRespnse>,

    @SerializedName("eye_filter")
    val eyeMakeup: MakeupEntity?,
    @SerializedName("cheek_filter")
    val blush: MakeupEntity?,
    @SerializedName("lip_filter")
    val lipstick: MakeupEntity?,


    @SerializedName("is_default")
    val isDefault:Boolean,

    @SerializedName("voice")
    val voice : String,

    val voiceList : List<String>?,
    val voiceDisplayList : List<String>?,





    //动画参数
    @SerializedName("animation_category_name")
    val animationCategoryName: String,
    @SerializedName("animation_name")
    val animationName: String ,
    @SerializedName("gender_list")
    val genderList: List<String>,
    @SerializedName("show_name")
    val animationShowName:String,
    @SerializedName("animation_file")
    val animationFile : AnimationFile,


    val isAnimationDefault: Boolean?,

)


/**
 * Where an animation's files are found: a middle JSON URL, a path, and the JSON or its URL.
 */
data class AnimationFile(
    @SerializedName("mid_json_url")
    val midjson:String,
    @SerializedName("path")
    val entityPath:String,
    @SerializedName("json_or_url")
    val animationFile:String,
)
/**
 * A single effect item with its name, URL, cover and id; the classify id and German name are
 * optional.
 */
data class EffectSkill(

    @SerializedName("effect_name")
    val itemName : String,
    @SerializedName("effect_url")
    val itemUrl : String,
    @SerializedName("effect_cover")
    val itemIcon : String,
    @SerializedName("effect_id")
    val itemId : String,
    @SerializedName("classify_id")
    val classifyId : String?,
    @SerializedName("german_name")
    val germanItemName : String?,



)

/**
 * One dress-up part. Only the resource "item" is non-null; "item_classify", "item_classify_str"
 * and "third_classify" fill itemClassify1 to itemClassify3 in that order.
 */
data class DubejiSkill(
    @SerializedName("item")
    val itemRes : String,
    @SerializedName("item_id")
    val itemId : String?,
    @SerializedName("item_name")
    val itemName : String?,
    @SerializedName("item_classify")
    val itemClassify1 : String?,
    @SerializedName("item_classify_str")
    val itemClassify2 : String?,
    @SerializedName("third_classify")
    val itemClassify3 : String?,

)


/**
 * One face beauty item. Its intensity arrives as a string, so a caller must parse it before using
 * it as a number.
 */
data class BeautyRespnse(
    @SerializedName("beauty_item_name")
    val materialName:String,
    @SerializedName("beauty_item_id")
    val materialId:String,
    @SerializedName("beauty_item_cover")
    val materialCover : String,

    @SerializedName("beauty_item_res")
    val materialRes:String,

    @SerializedName("beauty_item_classify")
    val classify:String,

    @SerializedName("beauty_item_intensity")
    val intensity:String,
)

/**
 * A makeup part that uses the animation fields and the beauty-item fields of the other classes,
 * all of them nullable. The defaults apply only when the class is built from Kotlin, and because
 * the beauty fields have no defaults there is no no-argument constructor.
 */
data class MakeupEntity(
    //动画参数
    @SerializedName("animation_category_name")
    val animationCategoryName: String? = null,
    @SerializedName("animation_name")
    val animationName: String? = null,
    @SerializedName("gender_list")
    val genderList: List<String>? = null,
    @SerializedName("show_name")
    val animationShowName:String? = null,
    @SerializedName("animation_file")
    val animationFile : AnimationFile? = null,
    val isAnimationDefault: Boolean = false,

    //美型枢纽
    @SerializedName("beauty_item_name")
    val materialName:String?,
    @SerializedName("beauty_item_id")
    val materialId:String?,

    @SerializedName("beauty_item_cover")
    val materialCover : String?,

    @SerializedName("beauty_item_res")
    val materialRes:String?,

    @SerializedName("beauty_item_classify")
    val classify:String?,

    @SerializedName("beauty_item_intensity")
    val intensity:String?

)
