package com.cf.dubaji.module.skill

import androidx.fragment.app.Fragment

/**
 * Returns a lambda that gives back the same fragment on every call.
 */
fun defaultOwnerProducer(fragment: Fragment): () -> Fragment = { fragment }
