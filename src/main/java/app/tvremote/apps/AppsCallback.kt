/*
 * AppsCallback is a function object that the apps fragment calls with one value, and the integer
 * id fixed at construction picks what it does. Id 0 launches the tapped app on the TV and logs an
 * analytics event. Id 1 toggles an app's favorite state: it edits the view model's displayed,
 * favorite and other lists, posts the changes to its live data, saves the favorites to
 * AppPreferences as JSON, and may then show an interstitial ad. Ids 2 to 5 bring the fragment's
 * adapter up to date, and any other id posts AppsFragmentRunnable to the UI thread. Whenever
 * favorites exist, displayedApps holds a header string at index 0 with the favorites right after
 * it.
 */
package app.tvremote.apps

import android.content.SharedPreferences
import android.os.Bundle
import com.google.gson.Gson
import app.ads.InterstitialAdManager
import app.ui.AppPreferences
import app.ui.PremiumStatus
import app.ui.RemoteConfigHolder
import solmenia.app.tvremote.R
import solmenia.app.tvremote.application.RemoteApplication
import solmenia.app.tvremote.model.FavoriteApp
import solmenia.app.tvremote.model.RokuChannel
import solmenia.app.tvremote.model.SsApp
import solmenia.app.tvremote.model.VizioApp
import solmenia.app.tvremote.model.FireTVApp
import solmenia.app.tvremote.model.SonyApp
import solmenia.app.tvremote.model.LGApp
import solmenia.app.tvremote.model.AndroidTVApp
import solmenia.app.tvremote.ui.activity.MainActivity
import solmenia.app.tvremote.ui.fragment.apps.AppsFragment
import java.util.Date
import com.bumptech.glide.AnalyticsHolder
import util.StringUtils

/**
 * Invoke casts the value to the type its id expects: Int for ids 0, 1, 3 and 4, Boolean for id 2
 * and the fallback, and a Pair for id 5. A null value or one of another type throws at the cast.
 */
