package com.cf.dubaji.util

object Md5Util {
    /**
     * Lower-case hex, two digits a byte.
     */
    fun byteArrayToHexString(bytes: ByteArray): String =
        bytes.joinToString("") { "%02x".format(it.toInt() and 0xff) }
}
