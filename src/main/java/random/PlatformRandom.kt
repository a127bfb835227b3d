package random

import kotlin.random.Random

/**
 * A Kotlin Random that draws its numbers from the java.util.Random a subclass supplies.
 */
abstract class PlatformRandom : Random() {
    abstract val random: java.util.Random

    // the upper bitCount bits of a random int
    override fun nextBits(bitCount: Int): Int = random.nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)
}
