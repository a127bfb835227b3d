/*
 * Backs PlatformRandom with ThreadLocalRandom, looked up on every call so each calling thread uses
 * its own generator.
 */
package app.random

import random.PlatformRandom
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

public class ThreadLocalRandomSource : PlatformRandom() {

    override fun nextInt(from: Int, until: Int): Int = ThreadLocalRandom.current().nextInt(from, until)

    override val random: Random
        get() = ThreadLocalRandom.current()
}
