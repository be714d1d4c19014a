/*
 * Shows one list of the user's characters, either released or draft, which a host sets through
 * setList along with its type, and chooses what a tap on an item does. The type is kept in
 * curItemType. A tap on a released item opens the overview screen. A tap on a draft opens the
 * screens for the stage that draft has reached. Deletion goes through a confirm dialog, then
 * MyCharacterViewModel. The fragment observes the view model's delCharacter and delResult to
 * remove the row and show a toast.
 */
package com.cf.dubaji.module.createcharacter

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.cf.dubaji.R
import com.cf.dubaji.base.BaseFragment
import com.cf.dubaji.bean.response.CharacterInfo
import com.cf.dubaji.bean.response.DRAFT_STAGE
import com.cf.dubaji.databinding.FragmentMyCharacterListBinding
import com.cf.dubaji.dialog.CommonConfirmDialog
import com.cf.dubaji.dialog.DialogActionListener
import com.cf.dubaji.model.character.CharacterDraftsManager
import com.cf.dubaji.module.createcharacter.adapter.MyCharacterTabListAdapter
import com.cf.dubaji.module.createcharacter.adapter.MyCharacterTabListAdapter.ITEM_TYPE
import com.cf.dubaji.module.createcharacter.viewmodel.MyCharacterViewModel
import com.cf.dubaji.util.ToastUtil
import com.cf.dubaji.util.log.CFLog

class MyCharacterTabListFragment : BaseFragment<FragmentMyCharacterListBinding>() {
    private val TAG = "MyCharacterTabListFragment"
    /**
     * Created with the fragment rather than with its view, so setList can fill it before
     * onViewCreated runs.
     */
    private var listAdapter = MyCharacterTabListAdapter()
    private var characterList = listOf<CharacterInfo>()
    private val viewModel: MyCharacterViewModel by viewModels()
    /**
     * Starts as released, so item taps open the overview screen until setList passes another type.
     */
    private var curItemType: ITEM_TYPE = ITEM_TYPE.ITEM_TYPE_RELEASE

    private fun initData() {
    }

    private fun initEvent() {
        viewModel.delCharacter.observe(viewLifecycleOwner, Observer { characterId ->
            characterList = characterList.filter { it.characterId != characterId }
            listAdapter.setList(characterList)
            updateViewVisible()
        })

        viewModel.delResult.observe(viewLifecycleOwner, Observer { isDelSuccess ->
            if (isDelSuccess) {
                ToastUtil.singleShow(R.string.my_character_del_success)
            } else {
                ToastUtil.singleShow(R.string.my_character_del_fail)
            }
        })
    }

    private fun initView() {
        viewBinding.rvSkillListContainer.apply {
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = listAdapter
            // With no item animator, rows removed or replaced through setList change at once
            // instead of animating.
            itemAnimator = null
        }

        listAdapter.setItemDelClickListener(object : MyCharacterTabListAdapter.OnItemDelClickListener {
            override fun onDelClick(position: Int) {
                // The adapter position is checked against characterList because the click handlers
                // index this list, not the adapter. Out-of-range positions such as -1 are ignored.
                if (position >= 0 && position < characterList.size) {
                    val characterInfo = characterList[position]
                    showConfirmDelDialog(characterInfo.characterId)
                }
            }
        })
        listAdapter.setItemClickListener(object : MyCharacterTabListAdapter.OnItemClickListener {
            override fun onClick(position: Int) {
                if (position >= 0 && position < characterList.size) {
                    val characterInfo = characterList[position]
                    if (curItemType == ITEM_TYPE.ITEM_TYPE_RELEASE) {
                        // Tracking starts before the activity is launched, using the character's
                        // role and gender.
                        CharacterCreatorTrackerWrapper.startTracker(
                            characterInfo.characterId,
                            CharacterPageMode.CONTINUE,
                            2,
                            characterInfo.roleId,
                            characterInfo.basicInfo.gender
                        )
                        val intent = Intent(context, CharacterOverviewActivity::class.java)
                        intent.putExtra("extra_character_id", characterInfo.characterId)
                        intent.putExtra("extra_from", "cloud")
                        startActivity(intent)
                    } else if (curItemType == ITEM_TYPE.ITEM_TYPE_DRAFT) {
                        jumpToDraftPage(characterInfo)
                    }
                }
            }
        })
        updateViewVisible()
    }

