package com.cf.dubaji.module.mine

/**
 * Tag string labelling log output from this file.
 */
private const val TAG = "EvaIntroduceFragment"
