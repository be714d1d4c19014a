package com.cf.dubaji.module.encounter

/**
 * This tag reads "EnCounterBaseFragment" when searching logs.
 */
private const val TAG = "EnCounterBaseFragment"
