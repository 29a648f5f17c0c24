/*
 * Top-level wrapper holding one TVAppsSubData under its data property.
 */
package solmenia.app.samsungmirror.models

data class TVAppsData(
    val data: TVAppsSubData
)
