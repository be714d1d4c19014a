/*
 * Gives AI encounter task fragments a shared base that inflates FragmentAiEncounterTaskBinding and
 * offers an overridable reShow hook.
 */
package com.cf.dubaji.module.storytask

import android.view.LayoutInflater
import android.view.ViewGroup
import com.cf.dubaji.base.BaseFragment
import com.cf.dubaji.databinding.FragmentAiEncounterTaskBinding

 abstract class AIEncounterTaskBaseFragment : BaseFragment<FragmentAiEncounterTaskBinding>() {

    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentAiEncounterTaskBinding
        get() = FragmentAiEncounterTaskBinding::inflate

    /**
     * Does nothing here, so subclasses override it only when they need their own behavior.
     */
    open fun reShow() {
    }
}
