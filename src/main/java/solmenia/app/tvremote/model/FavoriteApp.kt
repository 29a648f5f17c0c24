/*
 * Pairs an app's id and name with an immutable Date value.
 */
package solmenia.app.tvremote.model

import java.util.Date

data class FavoriteApp(
    val id: String,
    val name: String,
    val date: Date
)
