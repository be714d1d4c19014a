/*
 * String helpers: a random alphanumeric string, a styler that greys and italicises bracketed text,
 * and an http or https prefix check.
 */
package com.cf.dubaji.util

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

import java.util.Random

object StrUtil {
    fun randomString(length: Int): String {
        var str = ""
        (0 until length).forEach {
            // Each character comes from a fresh Random picking one of the 62 letters and digits; a
            // length of zero or less gives "".
            str += ("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"[Random().nextInt(62)])
        }
        return str
    }

    fun toStyleString(originString: String?): CharSequence? {
        if (originString == null) return null
        // Drops asterisks that sit next to brackets, so "(*smiles*)" becomes "(smiles)";
        // half-width and full-width brackets are both handled.
        val formatString = originString.replace("(*", "(").
        replace("（*", "（").
        replace("*)", ")").
        replace("*）", "）")
        // Lazy match of the shortest bracketed run, where either bracket style may open or close
        // it; the span also covers the brackets, so "hi (waves)" styles range 3 until 10.
        val regex = Regex("[（(](.*?)[）)]")
        val sp = SpannableString(formatString)
        val content = regex.findAll(formatString)
        // With no match, the original string is returned, asterisks included, not the cleaned one.
        if(content.count() <= 0) {
            return originString
        }
        content.forEach { result ->
            val start = result.range.first
            val end = result.range.last + 1 //值+1, result.range.last 是需要保留的字符下标
            sp.setSpan(StyleSpan(android.graphics.Typeface.ITALIC), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            sp.setSpan(ForegroundColorSpan(Color.LTGRAY), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return sp
    }

    fun String.isHttpLink(): Boolean {
        // Case-sensitive prefix check; `or` evaluates both sides.
        return startsWith("https://") or startsWith("http://")
    }
}
