package extensions

import android.database.Cursor

/** The named column's value in the current row; a cursor without that column throws IllegalArgumentException. */
fun Cursor.getString(columnName: String): String = getString(getColumnIndexOrThrow(columnName))
