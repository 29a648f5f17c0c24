/*
 * Signs the user into Google with Drive and Photos read-only scopes, turns the server auth code
 * into an access token, and loads pages of Photos Library media into LiveData. Control runs from
 * startSignIn to requestPhotosPermission and then to handleSignInAccount. Each step either
 * launches an intent through the launcher it was given or moves on to the next step.
 * handleSignInAccount either reuses an unexpired stored token through loadPhotos or requests a new
 * one, sending success to TokenCallback and failure to ActionCallback kind 0. The AppPreferences
 * singleton holds the auth code, access token and expiry across calls. pageToken carries the
 * paging position between loadPhotos calls.
 */
package app.ui.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.callbacks.ConsumerAdapter
import app.ui.AppPreferences
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import solmenia.app.tvremote.api.GoogleApiService
import solmenia.app.tvremote.helper.NDKNativeKeyHelper
import solmenia.app.tvremote.application.RemoteApplication
import solmenia.app.tvremote.model.GGPhotoItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import network.AccessTokenInterceptor
import network.GoogleApiFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import com.bumptech.glide.d_2
import util.StringUtils

class GooglePhotosViewModel : ViewModel() {
    var signInClient: GoogleSignInClient? = null
    /**
     * Sent to listMedia as is; null asks for the first page.
     */
    var pageToken: String? = null
    val photos = MutableLiveData<List<GGPhotoItem>>()
    /**
     * The two names refer to the same LiveData instance, as do the other pairs below.
     */
    val photosData: MutableLiveData<List<GGPhotoItem>> = photos
    val signingIn = MutableLiveData(false)
    @JvmField val signingInData: MutableLiveData<Boolean> = signingIn
    val userEmail = MutableLiveData<String>()
    val userEmailData: MutableLiveData<String> = userEmail
    val loading = MutableLiveData(false)
    @JvmField val loadingData: MutableLiveData<Boolean> = loading
    val errorState = MutableLiveData(false)
    @JvmField val errorData: MutableLiveData<Boolean> = errorState

    fun startSignIn(activity: Activity, resultLauncher: ActivityResultLauncher<Intent>, permissionLauncher: ActivityResultLauncher<Intent>) {
        // signingIn starts false and becomes true in handleSignInAccount, so later calls are
        // ignored until something clears it, such as MultiCallback's onFailure.
        if (signingIn.value!!) return

        // The false passed with the client ID asks for a code without forcing a new refresh token.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestServerAuthCode(NDKNativeKeyHelper.keyCodec.getNdkKeyHelper().getClientID(), false)
            .requestScopes(
                Scope("https://www.googleapis.com/auth/drive.readonly"),
                Scope("https://www.googleapis.com/auth/photoslibrary.readonly")
            )
            .build()

        // Kept for signOut, which does nothing if startSignIn never ran.
        signInClient = GoogleSignIn.getClient(activity, gso)
        // An already signed-in account skips the account picker and goes straight to the scope
        // check; otherwise the sign-in intent is launched.
        GoogleSignIn.getLastSignedInAccount(activity)?.let {
            requestPhotosPermission(activity, it, permissionLauncher)
        } ?: resultLauncher.launch(signInClient!!.signInIntent)
    }

    fun requestPhotosPermission(
        activity: Activity,
        account: GoogleSignInAccount,
        permissionLauncher: ActivityResultLauncher<Intent>
    ) {
        // Only the Photos scope is checked; the Drive scope does not decide which path is taken.
        if (!GoogleSignIn.hasPermissions(
                account,
                Scope("https://www.googleapis.com/auth/photoslibrary.readonly")
            )
        ) {
            val gso = GoogleSignInOptions.Builder()
                .requestEmail()
                .requestScopes(Scope("https://www.googleapis.com/auth/photoslibrary.readonly"))
                .requestServerAuthCode(NDKNativeKeyHelper.keyCodec.getNdkKeyHelper().getClientID(), false).apply {
                    // Naming the account preselects it in the grant screen; a null or empty email
                    // leaves the choice to the user.
                    account.email?.let { if (!TextUtils.isEmpty(it)) setAccountName(it) }
                }.build()

            permissionLauncher.launch(GoogleSignIn.getClient(activity, gso).signInIntent)
        } else handleSignInAccount(activity, account)
    }

