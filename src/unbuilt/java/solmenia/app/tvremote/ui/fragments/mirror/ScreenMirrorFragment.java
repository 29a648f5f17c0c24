/*
 * Screen-mirroring page: it inflates its layout, makes sure the shared SocketManager exists and
 * its socket is started, wires the buttons, code field and mode selector to handler objects, shows
 * an interstitial ad and logs an analytics event. What the page shows depends on two things: the
 * static RemoteCastHelper.type and the last MirrorService message held by MainActivity.
 * refreshModeViews redraws the steps text, the per-mode sections and the running state from both.
 * sendRedirect sends this device's address and a user code over the shared socket, and
 * openInChrome opens a URL in Chrome with Custom Tabs extras. Every method that touches binding
 * must run after onCreateView has set it.
 */
package solmenia.app.tvremote.ui.fragments.mirror;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.emoji2.text.r_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cast.RemoteCastHelper;

import com.google.firebase.analytics.FirebaseAnalytics;

import databinding.FragmentScreenMirrorBinding;

import e0.a_2;

import editor.EditorActionHandler;

import solmenia.app.tvremote.application.RemoteApplication;
import solmenia.app.tvremote.helpers.admob.AdMobHelper;
import solmenia.app.tvremote.services.MirrorService;
import solmenia.app.tvremote.ui.activities.MainActivity;

import handlers.MirrorClickHandler;
import handlers.MirrorModeHandler;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import listeners.FragmentListener;

import models.MirrorRequest;

import org.json.JSONException;
import org.json.JSONObject;

import samsung.tv.remote.mirror.R;

import settings.UserState;

import socket.SocketManager;

import t.g_2;

import utils.NetworkUtils;
import utils.ViewUtils;

import x9.l_2;
import x9.n_2;

public final class ScreenMirrorFragment extends Fragment {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Set in onCreateView and never cleared here, so refreshModeViews, updateStepsText and
     * setMirroringState must not run before the view exists.
     */
    public FragmentScreenMirrorBinding binding;
    public FragmentListener listener;

    public ScreenMirrorFragment() {
        // AndroidX only allows result launchers to be registered before the fragment is created,
        // so registration happens in the constructor rather than in a lifecycle callback.
        activityResultLauncher = registerForActivityResult(new d.c_2(1), new d0.c_2(this, 27));
    }

    public final ActivityResultLauncher<MirrorRequest> activityResultLauncher;

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that does not implement FragmentListener leaves listener unchanged, which is null
        // on first attach.
        FragmentListener instance = context instanceof FragmentListener ? (FragmentListener) context : null;
        if (instance == null) return;
        listener = instance;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Dropping the host reference here keeps the fragment from calling into an activity it is
        // no longer attached to.
        listener = null;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentScreenMirrorBinding.inflate(inflater, container, false);

        SocketManager socketManager;
        // Lazy singleton creation under SocketManager.lock, the same pattern sendRedirect uses, so
        // both paths share one instance even when called from different threads.
        synchronized (SocketManager.lock) {
            if (SocketManager.instance == null) {
                SocketManager.instance = new SocketManager();
            }
            socketManager = SocketManager.instance;
        }
        // Connect the socket only when it is not connected yet
        if (!socketManager.socket.b) {
            l_2 socket = socketManager.socket;
            fa.a_2.a(new n_2(socket));
        }

        // The integer passed to MirrorClickHandler tells its cases apart: start is 0, help is 1
        // and send is 2.
        binding.buttonStart.setOnClickListener(new MirrorClickHandler(this, 0));
        binding.radioGroup.setOnCheckedChangeListener(new MirrorModeHandler(this));

        binding.buttonHelp.setOnClickListener(new MirrorClickHandler(this, 1));

        binding.buttonSend.setOnClickListener(new MirrorClickHandler(this, 2));

        binding.edittextCode.setOnEditorActionListener(new EditorActionHandler(this, 1));

        // The ad is attempted on every view creation, and skipped silently when AdMobHelper has no
        // instance yet.
        AdMobHelper admobInstance = AdMobHelper.instance;
        if (admobInstance != null) {
            admobInstance.showInterstitialAd(requireActivity(), true, null);
        }
        // Firebase event names are limited to 40 characters
        String eventName = "zz_open_screen_mirroring_fragment".substring(0, Math.min(40, 33));
        Bundle eventParams = new Bundle();
        FirebaseAnalytics analytics = RemoteApplication.Companion.getInstance().firebaseAnalytics;
        analytics.logEvent(eventName, eventParams);

