/*
 * Builds a FragmentVideoChatWithAiBinding by hand. It inflates the video-chat layout, optionally
 * attaches it to the parent, then looks up every required child view by ID and fails fast on the
 * first one that is missing. The lookups run in a fixed sequence, so the exception names whichever
 * absent ID comes first. A few views are only checked for presence and are not passed into the
 * binding. The included loading layout is checked on its own and wrapped in a VideoLoadingBinding
 * before the outer binding is built. Because it is an object implementing Function3, it can be
 * passed wherever a (LayoutInflater, ViewGroup?, Boolean) -> binding factory is expected.
 */
package com.cf.dubaji.module.skill

import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.cf.dubaji.R
import com.cf.dubaji.databinding.FragmentVideoChatWithAiBinding
import com.cf.dubaji.databinding.VideoLoadingBinding
import com.cf.dubaji.module.dubaji.widget.RecordButton
import com.cf.dubaji.widget.DotLoadingView

// 创建对象来实现接口 Function3
object FragmentVideoChatWithAiBindingInflater :
    Function3<LayoutInflater, ViewGroup?, Boolean, FragmentVideoChatWithAiBinding> {

    /**
     * [parent] is optional; [attachToParent] says whether to attach the root to it.
     */
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): FragmentVideoChatWithAiBinding {
        // Inflated with attachToRoot false so parent only supplies layout params; attaching is decided
        // by attachToParent below.
        val root: View = inflater.inflate(R.layout.fragment_video_chat_with_ai, parent, false)
        // A true attachToParent requires a non-null parent; with a null parent the !! below throws
        // NullPointerException.
        if (attachToParent) {
            parent!!.addView(root)
        }

        // Every lookup below follows the same pattern: findChildViewById searches root's
        // descendants for the ID, and a null result becomes the exception from missingId, so the
        // binding is never built with a view missing.
        val id = R.id.btn_chat_send
        val btnChatSend =
            ViewBindings.findChildViewById<ImageButton>(root, id) ?: throw missingId(root, id)

        val id1 = R.id.btn_record
        val btnRecord =
            ViewBindings.findChildViewById<RecordButton>(root, id1) ?: throw missingId(root, id1)

        val id2 = R.id.btn_send_state
        val btnSendState =
            ViewBindings.findChildViewById<DotLoadingView>(root, id2) ?: throw missingId(root, id2)

        val id3 = R.id.btn_subscribe
        val btnSubscribe =
            ViewBindings.findChildViewById<ImageView>(root, id3) ?: throw missingId(root, id3)

        // cl_chat_btn is looked up only to prove it exists; the result is discarded and not passed
        // to the binding.
        val id4 = R.id.cl_chat_btn
        ViewBindings.findChildViewById<ConstraintLayout>(root, id4) ?: throw missingId(root, id4)

        val id5 = R.id.cl_chat_detail
        val clChatDetail =
            ViewBindings.findChildViewById<ConstraintLayout>(root, id5) ?: throw missingId(root, id5)

        val id6 = R.id.cl_chat_input
        val clChatInput =
            ViewBindings.findChildViewById<ConstraintLayout>(root, id6) ?: throw missingId(root, id6)

        val id7 = R.id.cl_favorite_tip
        val clFavoriteTip =
            ViewBindings.findChildViewById<ConstraintLayout>(root, id7) ?: throw missingId(root, id7)

        val id8 = R.id.et_chat_input
        val etChatInput =
            ViewBindings.findChildViewById<EditText>(root, id8) ?: throw missingId(root, id8)

        val id9 = R.id.ib_back
        val ibBack =
            ViewBindings.findChildViewById<ImageButton>(root, id9) ?: throw missingId(root, id9)

        val id10 = R.id.ib_close_detail
        val ibCloseDetail =
            ViewBindings.findChildViewById<ImageView>(root, id10) ?: throw missingId(root, id10)

        val id11 = R.id.ib_del
        val ibDel =
            ViewBindings.findChildViewById<AppCompatButton>(root, id11) ?: throw missingId(root, id11)

        val id12 = R.id.ib_del_cancel
        val ibDelCancel =
            ViewBindings.findChildViewById<AppCompatButton>(root, id12) ?: throw missingId(root, id12)

        val id13 = R.id.ib_full_detail
        val ibFullDetail =
            ViewBindings.findChildViewById<ImageView>(root, id13) ?: throw missingId(root, id13)

        val id14 = R.id.ib_share
        val ibShare =
            ViewBindings.findChildViewById<ImageView>(root, id14) ?: throw missingId(root, id14)

        val id15 = R.id.iv_audio_state
        val ivAudioState =
            ViewBindings.findChildViewById<ImageView>(root, id15) ?: throw missingId(root, id15)

        // Presence check only; iv_cover is not handed to the binding.
        val id16 = R.id.iv_cover
        ViewBindings.findChildViewById<ImageView>(root, id16) ?: throw missingId(root, id16)

        val id17 = R.id.iv_favorite
        val ivFavorite =
            ViewBindings.findChildViewById<ImageView>(root, id17) ?: throw missingId(root, id17)

        // Presence check only; iv_favorite_tip_top is not handed to the binding.
        val id18 = R.id.iv_favorite_tip_top
        ViewBindings.findChildViewById<ImageView>(root, id18) ?: throw missingId(root, id18)

        val id19 = R.id.iv_input_type
        val ivInputType =
            ViewBindings.findChildViewById<ImageView>(root, id19) ?: throw missingId(root, id19)

        val id20 = R.id.iv_skill_icon
        val ivSkillIcon =
            ViewBindings.findChildViewById<ImageView>(root, id20) ?: throw missingId(root, id20)

        val id21 = R.id.iv_stop_chat
        val ivStopChat =
            ViewBindings.findChildViewById<ImageView>(root, id21) ?: throw missingId(root, id21)

        val id22 = R.id.lv_multi_del
        val lvMultiDel =
            ViewBindings.findChildViewById<ConstraintLayout>(root, id22) ?: throw missingId(root, id22)

        // Presence check only; right_margin is not handed to the binding.
        val id23 = R.id.right_margin
        ViewBindings.findChildViewById<RelativeLayout>(root, id23) ?: throw missingId(root, id23)

        val id24 = R.id.rv_chat_history
        val rvChatHistory =
            ViewBindings.findChildViewById<RecyclerView>(root, id24) ?: throw missingId(root, id24)

        val id25 = R.id.rv_video_loading
        // rv_video_loading is fetched as a plain View because it is the root of an included
        // layout, and the next checks search inside it rather than inside root.
        val videoLoading =
            ViewBindings.findChildViewById<View>(root, id25) ?: throw missingId(root, id25)
        // The included loading layout must contain all of its own child views
        ViewBindings.findChildViewById<ProgressBar>(videoLoading, R.id.circle_pro)
            ?: throw missingId(videoLoading, R.id.circle_pro)
        ViewBindings.findChildViewById<TextView>(videoLoading, R.id.iv_text)
            ?: throw missingId(videoLoading, R.id.iv_text)
        ViewBindings.findChildViewById<RelativeLayout>(videoLoading, R.id.rv_circle)
            ?: throw missingId(videoLoading, R.id.rv_circle)
        // The cast assumes the included layout's root is a RelativeLayout; any other type throws
        // ClassCastException here.
        val videoLoadingBinding = VideoLoadingBinding(videoLoading as RelativeLayout)

        val id26 = R.id.sv_video
        val svVideo =
            ViewBindings.findChildViewById<SurfaceView>(root, id26) ?: throw missingId(root, id26)

        val id27 = R.id.sv_video_img
        val svVideoImg =
            ViewBindings.findChildViewById<ImageView>(root, id27) ?: throw missingId(root, id27)

        val id28 = R.id.tv_chat_title
        val tvChatTitle =
            ViewBindings.findChildViewById<TextView>(root, id28) ?: throw missingId(root, id28)

        val id29 = R.id.tv_close
        val tvClose =
            ViewBindings.findChildViewById<TextView>(root, id29) ?: throw missingId(root, id29)

        val id30 = R.id.tv_favoriteTip
        val tvFavoriteTip =
            ViewBindings.findChildViewById<TextView>(root, id30) ?: throw missingId(root, id30)

        // Presence check only; v_line is not handed to the binding.
        val id31 = R.id.v_line
        ViewBindings.findChildViewById<View>(root, id31) ?: throw missingId(root, id31)

        // The cast requires the inflated root to be a ConstraintLayout. The arguments are
        // positional, so their order must match the binding constructor's parameters; the
        // presence-only views are left out.
        return FragmentVideoChatWithAiBinding(
            root as ConstraintLayout,
            btnChatSend,
            btnRecord,
            btnSendState,
            btnSubscribe,
            clChatDetail,
            clChatInput,
            clFavoriteTip,
            etChatInput,
            ibBack,
            ibCloseDetail,
            ibDel,
            ibDelCancel,
            ibFullDetail,
            ibShare,
            ivAudioState,
            ivFavorite,
            ivInputType,
            ivSkillIcon,
            ivStopChat,
            lvMultiDel,
            rvChatHistory,
            videoLoadingBinding,
            svVideo,
            svVideoImg,
            tvChatTitle,
            tvClose,
            tvFavoriteTip
        )
    }

    /**
     * Turns the numeric ID into its full resource name so the error message is readable.
     * getResourceName throws Resources.NotFoundException if root's resources do not know the ID.
     */
    private fun missingId(root: View, id: Int): NullPointerException {
        val missingId = root.resources.getResourceName(id)
        return NullPointerException("Missing required view with ID: $missingId")
    }
}