    fun handleSignInAccount(context: Context, googleAccount: GoogleSignInAccount) {
        signingIn.value = true
        userEmail.value = googleAccount.email

        // When the account carries no code, the code saved by an earlier call is read back.
        var serverAuthCode = googleAccount.serverAuthCode
        if (serverAuthCode == null) {
            if (AppPreferences.instance == null) {
                AppPreferences.instance = AppPreferences()
            }
            serverAuthCode = AppPreferences.instance!!.getValue<String>(String::class.java, "google_server_auth_code")!!
        }

        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        // Writing the code back keeps the stored code equal to the latest one used.
        AppPreferences.instance!!.putValue(serverAuthCode, "google_server_auth_code")

        // An empty code means there is nothing to exchange, and the user is signed out instead.
        if (serverAuthCode != "") {
            loading.value = true
            errorState.value = false

            if (AppPreferences.instance == null) {
                AppPreferences.instance = AppPreferences()
            }
            val accessToken = AppPreferences.instance!!.getValue<String>(String::class.java, "google_access_token")!!
            // An empty stored token skips the expiry check and goes to the exchange.
            if (accessToken != "") {
                // The expiry is compared with the wall clock, so it has to be stored in that
                // clock (milliseconds since the epoch), which a reboot does not reset.
                val now = System.currentTimeMillis()
                if (AppPreferences.instance == null) {
                    AppPreferences.instance = AppPreferences()
                }
                val tokenExpiry = AppPreferences.instance!!.getValue<Long>(Long::class.java, "google_token_expired")!!
                // A stored token that has not expired yet is reused
                if (now < tokenExpiry) {
                    // Reset so the reused token loads from the first page.
                    pageToken = null
                    loadPhotos(false)
                    return
                }
            }

            // Work runs on the io scheduler and results are delivered on the main thread, where
            // the callbacks set LiveData.
            GoogleApiFactory.createApiService().token(
                "authorization_code",
                NDKNativeKeyHelper.keyCodec.getNdkKeyHelper().getClientID(),
                NDKNativeKeyHelper.keyCodec.getNdkKeyHelper().getClientSecret(),
                "",
                serverAuthCode
            ).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribeOn(
                Schedulers.io()
            ).subscribe(
                ConsumerAdapter(7, TokenCallback(this, 1)),
                ConsumerAdapter(8, ActionCallback(0, this, context))
            )
        } else signOut(context)
    }

    fun signOut(context: Context) {
        val bundle = Bundle()
        // The event is logged even when there is no client to sign out.
        val name = StringUtils.truncate(40, 20, 0, "zz_gg_photos_log_out", "substring(...)")
        d_2.C().a.logEvent(name, bundle)
        // With no client, nothing is signed out and the listener does not run. The code also added an
        // EncryptedFilesViewModel(context, 2) failure listener: a class that is missing and whose work is unknown.
        signInClient?.signOut()?.addOnSuccessListener(ConsumerAdapter(6, TokenCallback(this, 0)))
    }

    fun loadPhotos(killTasks: Boolean) {
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        // The token is read at each call, so a newly stored token applies from the next load.
        val accessToken = AppPreferences.instance!!.getValue<String>(String::class.java, "google_access_token")!!
        val clientBuilder = OkHttpClient.Builder()
        val interceptor = AccessTokenInterceptor(accessToken)
        clientBuilder.interceptors().add(interceptor)
        // A new OkHttp client and Retrofit service are built on every call.
        Retrofit.Builder().client(clientBuilder.build())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            // The setting photoslibrary.url points it elsewhere (e.g. at a stand-in).
            .baseUrl(System.getProperty("photoslibrary.url", "https://photoslibrary.googleapis.com/"))
            .build().create(GoogleApiService::class.java)
            .listMedia(pageToken).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                ConsumerAdapter(4, PhotosPageCallback(killTasks, this)),
                ConsumerAdapter(5, PhotosPageCallback(this, killTasks))
            )
    }
}