        return binding.getRoot();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            if (getActivity() != null && !requireActivity().isFinishing()) {
                FragmentActivity activity = getActivity();
                MainActivity instance = activity instanceof MainActivity
                        ? (MainActivity) activity : null;

                MirrorService.ServiceMessage serviceMessage =
                        instance == null ? null : instance.lastServiceMessage;

                // When the service last reported it is not running, type is forced to 3 before
                // refreshModeViews reads it, and that changes which mode the page shows.
                if (serviceMessage != null && !serviceMessage.isRunning) {
                    RemoteCastHelper.type = 3;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        refreshModeViews();
    }

    public final void refreshModeViews() {
        // updateStepsText runs first and throws for any mode index other than 0, 1 or 2, so the
        // switch below never sees another value.
        updateStepsText();

        binding.layoutSegmented.setVisibility(View.VISIBLE);
        switch (g_2.c(RemoteCastHelper.type)) {
            case 0: {
                binding.radioDirect.setChecked(true);
                binding.layoutCode.setVisibility(8);
                binding.layoutWebGuide.setVisibility(8);

                // The direct-mode note uses raw 0 (VISIBLE) and 8 (GONE), and shows only for
                // non-premium users on devices where direct mode is supported.
                binding.textDirectNote.setVisibility(
                        !UserState.isPremium && RemoteCastHelper.isDirectSupported() ? 0 : 8
                );
                break;
            }
            case 1: {
                binding.radioWeb.setChecked(true);
                binding.layoutCode.setVisibility(View.VISIBLE);
                binding.layoutWebGuide.setVisibility(8);
                binding.textDirectNote.setVisibility(8);
                break;
            }
            case 2: {
                binding.radioMiracast.setChecked(true);
                binding.layoutCode.setVisibility(View.VISIBLE);
                binding.layoutWebGuide.setVisibility(8);
                binding.textDirectNote.setVisibility(8);
                break;
            }
        }

        FragmentActivity activity = getActivity();
        if (activity != null && !requireActivity().isFinishing()) {
            FragmentActivity actInstance = getActivity();
            MainActivity instance = actInstance instanceof MainActivity
                    ? (MainActivity) actInstance : null;

            // Only a MainActivity host holds lastServiceMessage; with any other host, or with no
            // message yet, the running-state controls keep their current look.
            if (instance != null) {
                MirrorService.ServiceMessage serviceMessage = instance.lastServiceMessage;

                if (serviceMessage != null) {
                    setMirroringState(serviceMessage.isRunning);
                }
            }
        }
    }

    public final void updateStepsText() {
        int stepRes;

        switch (g_2.c(RemoteCastHelper.type)) {
            case 0: {
                stepRes = R.string.steps_direct;
                break;
            }
            case 1: {
                stepRes = R.string.steps_web;
                break;
            }
            case 2: {
                stepRes = R.string.steps_miracast;
                break;
            }
            default: {
                throw new z1.c_2();
            }
        }

        String htmlText = getString(stepRes);
        // On API 24 and above the HTML goes through r_2.b, and on older releases through the
        // single-argument Html.fromHtml.
        Spanned text =
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? r_2.b(htmlText)
                : Html.fromHtml(htmlText);

        binding.textSteps.setText(text);
    }

    public final void setMirroringState(boolean isRunning) {
        Context context = getContext();
        if (context == null) return;

        // While mirroring runs, the main button reads stop and the mode selector is locked and
        // dimmed to half opacity. The send button and code field behave the other way: active only
        // while running.
        int labelResource = isRunning ? R.string.stop : R.string.start;
        binding.buttonStart.setText(context.getResources().getText(labelResource));

        ViewUtils.setViewEnabled(binding.layoutSegmented, !isRunning);
        binding.layoutSegmented.setAlpha(isRunning ? 0.5F : 1.0F);

        binding.buttonSend.setEnabled(isRunning);
        binding.buttonSend.setAlpha(isRunning ? 1.0F : 0.5F);

        binding.edittextCode.setEnabled(isRunning);
        binding.edittextCode.setAlpha(isRunning ? 1.0F : 0.5F);

        int visibility = 8;
        // This compares the raw RemoteCastHelper.type with 2, not the mapped index used by the
        // switches above.
        if (isRunning && RemoteCastHelper.type == 2) visibility = 0;
        binding.layoutWebGuide.setVisibility(visibility);
    }

    /**
     * Works without a fragment instance, since it reads only static singletons.
     */
    public static void sendRedirect(final String code) {
        String ipAddress = "";
        try {
            search:
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress inetAddress : Collections.list(networkInterface.getInetAddresses())) {
                    if (!inetAddress.isLoopbackAddress()) {
                        String foundAddress = NetworkUtils.getHostAddress(inetAddress);
                        if (foundAddress != null) {
                            ipAddress = foundAddress;
                            break search;
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }

        String message = "http://" + ipAddress + ":8989";

        SocketManager socketManager;
        synchronized (SocketManager.lock) {
            if (SocketManager.instance == null) {
                SocketManager.instance = new SocketManager();
            }
            socketManager = SocketManager.instance;
        }
        JSONObject payload = new JSONObject();
        try {
            // The payload pairs the user code with the redirect URL and is passed to the shared
            // socket's a method under the event name redirect.
            payload.put("code", code);
            payload.put("message", message);
        } catch (JSONException e) {
            // Writing throw around the call satisfies the compiler's flow analysis, although
            // sneakyThrow always throws before it returns.
            throw sneakyThrow(e);
        }
        socketManager.socket.a("redirect", payload);

        // Firebase event names are limited to 40 characters
        String eventName = "zz_socketio_emit".substring(0, Math.min(40, 16));
        Bundle eventParams = new Bundle();
        FirebaseAnalytics analytics = RemoteApplication.Companion.getInstance().firebaseAnalytics;
        analytics.logEvent(eventName, eventParams);
    }

    public final void openInChrome(final String url) {
        Intent customTabsIntent = new Intent("android.intent.action.VIEW");
        // A session extra is added, via d0.j_2.b with a null value, whenever the intent does not
        // already carry one.
        if (!customTabsIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
            Bundle sessionBundle = new Bundle();
            d0.j_2.b(sessionBundle, "android.support.customtabs.extra.SESSION", null);
            customTabsIntent.putExtras(sessionBundle);
        }
        customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        Bundle emptyBundle = new Bundle();
        customTabsIntent.putExtras(emptyBundle);
        customTabsIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);

        Context context = requireContext();
        // Setting the package limits resolution to Chrome, so no chooser or other browser handles
        // the URL.
        customTabsIntent.setPackage("com.android.chrome");
        customTabsIntent.setData(Uri.parse(url));
        a_2.startActivity(context, customTabsIntent, null);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure turns the cast to T into a no-op, so the original checked exception is thrown
        // unchanged.
        throw (T) thrown;
    }
}
