/*
 * Converts between hexadecimal text and byte arrays. str2Bytes uppercases its input and combines
 * each pair of characters into one byte, high nibble first. bytesToStr writes each byte as two
 * lowercase hex digits, so "0A" becomes [0x0A] and then "0a".
 */
package com.cf.ixlador.login.util

import android.text.TextUtils
import java.util.Locale

/*—————————————————————————————————————————————————————————————————————————————————————
 * Hex十六进制工具/转换
 *—————————————————————————————————————————————————————————————————————————————————————
 */

class HexUtil {
    companion object {
        @JvmStatic
        private fun charToByte(c: Char): Byte {
            // Returns the digit's position in the string, so '0' maps to 0 and 'F' maps to 15.
            return "0123456789ABCDEF".indexOf(c).toByte()
        }

        @JvmStatic
        fun str2Bytes(text: String): ByteArray? {
            if (TextUtils.isEmpty(text)) {
                return null
            }
            val hexString = text.uppercase(Locale.US)
            val len = hexString.length / 2
            val charArray = hexString.toCharArray()
            val ret = ByteArray(len)
            for (i in 0..<len) {
                val pos = i * 2
                // Shifts the first digit into the high nibble; for example, "A5" gives 10 shl 4 or
                // 5 = 0xA5.
                ret[i] = (charToByte(charArray[pos]).toInt() shl 4 or charToByte(
                    charArray[pos + 1]
                ).toInt()).toByte()
            }
            return ret
        }

        /**
         *字节数组转字符串
         */
        @JvmStatic
        fun bytesToStr(data: ByteArray): String {
            if (data.size <= 0) {
                return ""
            }
            val sb = StringBuilder("")
            for (b in data) {
                // Masking with 0xFF maps negative bytes into 0..255, so -1 becomes "ff"; values
                // below 16 get a leading 0, so 5 becomes "05".
                val s = Integer.toHexString(b.toInt() and 0xFF)
                if (s.length < 2) {
                    sb.append(0)
                }
                sb.append(s)
            }
            return sb.toString()
        }
    }
}