class AppsCallback(val fragment: AppsFragment, val id: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when(id) {
            0 -> {
                val position = value as Int
                // The bounds check turns a negative or stale position into a no-op.
                val displayedApps = fragment.viewModel.displayedApps
                if (position >= 0 && position < displayedApps.size) {
                    val reloadedApps = displayedApps[position]
                    // Each model type reaches the TV through its own MainActivity method, and
                    // every type logs the same event. A null listener skips the launch but still
                    // logs the event, while a non-null listener that is not a MainActivity throws
                    // at the cast. A row of none of these types, such as the header string, does
                    // nothing.
                    if (reloadedApps is SsApp) {
                        (fragment.listener as MainActivity?)?.launchApp(reloadedApps)
                        val b = Bundle()
                        val claunchapp = StringUtils.substring(40, 17, 0, "zz_tap_launch_app", "substring(...)")
                        AnalyticsHolder.current.firebaseAnalytics.logEvent(claunchapp, b)
                    } else if (reloadedApps is RokuChannel) {
                        (fragment.listener as MainActivity?)?.launchChannel(reloadedApps.id)
                        val b = Bundle()
                        val claunchapp = StringUtils.substring(40, 17, 0, "zz_tap_launch_app", "substring(...)")
                        AnalyticsHolder.current.firebaseAnalytics.logEvent(claunchapp, b)
                    } else if (reloadedApps is FireTVApp) {
                        (fragment.listener as MainActivity?)?.launchAppById(reloadedApps.appId)
                        val b = Bundle()
                        val claunchapp = StringUtils.substring(40, 17, 0, "zz_tap_launch_app", "substring(...)")
                        AnalyticsHolder.current.firebaseAnalytics.logEvent(claunchapp, b)
                    } else if (reloadedApps is SonyApp) {
                        (fragment.listener as MainActivity?)?.sendAppUri(reloadedApps.uri)
                        val b = Bundle()
                        val claunchapp = StringUtils.substring(40, 17, 0, "zz_tap_launch_app", "substring(...)")
                        AnalyticsHolder.current.firebaseAnalytics.logEvent(claunchapp, b)
                    } else if (reloadedApps is LGApp) {
                        (fragment.listener as MainActivity?)?.launchAppWithLauncher(reloadedApps.getId())
                        val b = Bundle()
                        val claunchapp = StringUtils.substring(40, 17, 0, "zz_tap_launch_app", "substring(...)")
                        AnalyticsHolder.current.firebaseAnalytics.logEvent(claunchapp, b)
                    } else if (reloadedApps is VizioApp) {
                        (fragment.listener as MainActivity?)?.launchVizioApp(reloadedApps)
                        val b = Bundle()
                        val claunchapp = StringUtils.substring(40, 17, 0, "zz_tap_launch_app", "substring(...)")
                        AnalyticsHolder.current.firebaseAnalytics.logEvent(claunchapp, b)
                    } else if (reloadedApps is AndroidTVApp) {
                        (fragment.listener as MainActivity?)?.sendDeepLink(reloadedApps.link)
                        val b = Bundle()
                        val claunchapp = StringUtils.substring(40, 17, 0, "zz_tap_launch_app", "substring(...)")
                        AnalyticsHolder.current.firebaseAnalytics.logEvent(claunchapp, b)
                    }
                }
            }

            1 -> {
                val position = value as Int
                // This stays false when the position is out of range or the row is not one of the
                // app types, so those taps never count as removals in the premium check.
                var oldFavorite = false
                val vm = fragment.viewModel
                val displayed = vm.displayedApps
                if (position >= 0 && position < displayed.size) {
                    val app = displayed[position]
                    if (app is SsApp) {
                        oldFavorite = app.isFavorite
                    } else if (app is RokuChannel) {
                        oldFavorite = app.isFavorite
                    } else if (app is FireTVApp) {
                        oldFavorite = app.isFavorite
                    } else if (app is SonyApp) {
                        oldFavorite = app.isFavorite
                    } else if (app is LGApp) {
                        oldFavorite = app.isFavorite
                    } else if (app is VizioApp) {
                        oldFavorite = app.isFavorite
                    } else if (app is AndroidTVApp) {
                        oldFavorite = app.isFavorite
                    }
                }
                val favorites = vm.favoriteApps
                // Adding further favorites may be locked behind premium, depending on remote config
                if (favorites.size > 1 && position > favorites.size + 1 && !oldFavorite && (RemoteConfigHolder.getInstance()!!.forceUpgradeFeature && !RemoteConfigHolder.getInstance()!!.preferAdmobOverIap && !PremiumStatus.getInstance().isUpgraded)) {
                    (fragment.listener as MainActivity?)?.requirePremium()
                    return
                } else {
                    val withtag = fragment.viewModel
                    // Header text inserted only when the first favorite is added. It defaults to
                    // R.string.favorites, and a RokuChannel switches it to R.string.favorites_roku.
                    var isFavorite = RemoteApplication.instance.getString(R.string.favorites)
                    val selectedPosition = position
                    if (selectedPosition >= 0) {
                        val displayedApps = withtag.displayedApps
                        if (selectedPosition < displayedApps.size) {
                            val anEx = displayedApps[selectedPosition]
                            val deviceUri: String
                            val appType: String
                            // This holds the favorite state from before the toggle below, so true
                            // means this tap removes a favorite and false means it adds one.
                            val notThisPackage: Boolean
                            if (anEx is SsApp) {
                                deviceUri = anEx.appId
                                appType = anEx.name
                                notThisPackage = anEx.isFavorite
                                anEx.isFavorite = notThisPackage == false
                            } else if (anEx is RokuChannel) {
                                deviceUri = anEx.id
                                appType = anEx.name
                                notThisPackage = anEx.isFavorite
                                anEx.isFavorite = notThisPackage == false
                                isFavorite = RemoteApplication.instance.getString(R.string.favorites_roku)
                            } else if (anEx is FireTVApp) {
                                deviceUri = anEx.appId
                                appType = anEx.name
                                notThisPackage = anEx.isFavorite
                                anEx.isFavorite = notThisPackage == false
                            } else if (anEx is SonyApp) {
                                deviceUri = anEx.uri
                                appType = anEx.title
                                notThisPackage = anEx.isFavorite
                                anEx.isFavorite = notThisPackage == false
                            } else if (anEx is LGApp) {
                                deviceUri = anEx.getId()
                                appType = anEx.getTitle()
                                notThisPackage = anEx.isFavorite()
                                anEx.setFavorite(notThisPackage == false)
                            } else if (anEx is VizioApp) {
                                deviceUri = anEx.appId
                                appType = anEx.name
                                notThisPackage = anEx.isFavorite
                                anEx.isFavorite = notThisPackage == false
                            } else if (anEx is AndroidTVApp) {
                                deviceUri = anEx.link
                                appType = anEx.name
                                notThisPackage = anEx.isFavorite
                                anEx.isFavorite = notThisPackage == false
                            } else {
                                // Rows that are not apps get empty identity strings and are
                                // treated as not yet favorites, and their flag is left unchanged.
                                deviceUri = ""
                                appType = ""
                                notThisPackage = false
                            }
                            // This is a first value. The removal path below may replace it with
                            // the row of the matching entry in the other-apps section.
                            withtag.selectedIndexLive.setValue(position)
                            // Created on first use so that getFavorites has an instance.
                            if (AppPreferences.instance == null) {
                                AppPreferences.instance = AppPreferences()
                            }
                            val preferences = AppPreferences.instance!!
                            val favoriteApps = preferences.getFavorites()
                            var updatedFavoritesArray: MutableList<FavoriteApp>? =
                                if (favoriteApps != null) favoriteApps.toMutableList() else ArrayList()
                            val favorites2 = withtag.favoriteApps
                            if (notThisPackage) {
                                // The list is walked backwards so that removeAt does not shift
                                // entries that have not been checked yet. Every stored entry with
                                // the same id and name is dropped, not just the first.
                                for (i in updatedFavoritesArray!!.indices.reversed()) {
                                    if (updatedFavoritesArray!![i].id == deviceUri && updatedFavoritesArray!![i].name == appType) {
                                        updatedFavoritesArray!!.removeAt(i)
                                    }
                                }
                                // Position of the app in the favorites section, -1 if absent
                                var favoriteIndex = 0
                                // An app matches when both its type-specific id field and its
                                // display name equal the tapped app's. The saved favorites are
                                // compared the same way.
                                while (true) {
                                    if (favoriteIndex >= favorites2.size) {
                                        favoriteIndex = -1
                                        break
                                    }
                                    val q = favorites2[favoriteIndex]
                                    if (q is SsApp) {
                                        if (q.appId == deviceUri && q.name == appType) {
                                            break
                                        }
                                    } else if (q is RokuChannel) {
                                        if (q.id == deviceUri && q.name == appType) {
                                            break
                                        }
                                    } else if (q is FireTVApp) {
                                        if (q.appId == deviceUri && q.name == appType) {
                                            break
                                        }
                                    } else if (q is SonyApp) {
                                        if (q.uri == deviceUri && q.title == appType) {
                                            break
                                        }
                                    } else if (q is LGApp) {
                                        if (q.getId() == deviceUri && q.getTitle() == appType) {
                                            break
                                        }
                                    } else if (q is VizioApp) {
                                        if (q.appId == deviceUri && q.name == appType) {
                                            break
                                        }
                                    } else if (q is AndroidTVApp) {
                                        if (q.link == deviceUri && q.name == appType) {
                                            break
                                        }
                                    }
                                    favoriteIndex++
                                }
                                // A position no greater than favorites2.size means the tap came
                                // from the header-and-favorites rows. The same app's entry in
                                // otherApps then has its flag cleared here, since the toggle above
                                // changed only the tapped row.
                                if (selectedPosition <= favorites2.size) {
                                    val otherApps = withtag.otherApps
                                    var otherIndex = 0
                                    while (true) {
                                        if (otherIndex >= otherApps.size) {
                                            // If no entry in otherApps matches, the index falls
                                            // back to 0, so the selection points at the first row
                                            // after the second header position.
                                            otherIndex = 0
                                            break
                                        }
                                        val q2 = otherApps[otherIndex]
                                        if (q2 is SsApp) {
                                            if (q2.appId == deviceUri && q2.name == appType) {
                                                q2.isFavorite = false
                                                break
                                            }
                                        } else if (q2 is RokuChannel) {
                                            if (q2.id == deviceUri && q2.name == appType) {
                                                q2.isFavorite = false
                                                break
                                            }
                                        } else if (q2 is FireTVApp) {
                                            if (q2.appId == deviceUri && q2.name == appType) {
                                                q2.isFavorite = false
                                                break
                                            }
                                        } else if (q2 is SonyApp) {
                                            if (q2.uri == deviceUri && q2.title == appType) {
                                                q2.isFavorite = false
                                                break
                                            }
                                        } else if (q2 is LGApp) {
                                            if (q2.getId() == deviceUri && q2.getTitle() == appType) {
                                                q2.setFavorite(false)
                                                break
                                            }
                                        } else if (q2 is VizioApp) {
                                            if (q2.appId == deviceUri && q2.name == appType) {
                                                q2.isFavorite = false
                                                break
                                            }
                                        } else if (q2 is AndroidTVApp) {
                                            if (q2.link == deviceUri && q2.name == appType) {
                                                q2.isFavorite = false
                                                break
                                            }
                                        }
                                        otherIndex++
                                    }
                                    // The size is read before the favorite is removed below. For
                                    // example, with 3 favorites and a match at otherApps index 4,
                                    // this gives 3 + 2 + 4 = 9.
                                    withtag.selectedIndexLive.setValue(favorites2.size + 2 + otherIndex)
                                }
                                if (favoriteIndex >= 0 && favoriteIndex < favorites2.size) {
                                    favorites2.removeAt(favoriteIndex)
                                    // One is added to skip the header at index 0: favorites2 index
                                    // 2 is displayedApps row 3.
                                    val removedPosition = favoriteIndex + 1
                                    displayedApps.removeAt(removedPosition)
                                    withtag.selectedCountLive.setValue(removedPosition)
                                    // When the last favorite is gone, the header at row 0 is
                                    // removed too and 0 is posted.
                                    if (favorites2.isEmpty()) {
                                        displayedApps.removeAt(0)
                                        withtag.selectedCountLive.setValue(0)
                                    }
                                }
                            } else {
                                // A new favorite is saved with the current time and its
                                // type-specific id and name, the same pair used for matching on
                                // removal.
                                updatedFavoritesArray!!.add(FavoriteApp(deviceUri, appType, Date()))
                                val empty = favorites2.isEmpty()
                                val appsLive = withtag.appsLive
                                if (empty) {
                                    // The header is inserted only for the first favorite. Its text
                                    // comes from isFavorite, which a RokuChannel changes to
                                    // favorites_roku.
                                    displayedApps.add(0, isFavorite)
                                    appsLive.setValue(Pair(displayedApps[0], 0))
                                }
                                // New favorites go to the front, both in favorites2 and at
                                // displayedApps row 1, just below the header. The live data gets
                                // the item with its new row.
                                favorites2.add(0, anEx)
                                displayedApps.add(1, anEx)
                                appsLive.setValue(Pair(anEx, 1))
                            }
                            if (AppPreferences.instance == null) {
                                AppPreferences.instance = AppPreferences()
                            }
                            val prefs = AppPreferences.instance
                            if (prefs != null) {
                                // An empty list deletes the favorite_apps key rather than storing
                                // an empty JSON array.
                                if (updatedFavoritesArray!!.size <= 0) {
                                    updatedFavoritesArray = null
                                }
                                if (updatedFavoritesArray == null) {
                                    (prefs.preferences as SharedPreferences).edit().remove("favorite_apps").apply()
                                } else {
                                    prefs.putValue(
                                        Gson().toJson(updatedFavoritesArray),
                                        "favorite_apps"
                                    )
                                }
                            }
                        }
                    }
                    // This runs after any toggle that the premium check did not stop, even when
                    // the position was out of range and nothing changed.
                    val interstitialManager = InterstitialAdManager.instance
                    if (interstitialManager != null) {
                        interstitialManager.showIfDue(fragment.requireActivity(), null)
                    }
                }
            }

            2 -> {
                if (value as Boolean) {
                    // Only true does anything here. It stops the pull-to-refresh spinner, gives
                    // the adapter the whole displayedApps list and redraws every row.
                    fragment.binding.refreshLayout.setRefreshing(false)
                    val appAdapter = fragment.appAdapter
                    appAdapter.items = fragment.viewModel.displayedApps
                    appAdapter.notifyDataSetChanged()
                }
            }

            3 -> {
                val position = value as Int
                val appAdapter = fragment.appAdapter
                // A position outside the adapter's items is ignored instead of being passed to
                // notifyItemChanged.
                if (position >= 0 && position < appAdapter.items.size) {
                    appAdapter.notifyItemChanged(position)
                }
            }

            4 -> {
                val desired = value as Int
                val appAdapter = fragment.appAdapter
                // A removal is signalled only for an index that currently exists in the adapter's
                // items.
                if (desired >= 0 && desired < appAdapter.items.size) {
                    appAdapter.items.toMutableList().removeAt(desired)
                    appAdapter.notifyItemRemoved(desired)
                }
            }

            5 -> {
                @Suppress("UNCHECKED_CAST")
                val change = value as Pair<Any, Int>
                val appAdapter = fragment.appAdapter
                val position = change.second
                // Unlike the other cases, position may equal the item count, which allows
                // inserting after the last row.
                if (position >= 0 && position <= appAdapter.items.size) {
                    appAdapter.items.toMutableList().add(position, change.first)
                    appAdapter.notifyItemInserted(position)
                }
            }

            else -> {
                // The fallback covers every id other than 0 to 5. It acts only on true, and it
                // does nothing if the fragment is no longer attached to an activity.
                if (value as Boolean) {
                    val activity = fragment.getActivity()
                    if (activity != null) {
                        activity.runOnUiThread(AppsFragmentRunnable(fragment, 0))
                    }
                }
            }
        }
    }

}
