/*
 * Holds mutable settings that the LetterDrawable constructor reads once. The defaults give a grey
 * rectangle with white letters in the default typeface, sized from the bounds, with text kept as
 * written.
 */
package app.ui.letter

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.shapes.RectShape
import android.graphics.drawable.shapes.Shape

/**
 * What a LetterDrawable shows: its letter, fill and letter colours, size (-1: the bounds it is given), shape, font and
 * letter size (-1: half the smaller side).
 */
class LetterDrawableBuilder {
    var text = ""
    var color = Color.GRAY
    var textColor = Color.WHITE
    var width = -1
    var height = -1
    var shape: Shape = RectShape()
    var font: Typeface = Typeface.DEFAULT
    var fontSize = -1
    var upperCase = false
}
