package com.cf.dubaji.module.skill

import androidx.fragment.app.createViewModelLazy

import com.cf.dubaji.bean.response.CharacterSellInfo
import com.cf.dubaji.dialog.UnlockCharacterDialog

open class AISkillChatFragment : AbstractGPTChatFragment() {

    /**
     * Last successfully fetched sell info; shown again when a later fetch fails.
     */
    internal var sellInfo: CharacterSellInfo? = null

    internal var unlockCharacterDialog: UnlockCharacterDialog? = null

    /**
     * Scoped to this fragment's own store, so the view model lives and dies with the fragment.
     */
    override val messageFragmentViewModel: GPTMessageFragmentViewModel by createViewModelLazy(
        GPTMessageFragmentViewModel::class,
        ViewModelStoreProvider(FragmentReceiverProvider(this))
    )
}

private const val TAG = "AISkillChatFragment"
