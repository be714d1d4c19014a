/*
 * A function object that returns the fragment it was built with.
 */
package com.cf.dubaji.module.skill

import androidx.fragment.app.Fragment

internal class FragmentReceiverProvider(private val thisViewModels: Fragment) : () -> Fragment {
    override fun invoke() = thisViewModels
}
