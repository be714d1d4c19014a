package support

/**
 * Compares dotted version strings part by part, numerically where both parts are numbers;
 * an empty version is the oldest.
 */
object VersionComparer {
    @JvmStatic
    fun compare(a: String?, b: String?): Int {
        val x = a.orEmpty().split('.').filter { it.isNotEmpty() }
        val y = b.orEmpty().split('.').filter { it.isNotEmpty() }
        for (i in 0 until maxOf(x.size, y.size)) {
            val p = x.getOrNull(i) ?: return -1
            val q = y.getOrNull(i) ?: return 1
            val pn = p.toLongOrNull()
            val qn = q.toLongOrNull()
            val c = if (pn != null && qn != null) pn.compareTo(qn) else p.compareTo(q)
            if (c != 0) return c
        }
        return 0
    }
}
