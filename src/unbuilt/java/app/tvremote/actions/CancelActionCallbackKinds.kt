// Parts of app/tvremote/actions/CancelActionCallback.kt that wait for missing classes (the apps source, Fire TV
// pairing); they go back as they are into invoke()'s when with these imports: kind 1 before kind 2, else after kind 3.
// Kinds 0 (Vizio pairing cancelled), 2 and 3 (Google Drive and Google Photos sign-out) are built.
package app.tvremote.actions
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import callbacks.OnSuccessWrapper
import callbacks.ResultHandler
import solmenia.app.tvremote.ui.fragment.googledrive.GoogleDriveFragment
import app.firetv.pairing.FireTVManager
import firetv.SaveTokenCallback
import listeners.OnFailureWrapper
import sources.ApplicationSource
import tasks.ActionCallback2

            /**
             * Kind 1 hands both arguments to ApplicationSource.handle. arg1 must be an
             * ApplicationSource and arg2 a String array. A value of another type makes the cast
             * throw ClassCastException. A null makes it throw NullPointerException, since neither
             * cast allows null.
             */
            1 -> {
                (arg1 as ApplicationSource).handle(arg2 as Array<String>)
            }
