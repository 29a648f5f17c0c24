/*
 * Holds the state of the Google Drive browser: signing in, getting Drive's read-only scope,
 * building the Drive client, then listing folders in viewModelScope. startSignIn leads to
 * handleSignIn, which leads to connectAccount once the scope is granted. connectAccount resets the
 * folder path to the root and lists it, and loadFolder lists any later folder. The LiveData fields
 * drive the layout through data binding, several of them under two names that share one object.
 */
package app.drive.menu

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.DriveScopes
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import solmenia.app.tvremote.R
import solmenia.app.tvremote.model.GoogleDriveItem

/**
 * The Google Drive screen: the signed-in account, its Drive service and the folder shown, whose path is the parallel
 * lists folderIds and folderNames (the root first). The *Data fields are the same LiveData under the names
 * AccountSignInBinding reads; loadingState and pendingCast are the download flag under its readers' names.
 */
class CastsViewModel : ViewModel() {
    @JvmField var googleSignInClient: GoogleSignInClient? = null
    @JvmField var drive: Drive? = null
    /** The folder listing or file download running (cancelled by the progress HUD and by signing out). */
    @JvmField var job: Job? = null
    @JvmField val folderIds = ArrayList<String>()
    @JvmField val folderNames = ArrayList<String>()
    @JvmField val items = MutableLiveData<List<GoogleDriveItem>>(ArrayList())
    /**
     * Each alias holds the same object, so a value set through either name reaches the observers
     * of both.
     */
    @JvmField val itemsData = items
    @JvmField val isSignedIn = MutableLiveData(false)
    @JvmField val signInEnabledData = isSignedIn
    @JvmField val isLoading = MutableLiveData(false)
    @JvmField val progressData = isLoading
    @JvmField val isEmpty = MutableLiveData(false)
    @JvmField val statusData = isEmpty
    @JvmField val isDownloading = MutableLiveData(false)
    /**
     * loadingState and pendingCast are both isDownloading, so one write changes all three.
     */
    @JvmField val loadingState = isDownloading
    @JvmField val pendingCast = isDownloading
    /** The download's progress, 0.0 to 1.0. */
    @JvmField val progressView = MutableLiveData<Double>()
    @JvmField val accountEmail = MutableLiveData<String>()

    /** The account signed in before goes on to Drive's scope; else the sign-in screen opens. */
    fun startSignIn(activity: Activity, signInLauncher: ActivityResultLauncher<Intent>, permissionLauncher: ActivityResultLauncher<Intent>) {
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestScopes(Scope(DriveScopes.DRIVE_READONLY))
            .build()
        googleSignInClient = GoogleSignIn.getClient(activity, options)
        // handleSignIn returns Unit, never null, so the sign-in screen opens only when no account
        // was saved.
        GoogleSignIn.getLastSignedInAccount(activity)?.let { handleSignIn(activity, it, permissionLauncher) }
            ?: signInLauncher.launch(googleSignInClient!!.signInIntent)
    }

    /** An account without Drive's read-only scope is asked for it (the same account preset); else Drive opens. */
    fun handleSignIn(activity: Activity, account: GoogleSignInAccount, permissionLauncher: ActivityResultLauncher<Intent>) {
        if (GoogleSignIn.hasPermissions(account, Scope(DriveScopes.DRIVE_READONLY))) {
            connectAccount(activity, account)
        } else {
            val options = GoogleSignInOptions.Builder()
                .requestEmail()
                .requestScopes(Scope(DriveScopes.DRIVE_READONLY))
                .setAccountName(account.email!!)
                .build()
            permissionLauncher.launch(GoogleSignIn.getClient(activity, options).signInIntent)
        }
    }

    /**
     * Builds the Drive service for the account (its token for Drive's scope comes from Google's sign-in service through
     * GoogleAccountCredential) and lists the root. The service's root URL is the system property ROOT_URL_PROPERTY
     * when set (runs and tests point it at a stand-in), else Drive's own.
     */
    fun connectAccount(context: Context, account: GoogleSignInAccount) {
        val credential = GoogleAccountCredential.usingOAuth2(context, listOf(DriveScopes.DRIVE_READONLY))
        credential.selectedAccount = account.account
        drive = Drive.Builder(NetHttpTransport(), GsonFactory.getDefaultInstance(), credential)
            .setRootUrl(System.getProperty(ROOT_URL_PROPERTY, Drive.DEFAULT_ROOT_URL))
            .setApplicationName(context.getString(R.string.app_name))
            .build()
        // Must run on the main thread, since setting LiveData.value throws on any other. The path
        // is reset to the root alone before listing, so after switching accounts folderIds is
        // ["root"] and currentTitle gives the Drive screen's name.
        folderIds.clear()
        folderIds.add("root")
        folderNames.clear()
        folderNames.add(context.getString(R.string.cast_google_drive))
        accountEmail.value = account.email
        isSignedIn.value = true
        loadFolder("root")
    }

    fun loadFolder(id: String) {
        // connectAccount must have set drive first, or this throws before any coroutine starts.
        // Copying drive into a local lets the running listing keep its service even if drive is
        // later replaced.
        val driveService = drive!!
        // job holds only the latest launch; starting a new one here does not cancel an earlier
        // one.
        job = viewModelScope.launch { loadDriveFilesCoroutine(this@CastsViewModel, driveService, id) }
    }

    /** The open folder's name, null once signed out. */
    fun currentTitle(): String? = folderNames.lastOrNull()

    companion object {
        // Read with System.getProperty at each connectAccount, so setting it before signing in
        // redirects the client's requests.
        const val ROOT_URL_PROPERTY = "google.drive.rootUrl"
    }
}
