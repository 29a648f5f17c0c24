// Stands in for ConnectSDK's WebOSTVService (library not served): an LG webOS TV found by its second-screen search target,
// spoken to as such a TV takes it: SSAP, JSON messages over a websocket on the TV's port 3000. connect() registers (the
// pairing type the app set: with PIN_CODE the TV shows a PIN, the listeners hear onPairingRequired and sendPairingKey
// sends ssap://pairing/setPin; a client key the TV gave before registers at once) and returns once the TV answers
// "registered" (throws on its error or a closed socket). Requests (ssap://...) are answered by id, on the main thread to
// the listener. Keys and the pointer go over the pointer socket the TV names (text frames "type:button\nname:UP\n\n",
// move, scroll, click), opened on first use.
package com.connectsdk.service;

import android.os.Handler;
import android.os.Looper;
import com.connectsdk.core.ExternalInputInfo;
import com.connectsdk.service.capability.ExternalInputControl;
import com.connectsdk.service.capability.KeyControl;
import com.connectsdk.service.capability.Launcher;
import com.connectsdk.service.capability.MouseControl;
import com.connectsdk.service.capability.TextInputControl;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.config.ServiceDescription;
import com.connectsdk.service.sessions.LaunchSession;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebOSTVService extends DeviceService
        implements Launcher, KeyControl, MouseControl, TextInputControl, ExternalInputControl {
    public static final String ID = "webOS TV";
    /** The TV's SSAP port. */
    public static final int PORT = 3000;

    public interface LaunchPointsListener extends ResponseListener<JSONArray> {
    }

    /** The TV's answer to one request: its payload, or its error. */
    private interface Answer {
        void on(JSONObject payload, ServiceCommandError error);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Answer> answers = new ConcurrentHashMap<>();
    private final Map<String, Answer> subscriptions = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger();
    private final ExecutorService pointerThread = Executors.newSingleThreadExecutor();
    private volatile CompletableFuture<String> registration = new CompletableFuture<>();
    private volatile Socket socket;
    private Socket pointer;
    /**
     * The client key lives only in this field, so it is gone with the object, unlike ConnectSDK,
     * which keeps it in the service's config for later connections.
     */
    private String clientKey;

    public WebOSTVService(ServiceDescription serviceDescription) {
        super(serviceDescription);
    }

    private class Socket extends WebSocketClient {
        Socket(String uri) throws Exception {
            super(new URI(uri));
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
        }

        @Override
        public void onMessage(String message) {
            if (this == socket) {
                received(message);
            }
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            if (this == socket) {
                ServiceCommandError error = new ServiceCommandError("The TV closed the connection " + reason);
                registration.completeExceptionally(error);
                for (String id : answers.keySet()) {
                    Answer answer = answers.remove(id);
                    if (answer != null) {
                        answer.on(null, error);
                    }
                }
            }
        }

        @Override
        public void onError(Exception e) {
        }
    }

    @Override
    public void connect() throws Exception {
        registration = new CompletableFuture<>();
        socket = new Socket("ws://" + serviceDescription.getIpAddress() + ":" + PORT + "/");
        if (!socket.connectBlocking(10, TimeUnit.SECONDS)) {
            throw new ServiceCommandError("The TV did not answer");
        }
        // The register payload carries only the pairing type and any client key, unlike
        // ConnectSDK's, which also sends an app manifest listing the permissions it asks for.
        JSONObject payload = json("pairingType", pairingType == PairingType.PIN_CODE ? "PIN" : "PROMPT");
        if (clientKey != null) {
            payload.put("client-key", clientKey);
        }
        socket.send(json("type", "register", "id", "register_0", "payload", payload).toString());
        try {
            clientKey = registration.get();
        } catch (ExecutionException e) {
            socket.close();
            throw (Exception) e.getCause();
        }
        super.connect();
    }

    private void received(String message) {
        try {
            JSONObject m = new JSONObject(message);
            String type = m.optString("type");
            String id = m.optString("id");
            JSONObject payload = m.optJSONObject("payload");
            ServiceCommandError error = "error".equals(type) ? new ServiceCommandError(m.optString("error")) : null;
            if ("register_0".equals(id)) {
                if ("registered".equals(type)) {
                    registration.complete(payload.getString("client-key"));
                } else if (error != null) {
                    registration.completeExceptionally(error);
                } else if (payload != null && "PIN".equals(payload.optString("pairingType"))) {
                    device.onPairingRequired(this, PairingType.PIN_CODE);
                }
                return;
            }
            Answer answer = subscriptions.containsKey(id) ? subscriptions.get(id) : answers.remove(id);
            if (answer != null) {
                answer.on(payload, error);
            }
        } catch (JSONException e) {
            // not a message of the protocol: ignored
        }
    }

    /** Sends one request (type "request" or "subscribe"); the answer, if given, hears the TV's reply. */
    private void request(String type, String uri, JSONObject payload, Answer answer) {
        String id = type + "_" + nextId.incrementAndGet();
        if (answer != null) {
            ("subscribe".equals(type) ? subscriptions : answers).put(id, answer);
        }
        Socket current = socket;
        if (current == null || !current.isOpen()) {
            answers.remove(id);
            if (answer != null) {
                answer.on(null, new ServiceCommandError("Not connected to the TV"));
            }
            return;
        }
        current.send(json("type", type, "id", id, "uri", uri, "payload", payload == null ? new JSONObject() : payload)
                .toString());
    }

    /** An answer handed to the listener on the main thread, its result read from the payload. */
    private <T> Answer onMain(ResponseListener<T> listener, Function<JSONObject, T> result) {
        return listener == null ? null : (payload, error) -> mainHandler.post(() -> {
            if (error != null) {
                listener.onError(error);
            } else {
                listener.onSuccess(result.apply(payload));
            }
        });
    }

    private static JSONObject json(Object... keysAndValues) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                object.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return object;
    }

    @Override
    public void sendPairingKey(String pairingKey) {
        request("request", "ssap://pairing/setPin", json("pin", pairingKey), (payload, error) -> {
            if (error != null) {
                registration.completeExceptionally(error);
            }
        });
    }

    public void getLaunchPoints(LaunchPointsListener listener) {
        request("request", "ssap://com.webos.applicationManager/listLaunchPoints", null,
                onMain(listener, payload -> payload.optJSONArray("launchPoints")));
    }

    @Override
    public void launchApp(String appId, AppLaunchListener listener) {
        // The launch session is empty here, unlike ConnectSDK, which fills it from the TV's answer
        // with the app and session ids.
        request("request", "ssap://system.launcher/launch", json("id", appId), onMain(listener, payload -> new LaunchSession()));
    }

    @Override
    public void getExternalInputList(ExternalInputListListener listener) {
        request("request", "ssap://tv/getExternalInputList", null, onMain(listener, payload -> {
            List<ExternalInputInfo> inputs = new ArrayList<>();
            JSONArray devices = payload.optJSONArray("devices");
            for (int i = 0; devices != null && i < devices.length(); i++) {
                JSONObject input = devices.optJSONObject(i);
                inputs.add(new ExternalInputInfo(input.optString("id"), input.optString("label")));
            }
            return inputs;
        }));
    }

    @Override
    public void setExternalInput(ExternalInputInfo input, ResponseListener<Object> listener) {
        request("request", "ssap://tv/switchInput", json("inputId", input.getId()), onMain(listener, payload -> payload));
    }

    @Override
    public void subscribeTextInputStatus(TextInputStatusListener listener) {
        request("subscribe", "ssap://com.webos.service.ime/registerRemoteKeyboard", null,
                onMain(listener, payload -> payload));
    }

    @Override
    public void sendText(String input) {
        request("request", "ssap://com.webos.service.ime/insertText", json("text", input, "replace", 0), null);
    }

    @Override
    public void sendEnter() {
        request("request", "ssap://com.webos.service.ime/sendEnterKey", null, null);
    }

    @Override
    public void sendDelete() {
        request("request", "ssap://com.webos.service.ime/deleteCharacters", json("count", 1), null);
    }

    /** Sends a frame over the pointer socket (null only opens it), asking the TV for the socket first. */
    private void pointer(String frame, ResponseListener<Object> listener) {
        Answer answer = onMain(listener, payload -> payload);
        pointerThread.execute(() -> {
            try {
                if (pointer == null || !pointer.isOpen()) {
                    CompletableFuture<String> path = new CompletableFuture<>();
                    request("request", "ssap://com.webos.service.networkinput/getPointerInputSocket", null,
                            (payload, error) -> {
                                if (error != null) {
                                    path.completeExceptionally(error);
                                } else {
                                    path.complete(payload.optString("socketPath"));
                                }
                            });
                    pointer = new Socket(path.get(10, TimeUnit.SECONDS));
                    if (!pointer.connectBlocking(10, TimeUnit.SECONDS)) {
                        throw new ServiceCommandError("The TV's pointer socket did not answer");
                    }
                }
                if (frame != null) {
                    pointer.send(frame);
                }
                if (answer != null) {
                    answer.on(new JSONObject(), null);
                }
            } catch (Exception e) {
                if (answer != null) {
                    answer.on(null, new ServiceCommandError(String.valueOf(e.getMessage())));
                }
            }
        });
    }

    @Override
    public void sendKeyCode(KeyCode keyCode, ResponseListener<Object> listener) {
        pointer("type:button\nname:" + keyCode.button + "\n\n", listener);
    }

    @Override
    public void connectMouse() {
        pointer(null, null);
    }

    @Override
    public void move(double dx, double dy) {
        pointer("type:move\ndx:" + dx + "\ndy:" + dy + "\ndown:0\n\n", null);
    }

    @Override
    public void scroll(double dx, double dy) {
        pointer("type:scroll\ndx:" + dx + "\ndy:" + dy + "\n\n", null);
    }

    @Override
    public void click() {
        pointer("type:click\n\n", null);
    }
}
