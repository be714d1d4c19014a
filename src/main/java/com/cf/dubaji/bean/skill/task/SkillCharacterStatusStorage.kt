/*
 * Keeps reward and tip state for each user and each character in memory, and mirrors it to
 * key-value storage as one JSON string. The tree is keyed first by the current account's user id,
 * then by functionId, and each leaf is a StatusInfo. Getters fall back to a fresh StatusInfo when
 * any level is missing. Setters create the missing levels, change one field and rewrite the whole
 * tree through save. Only the reward-count setter notifies liveDataSkillStatus.
 */
package com.cf.dubaji.bean.skill.task

import androidx.lifecycle.MutableLiveData
import com.cf.dubaji.module.account.AccountProxy
import com.cf.dubaji.persistence.AweKeyValue
import com.cf.dubaji.util.log.CFLog
import com.google.gson.Gson

private const val TAG = "SkillCharacterStatusStorage"

object SkillCharacterStatusStorage {
    val DUBAJI_FUNCTIONID = "dubaji"

    /**
     * Single storage key under which save writes and load reads the serialized tree for all users.
     */
    private var key = "key_character_status"

    /**
     * Starts empty, so every read before load or any setter returns fresh StatusInfo values.
     */
    private var skillStatus = UserSkillCharacterStatusInfo(mutableMapOf<String, SkillCharacterStatusInfo>())

    //监听数据
    var liveDataSkillStatus = MutableLiveData<SkillCharacterStatusInfo?>()

    //角色未领取奖励数量 taskType 0 任务背景 1剧情
    fun getCharacterUnReadTaskReward(functionId: String, taskType: Int): Int {
        synchronized(this) {
            // A missing user or functionId yields a new StatusInfo that is never stored, so reads
            // add no entries.
            val value = skillStatus.usercharacterStatus[curUserId]?.characterStatus?.get(functionId) ?: StatusInfo()
            // Any taskType other than TASK_BG (0) reads the story count, so 1 and 2 both return
            // unReadStoryTaskRewardCnt.
            return if (taskType == TaskType.TASK_BG.id) value.unReadTaskRewardCnt else value.unReadStoryTaskRewardCnt
        }
    }

    //角色是否有新未解锁的提示已点击
    fun isCharacterHasUnLockTipClicked(functionId: String): Boolean {
        synchronized(this) {
            val value = skillStatus.usercharacterStatus[curUserId]?.characterStatus?.get(functionId) ?: StatusInfo()
            return value.hasUnLockTipClicked
        }
    }

    //角色某个故事奖励是否弹窗过
    fun isCharacterStoryRewordPoped(functionId: String, storyId: String): Boolean {
        synchronized(this) {
            val value = skillStatus.usercharacterStatus[curUserId]?.characterStatus?.get(functionId) ?: StatusInfo()
            return value.newStoryRewardPoppedList.contains(storyId)
        }
    }

    fun load() {
        // The stored string is read before taking the lock; only the swap of the tree is guarded.
        val json = AweKeyValue.getString(key)
        CFLog.d(TAG, "load: $json")
        synchronized(this) {
            try {
                // If parsing throws, the empty catch leaves the previous tree in place.
                skillStatus = Gson().fromJson(json, UserSkillCharacterStatusInfo::class.java)
            } catch (e: Exception) { }
        }
    }

    /**
     * Read on every access, so after an account switch the same calls read and write another
     * user's entry.
     */
    private val curUserId: String
        get() = AccountProxy.instance.userId

    //角色有新标识已点击
    fun setCharacterHasUnLockTipClicked(functionId: String) {
        synchronized(this) {
            // Creates the user's map on the first write, so the safe calls below always find it.
            if (skillStatus.usercharacterStatus[curUserId] == null) {
                skillStatus.usercharacterStatus[curUserId] = SkillCharacterStatusInfo(mutableMapOf<String, StatusInfo>())
            }
            var value = skillStatus.usercharacterStatus[curUserId]?.characterStatus?.get(functionId)
            if (value == null) {
                value = StatusInfo()
                skillStatus.usercharacterStatus[curUserId]?.characterStatus?.put(functionId, value)
            }
            value.hasUnLockTipClicked = true
            save()
        }
    }

    //记录角色某个故事奖励已弹窗
    fun setCharacterStoryRewordPop(functionId: String, storyId: String) {
        synchronized(this) {
            if (skillStatus.usercharacterStatus[curUserId] == null) {
                skillStatus.usercharacterStatus[curUserId] = SkillCharacterStatusInfo(mutableMapOf<String, StatusInfo>())
            }
            var value = skillStatus.usercharacterStatus[curUserId]?.characterStatus?.get(functionId)
            if (value == null) {
                value = StatusInfo()
                skillStatus.usercharacterStatus[curUserId]?.characterStatus?.put(functionId, value)
            }
            value.newStoryRewardPoppedList.add(storyId)
            save()
        }
    }

    //角色未领取的任务或剧情奖励数量 0 任务背景 1剧情 2是AI剧情
    fun setCharacterUnReadTaskReward(functionId: String, rewardCnt: Int, taskType: Int) {
        synchronized(this) {
            if (skillStatus.usercharacterStatus[curUserId] == null) {
                skillStatus.usercharacterStatus[curUserId] = SkillCharacterStatusInfo(mutableMapOf<String, StatusInfo>())
            }
            var value = skillStatus.usercharacterStatus[curUserId]?.characterStatus?.get(functionId)
            if (value == null) {
                value = StatusInfo()
                skillStatus.usercharacterStatus[curUserId]?.characterStatus?.put(functionId, value)
            }
            // Same split as the getter: for example, taskType 2 (TASK_STORY_AI) writes
            // unReadStoryTaskRewardCnt.
            if (taskType == TaskType.TASK_BG.id) {
                value.unReadTaskRewardCnt = rewardCnt
            } else {
                value.unReadStoryTaskRewardCnt = rewardCnt
            }
            save()
            // Posts the current user's live entry after saving. postValue delivers later on the
            // main thread, and the other setters post nothing.
            liveDataSkillStatus.postValue(skillStatus.usercharacterStatus[curUserId])
        }
    }

    /**
     * Serializes every user's state on each call. All callers invoke it while holding the lock.
     */
    private fun save() {
        val gson = Gson()
        val json = gson.toJson(skillStatus)
        AweKeyValue.putString(key, json)
        CFLog.d(TAG, "save: ${gson.toJson(skillStatus)}")
    }

    /**
     * One app-wide flag, not keyed by user and not guarded by the lock.
     */
    private const val KEY_STORY_ACCESS_CLICKED = "key_story_access_clicked"
    fun isStoryAccessClicked(): Boolean {
        return AweKeyValue.getBoolean(KEY_STORY_ACCESS_CLICKED, false)
    }

    fun setStoryAccessClicked() {
        AweKeyValue.putBoolean(KEY_STORY_ACCESS_CLICKED, true)
    }

    /**
     * The ids match the taskType ints the methods take, but only TASK_BG is compared, so the
     * others fall to the story count.
     */
    enum class TaskType(val id: Int) {
        TASK_BG(0),
        TASK_STORY(1),
        TASK_STORY_AI(2)
    }
}
