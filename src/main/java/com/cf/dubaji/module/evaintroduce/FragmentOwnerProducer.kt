/*
 * Wraps one Fragment as a function that returns that same fragment on every call.
 */
package com.cf.dubaji.module.evaintroduce

import androidx.fragment.app.Fragment

class FragmentOwnerProducer(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
