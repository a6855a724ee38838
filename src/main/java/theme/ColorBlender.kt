/*
 * Blends packed colours linearly, one channel at a time.
 */
package theme

object ColorBlender {
    /** Mixes each ARGB channel: ratio 0 gives c1, 1 gives c2. */
    fun blend(c1: Int, c2: Int, ratio: Float): Int {
        var result = 0
        for (shift in 0..24 step 8) {
            val a = (c1 ushr shift) and 0xFF
            val b = (c2 ushr shift) and 0xFF
            // E.g. black to white at 0.5: each colour channel rounds 127.5 to 128, giving
            // 0xFF808080.
            result = result or (Math.round(a + (b - a) * ratio) shl shift)
        }
        return result
    }
}
