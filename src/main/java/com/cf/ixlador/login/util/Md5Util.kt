/*
 * Computes MD5 and SHA-512 digests of files, streams, byte arrays and UTF-8 text, and keyed
 * HMAC-MD5 and HMAC-SHA1 values. Every MD5 path funnels into getMd5(InputStream), which streams in
 * 1024-byte chunks and turns the digest into a string via HexUtil. The checkMd5 overloads compare
 * that string to an expected value ignoring case. Read failures give an empty digest, and checkMd5
 * treats that as a mismatch.
 */
package com.cf.ixlador.login.util

import android.text.TextUtils
import com.cf.ixlador.login.proxy.LoginAppProxy
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.security.MessageDigest
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class Md5Util {

    companion object {
        /**
         * Returns false when the digest is empty, which happens for a path that is not a regular
         * file or a failed read, so an empty expected value never matches.
         */
        @JvmStatic
        fun checkMd5(file: File, md5: String): Boolean {
            val cMd5 = getMd5(file)
            if (TextUtils.isEmpty(cMd5)) {
                return false
            }

            return cMd5.equals(md5, true)
        }

        @JvmStatic
        fun getMd5(file: File): String {
            // Directories and missing paths yield an empty string instead of throwing.
            if (file.isFile.not()) {
                return ""
            }
            var inputStream: FileInputStream? = null
            try {
                inputStream = FileInputStream(file)
                // Exceptions from opening or reading are swallowed and fall through to the empty
                // result below.
                return getMd5(inputStream)
            } catch (e: Exception) {

            } finally {
                inputStream?.close()
            }
            return ""
        }

        /**
         * Unlike getMd5, this has no catch, so a missing file or read error propagates to the
         * caller.
         */
        @JvmStatic
        fun getSha512(file: File): String {
            val inputStream = FileInputStream(file)
            val buffer = ByteArray(1024)
            val digest = MessageDigest.getInstance("SHA-512")
            while (true) {
                val len = inputStream.read(buffer)
                if (len <= 0) {
                    break
                }
                digest.update(buffer, 0, len)
            }
            inputStream.close()

            val sha512Byte = digest.digest()
            return HexUtil.bytesToStr(sha512Byte)
        }

        /**
         * Keys HMAC-MD5 with the UTF-8 bytes of LoginAppProxy.secret and returns the 16-byte
         * result as 32 lowercase hex characters.
         */
        fun hmacMD5(text: String): String {
            val key = LoginAppProxy.secret
            val secret = SecretKeySpec(key.toByteArray(Charsets.UTF_8), "HmacMD5")
            val mac: Mac = Mac.getInstance("HmacMD5")
            mac.init(secret)
            val rawHmac = mac.doFinal(text.toByteArray(Charsets.UTF_8))

            // 转换成16进制字符串
            val buffer = StringBuffer()
            var temp: String
            var i = 0
            while (i < rawHmac.size) {
                // Masking with 0xFF maps a negative byte to 0..255; byte -1 becomes "ff", and byte
                // 10 becomes "a", which the padding below turns into "0a".
                temp = Integer.toHexString(rawHmac[i].toInt() and 0xFF)
                if (temp.length == 1) {
                    buffer.append("0")
                }
                buffer.append(temp)
                i++
            }
            return buffer.toString()
        }

        /**
         * Returns the raw 20-byte MAC, not text, so callers must encode it themselves.
         */
        fun hmacSHA1(text: String, keyString: String = LoginAppProxy.secret): ByteArray {
            val secret = SecretKeySpec(keyString.toByteArray(Charsets.UTF_8), "HmacSHA1")
            val mac: Mac = Mac.getInstance("HmacSHA1")
            mac.init(secret)
            return mac.doFinal(text.toByteArray(Charsets.UTF_8))
        }


        /**
         * getMd5 reads the stream to its end and closes it, so the stream cannot be reused
         * afterwards.
         */
        @JvmStatic
        fun checkMd5(inputStream: InputStream, md5: String): Boolean {
            val cMd5 = getMd5(inputStream)
            if (TextUtils.isEmpty(cMd5)) {
                return false
            }

            return cMd5.equals(md5, true)
        }

        @JvmStatic
        fun checkMd5(bytes: ByteArray, md5: String): Boolean {
            val inputStream = ByteArrayInputStream(bytes)
            return checkMd5(inputStream, md5)
        }

        @JvmStatic
        fun getMd5(inputStream: InputStream): String {
            val buffer = ByteArray(1024)
            try {
                // Any exception here, including an unavailable algorithm, leaves the method
                // returning an empty string.
                val digest = MessageDigest.getInstance("MD5")
                while (true) {
                    val len = inputStream.read(buffer)
                    if (len <= 0) {
                        break
                    }
                    digest.update(buffer, 0, len)
                }

                val md5Byte = digest.digest()
                return HexUtil.bytesToStr(md5Byte)
            } catch (e: Exception) {

            } finally {
                inputStream.close()
            }

            return ""
        }

        /**
         * Encoding as UTF-8 makes the digest independent of the platform default charset.
         */
        @JvmStatic
        fun checkMd5(text: String, md5: String): Boolean {
            val data = text.toByteArray(Charsets.UTF_8)
            return checkMd5(data, md5)
        }

        @JvmStatic
        fun getMd5(bytes: ByteArray): String {
            val inputStream = ByteArrayInputStream(bytes)
            return getMd5(inputStream)
        }

        @JvmStatic
        fun getMd5(text: String): String {
            return getMd5(text.toByteArray(Charsets.UTF_8))
        }
    }


}
