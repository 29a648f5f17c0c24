/*
 * Supplies randomness from the calling thread's ThreadLocalRandom. nextRandomInt yields 1 to 999
 * because the upper bound is exclusive.
 */
package random

import rng.RandomSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

internal class ThreadLocalRandomSource : RandomSource() {
    override fun nextRandomInt(): Int {
        return ThreadLocalRandom.current().nextInt(1, 1000)
    }

    override fun getRandom(): Random {
        return ThreadLocalRandom.current()
    }
}
