/*
 * Shared empty arrays, binary searches over the first size elements of sorted int and long arrays,
 * and a g0_2 factory for SparseContainer.
 */
package app.util2

import androidx.core.view.g0_2

val EMPTY_OBJECTS = arrayOf<Any>()

val EMPTY_INTS = IntArray(0)

/**
 * Searching 5 in [1, 3, 7] with size 3: mid 1 holds 3, so low becomes 2; mid 2 holds 7, so high
 * becomes 1; the loop ends and returns inv(2), which is -3.
 */
fun binarySearchInts(size: Int, value: Int, array: IntArray): Int {
    var high = size - 1
    var low = 0
    while (low <= high) {
        // Shifting the sum right without sign keeps mid correct even when low plus high overflows
        // Int.
        val mid = (low + high) ushr 1
        val midValue = array[mid]
        if (midValue < value) {
            low = mid + 1
        } else {
            // Reached only when midValue is not below value, so this test means an exact match.
            if (midValue <= value) {
                return mid
            }
            high = mid - 1
        }
    }
    // not found: the inverted insertion point
    return low.inv()
}

public fun binarySearchLongs(array: LongArray, size: Int, value: Long): Int {
    var high = size - 1
    var low = 0
    while (low <= high) {
        val mid = (low + high) ushr 1
        val midValue = array[mid]
        if (midValue < value) {
            low = mid + 1
        } else {
            if (midValue <= value) {
                return mid
            }
            high = mid - 1
        }
    }
    // not found: the inverted insertion point
    return low.inv()
}

/**
 * Wraps the receiver in a g0_2 created with the constant 3.
 */
fun SparseContainer.wrapReceiver(): g0_2 = g0_2(this, 3)
