/*
 * Wraps a network FailInfo in an exception so it can be thrown and caught.
 */
package com.cf.dubaji.module.createcharacter

import com.cf.dubaji.network.model.FailInfo

class DubajiFailInfoException(val failInfo: FailInfo) : Exception()
