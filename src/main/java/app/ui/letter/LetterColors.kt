/*
 * Pairs a palette with one Random used to pick from it.
 */
package app.ui.letter

import java.util.Random

/**
 * The fill colours a letter tile is picked from at random.
 */
class LetterColors(val colors: List<Int>) {
    val random = Random()

    companion object {
        // The literals are Longs because they exceed Int range. toInt keeps their 32 bits.
        val DEFAULT = LetterColors(
            listOf(0xFFE57373, 0xFFF06292, 0xFFBA68C8, 0xFF7986CB, 0xFF4FC3F7, 0xFF4DB6AC, 0xFFAED581, 0xFFFFB74D)
                .map { it.toInt() }
        )
    }
}
