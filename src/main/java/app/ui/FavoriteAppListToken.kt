/*
 * Lets Gson deserialize JSON into a nullable list of nullable FavoriteApp.
 */
package app.ui

import com.google.gson.reflect.TypeToken
import solmenia.app.tvremote.model.FavoriteApp

internal class FavoriteAppListToken : TypeToken<List<FavoriteApp?>?>()
