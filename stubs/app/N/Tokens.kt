// Stand-in: the Material 3 top app bar's colour tokens, as ordinals of material3's
// ColorSchemeKeyTokens (read by L.w_2.c).
package N

object q_2 {
    /** Headline: OnSurface. */
    const val b = 17
    /** Leading icon: OnSurface. */
    const val d = 17
    /** Container on scroll: SurfaceContainer. */
    const val e = 36
    /** Trailing icon: OnSurfaceVariant. */
    const val f = 18
}
