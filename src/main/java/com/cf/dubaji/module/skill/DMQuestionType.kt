package com.cf.dubaji.module.skill

/**
 * Where a sent question came from: typed by the user, or picked from the recommended ideas.
 */
enum class DMQuestionType {
    DM_QUESTION_NORMAL,
    DM_QUESTION_RECOMMEND
}
