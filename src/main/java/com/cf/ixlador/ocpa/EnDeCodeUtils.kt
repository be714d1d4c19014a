/*
 * XORs a byte range in place with a repeating key, so running it again with the same key restores
 * the original bytes.
 */
package com.cf.ixlador.ocpa

class EnDeCodeUtils {

    companion object {

        /**
         * 单字节异或
         * @param bytes 目标数组
         * @param encodekey 异或key
         */
        fun xorEncodeBytes(bytes: ByteArray, pos: Int, length: Int, encodekey: ByteArray) {
            var index = pos
            var end = pos + length
            // An overlong length is clamped to the array end instead of throwing.
            if (end > bytes.size) {
                end = bytes.size
            }
            var j = 0
            val keyLen = encodekey.size
            while (index < end) {
                // The key index wraps to 0, so byte i of the range uses key byte i mod keyLen.
                if (j == keyLen) j = 0
                bytes[index] = (bytes[index].toInt() xor encodekey[j++].toInt()).toByte()
                index++
            }
        }
    }
}
