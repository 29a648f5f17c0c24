// Stands in for ConnectSDK's DLNAService (library not served): a DLNA media renderer (urn:schemas-upnp-org:device:
// MediaRenderer:1) driven over UPnP control, SOAP over HTTP: AVTransport (SetAVTransportURI, Play, Pause, Seek,
// GetPositionInfo, GetTransportInfo) and RenderingControl (SetVolume, GetVolume), at the control URLs its description
// names. Commands run one after another off the main thread; listeners hear on the main thread. Subscriptions ask the
// renderer every second and pass on changes.
package com.connectsdk.service;

import android.os.Handler;
import android.os.Looper;
import com.connectsdk.core.MediaInfo;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.capability.VolumeControl;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.command.ServiceSubscription;
import com.connectsdk.service.config.ServiceDescription;
import com.connectsdk.service.sessions.LaunchSession;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DLNAService extends DeviceService implements MediaPlayer, MediaControl, VolumeControl {
    public static final String ID = "DLNA";
    private static final String AV_TRANSPORT = "urn:schemas-upnp-org:service:AVTransport:1";
    private static final String RENDERING_CONTROL = "urn:schemas-upnp-org:service:RenderingControl:1";
    private static final long SUBSCRIPTION_POLL_MS = 1000;

    private final ExecutorService commands = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<PlayStateListener> playStateListeners = new CopyOnWriteArrayList<>();
    private final List<VolumeListener> volumeListeners = new CopyOnWriteArrayList<>();
    private Thread subscriptions;

    public DLNAService(ServiceDescription serviceDescription) {
        super(serviceDescription);
    }

    @Override
    public void displayImage(MediaInfo mediaInfo, LaunchListener listener) {
        launch(mediaInfo, listener);
    }

    @Override
    public void playMedia(MediaInfo mediaInfo, boolean shouldLoop, LaunchListener listener) {
        launch(mediaInfo, listener);
    }

    private void launch(MediaInfo mediaInfo, LaunchListener listener) {
        run(listener, () -> {
            soap(AV_TRANSPORT, "SetAVTransportURI", "<CurrentURI>" + escape(mediaInfo.getUrl()) + "</CurrentURI>"
                    + "<CurrentURIMetaData>" + escape(metadata(mediaInfo)) + "</CurrentURIMetaData>");
            soap(AV_TRANSPORT, "Play", "<Speed>1</Speed>");
            return new MediaLaunchObject(new LaunchSession(), this);
        });
    }

    /** DIDL-Lite item that tells the renderer the title, kind and type of the media. */
    private static String metadata(MediaInfo mediaInfo) {
        String mimeType = mediaInfo.getMimeType();
        String itemClass = mimeType.startsWith("image") ? "object.item.imageItem"
                : mimeType.startsWith("audio") ? "object.item.audioItem" : "object.item.videoItem";
        return "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\""
                + " xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\"><item id=\"1000\" parentID=\"0\" restricted=\"0\">"
                + "<dc:title>" + escape(Objects.toString(mediaInfo.getTitle(), "")) + "</dc:title><upnp:class>" + itemClass
                + "</upnp:class><res protocolInfo=\"http-get:*:" + mimeType + ":*\">" + escape(mediaInfo.getUrl())
                + "</res></item></DIDL-Lite>";
    }

    @Override
    public void play(ResponseListener<Object> listener) {
        run(listener, () -> soap(AV_TRANSPORT, "Play", "<Speed>1</Speed>"));
    }

    @Override
    public void pause(ResponseListener<Object> listener) {
        run(listener, () -> soap(AV_TRANSPORT, "Pause", ""));
    }

    @Override
    public void seek(long position, ResponseListener<Object> listener) {
        run(listener, () -> soap(AV_TRANSPORT, "Seek", "<Unit>REL_TIME</Unit><Target>" + time(position) + "</Target>"));
    }

    @Override
    public void getDuration(DurationListener listener) {
        run(listener, () -> millis(tag(soap(AV_TRANSPORT, "GetPositionInfo", ""), "TrackDuration")));
    }

    @Override
    public void getPosition(PositionListener listener) {
        run(listener, () -> millis(tag(soap(AV_TRANSPORT, "GetPositionInfo", ""), "RelTime")));
    }

    @Override
    public void getPlayState(PlayStateListener listener) {
        run(listener, this::playState);
    }

    private PlayStateStatus playState() throws Exception {
        String state = tag(soap(AV_TRANSPORT, "GetTransportInfo", ""), "CurrentTransportState");
        switch (state) {
            case "PLAYING": return PlayStateStatus.Playing;
            case "PAUSED_PLAYBACK": return PlayStateStatus.Paused;
            case "TRANSITIONING": return PlayStateStatus.Buffering;
            case "STOPPED": return PlayStateStatus.Finished;
            case "NO_MEDIA_PRESENT": return PlayStateStatus.Idle;
            default: return PlayStateStatus.Unknown;
        }
    }

    @Override
    public ServiceSubscription<PlayStateListener> subscribePlayState(PlayStateListener listener) {
        playStateListeners.add(listener);
        follow();
        return () -> playStateListeners.remove(listener);
    }

    @Override
    public void setVolume(float volume, ResponseListener<Object> listener) {
        run(listener, () -> soap(RENDERING_CONTROL, "SetVolume",
                "<Channel>Master</Channel><DesiredVolume>" + Math.round(volume * 100) + "</DesiredVolume>"));
    }

    @Override
    public void getVolume(VolumeListener listener) {
        run(listener, this::volume);
    }

    private Float volume() throws Exception {
        return Integer.parseInt(tag(soap(RENDERING_CONTROL, "GetVolume", "<Channel>Master</Channel>"), "CurrentVolume"))
                / 100f;
    }

    @Override
    public ServiceSubscription<VolumeListener> subscribeVolume(VolumeListener listener) {
        volumeListeners.add(listener);
        follow();
        return () -> volumeListeners.remove(listener);
    }

    /**
     * Polls the renderer once a second, unlike ConnectSDK's DLNAService, which subscribes to the
     * renderer's UPnP events and hears changes as the renderer sends them.
     */
    private synchronized void follow() {
        if (subscriptions != null) {
            return;
        }
        subscriptions = new Thread(() -> {
            PlayStateStatus lastState = null;
            Float lastVolume = null;
            while (true) {
                try {
                    if (!playStateListeners.isEmpty()) {
                        PlayStateStatus state = playState();
                        if (state != lastState) {
                            lastState = state;
                            mainHandler.post(() -> {
                                for (PlayStateListener listener : playStateListeners) listener.onSuccess(state);
                            });
                        }
                    }
                    if (!volumeListeners.isEmpty()) {
                        Float volume = volume();
                        if (!volume.equals(lastVolume)) {
                            lastVolume = volume;
                            mainHandler.post(() -> {
                                for (VolumeListener listener : volumeListeners) listener.onSuccess(volume);
                            });
                        }
                    }
                } catch (Exception e) {
                    // The renderer did not answer: ask again next time.
                }
                try {
                    Thread.sleep(SUBSCRIPTION_POLL_MS);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "DLNAService.subscriptions");
        subscriptions.setDaemon(true);
        subscriptions.start();
    }

    private <T> void run(ResponseListener<T> listener, Callable<T> command) {
        commands.execute(() -> {
            try {
                T result = command.call();
                if (listener != null) mainHandler.post(() -> listener.onSuccess(result));
            } catch (Exception e) {
                ServiceCommandError error = e instanceof ServiceCommandError ? (ServiceCommandError) e
                        : new ServiceCommandError(String.valueOf(e.getMessage()));
                if (listener != null) mainHandler.post(() -> listener.onError(error));
            }
        });
    }

    /** Sends one UPnP action and gives back the answer's body; a UPnP error becomes a ServiceCommandError. */
    private String soap(String serviceType, String action, String arguments) throws Exception {
        String envelope = "<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body><u:" + action + " xmlns:u=\""
                + serviceType + "\"><InstanceID>0</InstanceID>" + arguments + "</u:" + action + "></s:Body></s:Envelope>";
        HttpURLConnection connection = (HttpURLConnection) new URL(controlURL(serviceType)).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "text/xml; charset=\"utf-8\"");
        connection.setRequestProperty("SOAPACTION", "\"" + serviceType + "#" + action + "\"");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(envelope.getBytes(StandardCharsets.UTF_8));
        }
        int code = connection.getResponseCode();
        String answer;
        try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            answer = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        connection.disconnect();
        if (code != HttpURLConnection.HTTP_OK) {
            throw new ServiceCommandError(action + " failed: " + code + " " + tag(answer, "errorCode") + " "
                    + tag(answer, "errorDescription"));
        }
        return answer;
    }

    /** The control URL the description names for a service, made absolute against the description's address. */
    private String controlURL(String serviceType) throws ServiceCommandError {
        Matcher service = Pattern.compile("<service>(.*?)</service>", Pattern.DOTALL)
                .matcher(Objects.toString(serviceDescription.getLocationXML(), ""));
        while (service.find()) {
            if (serviceType.equals(tag(service.group(1), "serviceType"))) {
                String path = tag(service.group(1), "controlURL");
                if (path.startsWith("http")) {
                    return path;
                }
                return "http://" + serviceDescription.getIpAddress() + ":" + serviceDescription.getPort()
                        + (path.startsWith("/") ? "" : "/") + path;
            }
        }
        throw new ServiceCommandError("The renderer has no " + serviceType);
    }

    private static String tag(String xml, String name) {
        Matcher matcher = Pattern.compile("<(?:\\w+:)?" + name + "(?:\\s[^>]*)?>(.*?)</(?:\\w+:)?" + name + ">",
                Pattern.DOTALL).matcher(xml);
        return matcher.find() ? matcher.group(1).trim() : "";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** H:MM:SS, UPnP's time format. */
    private static String time(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** H:MM:SS[.F] to milliseconds; a renderer that does not know it (NOT_IMPLEMENTED, empty) gives 0. */
    private static long millis(String time) {
        String[] parts = time.split(":");
        if (parts.length != 3) {
            return 0;
        }
        try {
            return Math.round((Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60
                    + Double.parseDouble(parts[2])) * 1000);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