    private fun jumpToDraftPage(characterInfo: CharacterInfo) {
        // The draft is parsed from the cloud record, and its characterId is passed to the figure,
        // personal and voice stage screens. The preview stage uses the record's own characterId
        // instead.
        val draft = CharacterDraftsManager.parseCharacterDraftFromCloud(characterInfo)
        CharacterCreatorTrackerWrapper.startTracker(
            draft.characterId,
            CharacterPageMode.CONTINUE,
            2,
            characterInfo.roleId,
            characterInfo.basicInfo.gender
        )
        //草稿箱-形象页
        if (characterInfo.draftStage == DRAFT_STAGE.DRAFT_STAGE_FIGURE.value) {
            val intent = Intent(context, CharacterAvatarActivity::class.java)
            intent.putExtra("extra_character_id", draft.characterId)
            startActivity(intent)
        } else if (characterInfo.draftStage == DRAFT_STAGE.DRAFT_STAGE_PERSONAL.value) {//草稿箱-个性偏好页
            // startActivities stacks the avatar screen below the profile screen, so going back
            // from profile returns to avatar. The voice stage stacks three screens the same way.
            val intent1 = Intent(context, CharacterAvatarActivity::class.java)
            intent1.putExtra("extra_character_id", draft.characterId)

            val intent2 = Intent(context, CharacterProfileCfgActivity::class.java)
            intent2.putExtra("extra_character_id", draft.characterId)
            // If the fragment is detached, activity is null and nothing is launched.
            activity?.startActivities(arrayOf(intent1, intent2))

        } else if (characterInfo.draftStage == DRAFT_STAGE.DRAFT_STAGE_VOICE.value) {//草稿箱-声音页

            //草稿箱-形象页
            val intent1 = Intent(context, CharacterAvatarActivity::class.java)
            intent1.putExtra("extra_character_id", draft.characterId)

            //草稿箱-个性偏好页
            val intent2 = Intent(context, CharacterProfileCfgActivity::class.java)
            intent2.putExtra("extra_character_id", draft.characterId)

            //草稿箱-声音页
            val intent3 = Intent(context, CharacterSoundActivity::class.java)
            intent3.putExtra("extra_character_id", draft.characterId)
            activity?.startActivities(arrayOf(intent1, intent2, intent3))
        } else if (characterInfo.draftStage == DRAFT_STAGE.DRAFT_STAGE_PREVIEW.value) {//草稿箱-预览页
            val intent = Intent(context, CharacterOverviewActivity::class.java)
            intent.putExtra("extra_character_id", characterInfo.characterId)
            intent.putExtra("extra_from", "cloud")
            // A draftStage that matches none of the four stages opens nothing.
            startActivity(intent)
        }
    }

    private fun showConfirmDelDialog(characterId: String) {
        val dialog = CommonConfirmDialog(
            requireActivity(), "删除后无法找回,是否删除？", "删除", "取消", object : DialogActionListener {
            override fun onClickConfirm(dialog: Dialog) {
                // Only confirm triggers deletion; cancel and close just leave the dialog's own
                // behaviour. The result arrives later through delCharacter and delResult.
                viewModel.deleteCharacter(characterId)
            }

            override fun onClickCancel(dialog: Dialog) {
            }

            override fun onClickClose(dialog: Dialog) {
            }
        }, Gravity.CENTER)

        dialog.show()
    }

    private fun updateViewVisible() {
        if (characterList.isEmpty()) {
            viewBinding.lvList.isVisible = false
            viewBinding.lvNoContent.isVisible = true
        } else {
            viewBinding.lvList?.isVisible = true
            viewBinding.lvNoContent.isVisible = false
        }

        var tipStr: String? = ""
        // The empty-state text follows the adapter's itemType, stored as an ordinal. If it is
        // neither draft nor release, the text stays empty. If the fragment has no context, the
        // text is null.
        if (listAdapter.itemType == ITEM_TYPE.ITEM_TYPE_DRAFT.ordinal) {
            tipStr =
                context?.getString(R.string.my_character_draft_none)
        } else if (listAdapter.itemType == ITEM_TYPE.ITEM_TYPE_RELEASE.ordinal) {
            tipStr = context?.getString(R.string.my_character_release_none)
        }
        viewBinding.tvNoContent.text = tipStr

        // The draft tip is shown only when the current list is the draft list.
        if (curItemType == ITEM_TYPE.ITEM_TYPE_DRAFT) {
            viewBinding.tvDraftTip.isVisible = true
        } else {
            viewBinding.tvDraftTip.isVisible = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
        initEvent()
    }

    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentMyCharacterListBinding get() {
        return FragmentMyCharacterListBinding::inflate
    }

    fun setList(list: List<CharacterInfo>, listType: ITEM_TYPE) {
        CFLog.d(TAG, "setList: ${list.size}")

        characterList = list
        // The adapter gets its item type before its items. curItemType is updated after both, so
        // click handling uses the new type from here on.
        listAdapter.setItemType(listType)
        listAdapter.setList(characterList)
        curItemType = listType
        // Before the view exists, only the data is stored. initView calls updateViewVisible once
        // the binding is ready.
        if (isAdded && viewBinding != null) {
            updateViewVisible()
        }
    }


}
