package com.cf.dubaji.bean.response

/**
 * 草稿停留的创建步骤（CharacterInfo.draftStage）
 */
enum class DRAFT_STAGE(val value: Int) {
    DRAFT_STAGE_FIGURE(1),   // 形象页
    DRAFT_STAGE_PERSONAL(2), // 个性偏好页
    DRAFT_STAGE_VOICE(3),    // 声音页
    DRAFT_STAGE_PREVIEW(4)   // 预览页
}
