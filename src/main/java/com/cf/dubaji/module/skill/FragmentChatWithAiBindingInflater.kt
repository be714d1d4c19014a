/*
 * Builds the chat screen's view binding by hand. It inflates the layout and optionally attaches it
 * to the container, then looks up each required child view by id. The first absent view makes it
 * fail with a NullPointerException naming that view. As a function object shaped like a generated
 * binding's inflate method, it can be passed wherever such an inflater lambda is expected.
 * Thirty-eight ids are checked, but only thirty-three of those views reach the binding constructor
 * along with the root; the other five are checked for presence only.
 */
package com.cf.dubaji.module.skill

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import com.cf.dubaji.R
import com.cf.dubaji.databinding.FragmentChatWithAiBinding
import com.cf.dubaji.module.dubaji.widget.RecordButton
import com.cf.dubaji.module.skill.view.FadingEdgeRecyclerView
import com.cf.dubaji.module.skill.view.StoryAccessView
import com.cf.dubaji.widget.DotLoadingView

/**
 * Holds no state, so one instance can serve every caller; each invocation inflates a fresh view
 * tree and returns a new binding.
 */
object FragmentChatWithAiBindingInflater : (LayoutInflater, ViewGroup?, Boolean)->FragmentChatWithAiBinding {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): FragmentChatWithAiBinding {
        // Inflating with attach false returns the layout's own root rather than the container, and
        // the binding needs that root; attachment is then done by hand just below.
        inflater.inflate(R.layout.fragment_chat_with_ai, container, false).apply {
            if (attachToParent) {
                // container!! throws when attachToParent is true but no container was given. The
                // view is added before any lookup, so a later missing-view failure still leaves it
                // attached to the container.
                container!!.addView(this)
            }
            // findChildViewById searches below the root and returns null when no view has the id.
            // Each lookup turns that null into the exception built by missingViewWithIdException,
            // so checking stops at the first absent view in this order.
            val id = R.id.btn_chat_send
            // The let hands back it unchanged when non-null, so btnChatSend ends up typed as a
            // non-null ImageButton.
            val btnChatSend = ViewBindings.findChildViewById<ImageButton>(this, id).let {
                if (it == null) {
                    throw missingViewWithIdException(this, id)
                } else {
                    it
                }
            }
            val id1 = R.id.btn_idea_chat
            // Example: if btn_chat_send exists but btn_idea_chat does not, the first lookup passes
            // and this one throws, with the message naming the btn_idea_chat resource entry.
            val btnIdeaChat = ViewBindings.findChildViewById<ImageButton>(this, id1).let {
                if (it == null) {
                    throw missingViewWithIdException(this, id1)
                } else {
                    it
                }
            }
            val id2 = R.id.btn_record
            // RecordButton is a custom view class, so the layout must declare this id with that
            // class for the typed result to hold.
            val btnRecord = ViewBindings.findChildViewById<RecordButton>(this, id2).let {
                if (it == null) {
                    throw missingViewWithIdException(this, id2)
                } else {
                    it
                }
            }
            val id3 = R.id.btn_send_state
            // DotLoadingView is likewise a custom view; the send state indicator is looked up with
            // that type.
            val btnSendState = ViewBindings.findChildViewById<DotLoadingView>(this, id3).let {
                if (it == null) {
                    throw missingViewWithIdException(this, id3)
                } else {
                    it
                }
            }
            val id4 = R.id.btn_subscribe
            val btnSubscribe = ViewBindings.findChildViewById<ImageView>(this, id4).let {
                if (it == null) {
                    throw missingViewWithIdException(this, id4)
                } else {
                    it
                }
            }
            val id5 = R.id.cl_chat_bottom
            // The bottom bar is typed as ConstraintLayout, so the layout must use that container
            // class for this id.
            val clChatBottom = ViewBindings.findChildViewById<ConstraintLayout>(this, id5).let {
                if (it == null) {
                    throw missingViewWithIdException(this, id5)
                } else {
                    it
                }
            }
            val id6 = R.id.cl_chat_input
            // This result is not stored, so the lookup only requires that the layout contains the
            // view; removing it from the layout would still throw here.
            ViewBindings.findChildViewById<ConstraintLayout>(this, id6).let {
                if (it == null) {
                    throw missingViewWithIdException(this, id6)
                } else {
                    it
                }
            }
            val id7 = R.id.cl_favorite_tip
            // The favorite tip container is required even though it may be hidden at runtime;
            // visibility does not affect the lookup.
            val clFavoriteTip = ViewBindings.findChildViewById<ConstraintLayout>(this, id7).let {
                if (it == null) {
                    throw missingViewWithIdException(this, id7)
                } else {
                    it
                }
            }
            val id8 = R.id.cl_story_access
            // StoryAccessView is a custom view and becomes the binding's clStoryAccess field.
            val clStoryAccess = ViewBindings.findChildViewById<StoryAccessView>(this, id8).let {
                if (it == null) {
                    throw missingViewWithIdException(this, id8)
                } else {
                    it
                }
            }
            val id9 = R.id.et_chat_input
            // The text input must be an EditText or a subclass of it for the typed result to hold.
            val etChatInput = ViewBindings.findChildViewById<EditText>(this, id9).let {
                if (it == null) {
                    throw missingViewWithIdException(this, id9)
                } else {
                    it
                }
            }
            val id10 = R.id.fl_chat_send
            // Presence check only, like cl_chat_input above.
            ViewBindings.findChildViewById<FrameLayout>(this, id10).let {
                if (it == null) {
                    throw missingViewWithIdException(this, id10)
                } else {
                    it
                }
            }
            val id11 = R.id.fl_container
            // Presence check only; fl_container is not passed to the binding.
            ViewBindings.findChildViewById<FrameLayout>(this, id11).let {
                if (it == null) {
                    throw missingViewWithIdException(this, id11)
                } else {
                    it
                }
            }
            val id12 = R.id.fl_idea_response_failed
            // This failure overlay is kept and passed to the binding.
            val flIdeaResponseFailed = ViewBindings.findChildViewById<FrameLayout>(this, id12).let {
                if (it == null) {
                    throw missingViewWithIdException(this, id12)
                } else {
                    it
                }
            }
            val id13 = R.id.ib_back
            val ibBack = ViewBindings.findChildViewById<ImageButton>(this, id13).let {
                if (it == null) {
                    throw missingViewWithIdException(this, id13)
                } else {
                    it
                }
            }
            val id14 = R.id.ib_del
            // Typed as AppCompatButton; the layout must use a view of that type for this id.
            val ibDel = ViewBindings.findChildViewById<AppCompatButton>(this, id14).let {
                if (it == null) {
                    throw missingViewWithIdException(this, id14)
                } else {
                    it
                }
            }
            val id15 = R.id.ib_del_cancel
            val ibDelCancel = ViewBindings.findChildViewById<AppCompatButton>(this, id15).let {
                if (it == null) {
                    throw missingViewWithIdException(this, id15)
                } else {
                    it
                }
            }
            val id16 = R.id.ib_more
            val ibMore = ViewBindings.findChildViewById<ImageView>(this, id16).let {
                if (it == null) {
                    throw missingViewWithIdException(this, id16)
                } else {
                    it
                }
            }
            val id17 = R.id.ib_share
            val ibShare = ViewBindings.findChildViewById<ImageView>(this, id17).let {
                if (it == null) {
                    throw missingViewWithIdException(this, id17)
                } else {
                    it
                }
            }
            val id18 = R.id.ib_task_bg
            // ib_task_bg is looked up as a ConstraintLayout, so its layout element must be that
            // class.
            val ibTaskBg = ViewBindings.findChildViewById<ConstraintLayout>(this, id18).let {
                if (it == null) {
                    throw missingViewWithIdException(this, id18)
                } else {
                    it
                }
            }
            val id19 = R.id.iv_assistant_flag
            val ivAssistantFlag = ViewBindings.findChildViewById<ImageView>(this, id19).let {
                if (it == null) {
                    throw missingViewWithIdException(this, id19)
                } else {
                    it
                }
            }
            val id20 = R.id.iv_audio_state
            val ivAudioState = ViewBindings.findChildViewById<ImageView>(this, id20).let {
                if (it == null) {
                    throw missingViewWithIdException(this, id20)
                } else {
                    it
                }
            }
            val id21 = R.id.iv_bg_img
            val ivBgImg = ViewBindings.findChildViewById<ImageView>(this, id21).let {
                if (it == null) {
                    throw missingViewWithIdException(this, id21)
                } else {
                    it
                }
            }
            val id22 = R.id.iv_bg_img_apng_anim
            // Looked up as a plain ImageView, like the other background image layers around it.
            val ivBgImgApngAnim = ViewBindings.findChildViewById<ImageView>(this, id22).let {
                if (it == null) {
                    throw missingViewWithIdException(this, id22)
                } else {
                    it
                }
            }
            val id23 = R.id.iv_bg_img_front
            val ivBgImgFront = ViewBindings.findChildViewById<ImageView>(this, id23).let {
                if (it == null) {
                    throw missingViewWithIdException(this, id23)
                } else {
                    it
                }
            }
            val id24 = R.id.iv_bg_red_dot
            val ivBgRedDot = ViewBindings.findChildViewById<ImageView>(this, id24).let {
                if (it == null) {
                    throw missingViewWithIdException(this, id24)
                } else {
                    it
                }
            }
            val id25 = R.id.iv_favorite
            val ivFavorite = ViewBindings.findChildViewById<ImageView>(this, id25).let {
                if (it == null) {
                    throw missingViewWithIdException(this, id25)
                } else {
                    it
                }
            }
            val id26 = R.id.iv_favorite_tip_top
            // Presence check only; iv_favorite_tip_top is not passed to the binding.
            ViewBindings.findChildViewById<ImageView>(this, id26).let {
                if (it == null) {
                    throw missingViewWithIdException(this, id26)
                } else {
                    it
                }
            }
            val id27 = R.id.iv_half_mask
            // This view becomes ivHalfMask, whose clickability AnimatorShowViewListener toggles
            // when a mask animation ends.
            val ivHalfMask = ViewBindings.findChildViewById<ImageView>(this, id27).let {
                if (it == null) {
                    throw missingViewWithIdException(this, id27)
                } else {
                    it
                }
            }
            val id28 = R.id.iv_input_type
            val ivInputType = ViewBindings.findChildViewById<ImageView>(this, id28).let {
                if (it == null) {
                    throw missingViewWithIdException(this, id28)
                } else {
                    it
                }
            }
            val id29 = R.id.iv_mask_cover
            val ivMaskCover = ViewBindings.findChildViewById<ImageView>(this, id29).let {
                if (it == null) {
                    throw missingViewWithIdException(this, id29)
                } else {
                    it
                }
            }
            val id30 = R.id.iv_skill_icon
            val ivSkillIcon = ViewBindings.findChildViewById<ImageView>(this, id30).let {
                if (it == null) {
                    throw missingViewWithIdException(this, id30)
                } else {
                    it
                }
            }
            val id31 = R.id.iv_stop_chat
            val ivStopChat = ViewBindings.findChildViewById<ImageView>(this, id31).let {
                if (it == null) {
                    throw missingViewWithIdException(this, id31)
                } else {
                    it
                }
            }
            val id32 = R.id.lv_multi_del
            // lv_multi_del is looked up as a ConstraintLayout, not as a list view.
            val lvMultiDel = ViewBindings.findChildViewById<ConstraintLayout>(this, id32).let {
                if (it == null) {
                    throw missingViewWithIdException(this, id32)
                } else {
                    it
                }
            }
            val id33 = R.id.lv_question_options
            // The question options view must be a ListView.
            val lvQuestionOptions = ViewBindings.findChildViewById<ListView>(this, id33).let {
                if (it == null) {
                    throw missingViewWithIdException(this, id33)
                } else {
                    it
                }
            }
            val id34 = R.id.right_margin
            // Presence check only; right_margin is not passed to the binding.
            ViewBindings.findChildViewById<RelativeLayout>(this, id34).let {
                if (it == null) {
                    throw missingViewWithIdException(this, id34)
                } else {
                    it
                }
            }
            val id35 = R.id.rv_chat_history
            // The chat history list uses the custom FadingEdgeRecyclerView type.
            val rvChatHistory = ViewBindings.findChildViewById<FadingEdgeRecyclerView>(this, id35).let {
                if (it == null) {
                    throw missingViewWithIdException(this, id35)
                } else {
                    it
                }
            }
            val id36 = R.id.tv_chat_title
            val tvChatTitle = ViewBindings.findChildViewById<TextView>(this, id36).let {
                if (it == null) {
                    throw missingViewWithIdException(this, id36)
                } else {
                    it
                }
            }
            val id37 = R.id.tv_favoriteTip
            // Last lookup; reaching past it means every one of the thirty-eight ids was found.
            val tvFavoriteTip = ViewBindings.findChildViewById<TextView>(this, id37).let {
                if (it == null) {
                    throw missingViewWithIdException(this, id37)
                } else {
                    it
                }
            }
            // The arguments are positional, so their order must match the binding constructor's
            // parameters exactly. The cast throws ClassCastException if the layout root is not a
            // ConstraintLayout.
            return FragmentChatWithAiBinding(
                this as ConstraintLayout,
                btnChatSend,
                btnIdeaChat,
                btnRecord,
                btnSendState,
                btnSubscribe,
                clChatBottom,
                clFavoriteTip,
                clStoryAccess,
                etChatInput,
                flIdeaResponseFailed,
                ibBack,
                ibDel,
                ibDelCancel,
                ibMore,
                ibShare,
                ibTaskBg,
                ivAssistantFlag,
                ivAudioState,
                ivBgImg,
                ivBgImgApngAnim,
                ivBgImgFront,
                ivBgRedDot,
                ivFavorite,
                ivHalfMask,
                ivInputType,
                ivMaskCover,
                ivSkillIcon,
                ivStopChat,
                lvMultiDel,
                lvQuestionOptions,
                rvChatHistory,
                tvChatTitle,
                tvFavoriteTip
            )
        }
    }

    // Error raised when a required child view is absent from the inflated layout
    private fun missingViewWithIdException(view: View, id: Int): NullPointerException {
        // getResourceName turns the numeric id into a package:type/entry name for the message; it
        // throws Resources.NotFoundException if the id is not a valid resource.
        val resourceName = view.resources.getResourceName(id)
        // Built but not thrown here; each lookup site throws the returned value.
        return NullPointerException("Missing required view with ID: " + resourceName)
    }
}
