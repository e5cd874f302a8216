// Stand-in: the Kotlin library's platform random source under its shrunk name.
package i2

import kotlin.random.Random

object RandomSource {
    @JvmField val defaultSource = this

    fun random(): Random = Random
}
