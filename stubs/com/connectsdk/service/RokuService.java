// Stands in for ConnectSDK's RokuService (library not served): a Roku TV's External Control Protocol over HTTP on the
// port its discovery answer gave (8060 on a real Roku).
package com.connectsdk.service;

import android.os.Handler;
import android.os.Looper;
import com.connectsdk.core.AppInfo;
import com.connectsdk.service.capability.Launcher;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.config.ServiceDescription;
import com.connectsdk.service.sessions.LaunchSession;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import org.json.JSONObject;

public class RokuService extends DeviceService {
    public static final String ID = "Roku";

    public RokuService(ServiceDescription serviceDescription) {
        super(serviceDescription);
    }

    /** ECP has no session: the TV is connected when it answers its device-info query. */
    @Override
    public void connect() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://" + serviceDescription.getIpAddress() + ":"
                + serviceDescription.getPort() + "/query/device-info").openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        int code = connection.getResponseCode();
        connection.disconnect();
        if (code != HttpURLConnection.HTTP_OK) {
            throw new Exception("Roku device-info answered " + code);
        }
        super.connect();
    }

    /** Opens the channel's page in the TV's channel store (ECP install/<id>); answered on the main thread. */
    public void launchAppStore(String appId, Launcher.AppLaunchListener listener) {
        post("install/" + appId, listener);
    }

    /** Launches the channel with the params as its launch arguments (ECP launch/<id>?key=value...). */
    public void launchAppWithInfo(AppInfo appInfo, Object params, Launcher.AppLaunchListener listener) {
        StringBuilder path = new StringBuilder("launch/" + appInfo.getId());
        if (params instanceof JSONObject) {
            JSONObject arguments = (JSONObject) params;
            char separator = '?';
            for (Iterator<String> keys = arguments.keys(); keys.hasNext(); separator = '&') {
                String key = keys.next();
                path.append(separator).append(key).append('=').append(URLEncoder.encode(arguments.optString(key)));
            }
        }
        post(path.toString(), listener);
    }

    private void post(String path, Launcher.AppLaunchListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL("http://" + serviceDescription.getIpAddress() + ":"
                        + serviceDescription.getPort() + "/" + path).openConnection();
                connection.setRequestMethod("POST");
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                int code = connection.getResponseCode();
                connection.disconnect();
                if (listener == null) return;
                // The success carries an empty LaunchSession in this stub, unlike ConnectSDK,
                // whose launch session names the launched app and the service.
                if (code == HttpURLConnection.HTTP_OK) main.post(() -> listener.onSuccess(new LaunchSession()));
                else main.post(() -> listener.onError(new ServiceCommandError("Roku answered " + code)));
            } catch (Exception e) {
                if (listener != null) main.post(() -> listener.onError(new ServiceCommandError(e.getMessage())));
            }
        }, "RokuService.launch").start();
    }
}
