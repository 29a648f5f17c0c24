// Stands in for ConnectSDK's DiscoveryManager (library not served). It finds TVs for real: an SSDP search (M-SEARCH)
// for each search target below goes to the addresses the system property "connectsdk.discovery.targets" names
// (host:port pairs, comma-separated; by default the SSDP multicast group 239.255.255.250:1900; runs and tests point it
// at loopback), each answer's LOCATION description is fetched, and the listeners hear on the main thread as TVs
// appear, gain services or stop answering. A device is one address; each search target it answers is one service.
// A DIAL answer whose description names Amazon as maker is also found as a Fire TV (a second device with a "FireTV" service).
package com.connectsdk.discovery;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.DLNAService;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.RokuService;
import com.connectsdk.service.WebOSTVService;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.config.ServiceDescription;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiscoveryManager {
    public static final String TARGETS_PROPERTY = "connectsdk.discovery.targets";
    private static final String DEFAULT_TARGETS = "239.255.255.250:1900";
    private static final long RESCAN_MS = 10000;
    private static final long ANSWER_WINDOW_MS = 2000;
    private static final int ROUNDS_TO_EXPIRE = 3;
    /** Each search target and the service it stands for. */
    private static final String[][] SEARCH_TARGETS = {
            {"roku:ecp", RokuService.ID},
            {"urn:lge-com:service:webos-second-screen:1", WebOSTVService.ID},
            {"urn:schemas-upnp-org:device:MediaRenderer:1", DLNAService.ID},
            {"urn:dial-multiscreen-org:service:dial:1", "DIAL"},
            // Vizio SmartCast TVs; the app's own "Vizio" service (DeviceTypes.isVizio).
            {"urn:schemas-kinoma-com:device:shell:1", "Vizio"},
            // the service type an Android TV announces for its remote (pairing and remote ports)
            {"_androidtvremote._tcp", "AndroidTV"},
    };

    private static DiscoveryManager instance;

    private final Map<String, ConnectableDevice> allDevices = new ConcurrentHashMap<>();
    private final Map<String, Integer> lastSeen = new ConcurrentHashMap<>();
    private final Set<String> knownServices = ConcurrentHashMap.newKeySet();
    private final List<DiscoveryManagerListener> listeners = new CopyOnWriteArrayList<>();
    private final Object wake = new Object();
    private boolean searchAgain;
    private int round;

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new DiscoveryManager();
            // In this stub the search thread starts at init, while ConnectSDK's DiscoveryManager
            // searches only once start() is called.
            Thread thread = new Thread(instance::searchLoop, "DiscoveryManager");
            thread.setDaemon(true);
            thread.start();
        }
    }

    public static synchronized DiscoveryManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Call DiscoveryManager.init(Context) first");
        }
        return instance;
    }

    public Map<String, ConnectableDevice> getAllDevices() {
        return allDevices;
    }

    /** Every device found answered a search target of a service type above. */
    public Map<String, ConnectableDevice> getCompatibleDevices() {
        // Returns the same map as getAllDevices, while ConnectSDK keeps compatible devices in a
        // separate map filtered by its capability filters.
        return allDevices;
    }

    /** A new listener starts a search at once. */
    public void addListener(DiscoveryManagerListener listener) {
        listeners.add(listener);
        synchronized (wake) {
            searchAgain = true;
            wake.notifyAll();
        }
    }

    public void removeListener(DiscoveryManagerListener listener) {
        listeners.remove(listener);
    }

    private void searchLoop() {
        while (true) {
            try {
                search();
            } catch (Exception e) {
                ServiceCommandError error = new ServiceCommandError(e.getMessage());
                onMain(listener -> listener.onDiscoveryFailed(this, error));
            }
            synchronized (wake) {
                try {
                    if (!searchAgain) {
                        wake.wait(RESCAN_MS);
                    }
                } catch (InterruptedException e) {
                    return;
                }
                searchAgain = false;
            }
        }
    }

    private void search() throws Exception {
        round++;
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(200);
            for (String target : System.getProperty(TARGETS_PROPERTY, DEFAULT_TARGETS).split(",")) {
                String[] hostPort = target.trim().split(":");
                InetAddress address = InetAddress.getByName(hostPort[0]);
                for (String[] searchTarget : SEARCH_TARGETS) {
                    byte[] message = ("M-SEARCH * HTTP/1.1\r\nHOST: " + target.trim() + "\r\nMAN: \"ssdp:discover\"\r\n"
                            + "MX: 2\r\nST: " + searchTarget[0] + "\r\n\r\n").getBytes(StandardCharsets.UTF_8);
                    socket.send(new DatagramPacket(message, message.length, address, Integer.parseInt(hostPort[1])));
                }
            }
            byte[] buffer = new byte[4096];
            long end = System.currentTimeMillis() + ANSWER_WINDOW_MS;
            while (System.currentTimeMillis() < end) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    socket.receive(packet);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                answered(packet.getAddress().getHostAddress(),
                        new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
            }
        }
        for (Map.Entry<String, Integer> seen : lastSeen.entrySet()) {
            if (round - seen.getValue() >= ROUNDS_TO_EXPIRE) {
                String ipAddress = seen.getKey();
                lastSeen.remove(ipAddress);
                knownServices.removeIf(key -> key.startsWith(ipAddress + "|"));
                ConnectableDevice device = allDevices.remove(ipAddress);
                if (device != null) {
                    onMain(listener -> listener.onDeviceRemoved(this, device));
                }
                ConnectableDevice fireTv = allDevices.remove(ipAddress + " FireTV");
                if (fireTv != null) {
                    onMain(listener -> listener.onDeviceRemoved(this, fireTv));
                }
            }
        }
    }

    private void answered(String ipAddress, String answer) {
        if (!answer.startsWith("HTTP/1.1 200")) {
            return;
        }
        Map<String, String> headers = new HashMap<>();
        for (String line : answer.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                headers.put(line.substring(0, colon).trim().toUpperCase(), line.substring(colon + 1).trim());
            }
        }
        String serviceId = null;
        for (String[] searchTarget : SEARCH_TARGETS) {
            if (searchTarget[0].equals(headers.get("ST"))) {
                serviceId = searchTarget[1];
            }
        }
        String location = headers.get("LOCATION");
        if (serviceId == null || location == null) {
            return;
        }
        lastSeen.put(ipAddress, round);
        if (knownServices.contains(ipAddress + "|" + serviceId)) {
            return;
        }
        try {
            URL url = new URL(location);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            String description;
            try (InputStream in = connection.getInputStream()) {
                description = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            ServiceDescription serviceDescription = new ServiceDescription(ipAddress,
                    url.getPort() == -1 ? url.getDefaultPort() : url.getPort(), serviceId,
                    tag(description, "friendlyName"), tag(description, "manufacturer"), tag(description, "modelName"));
            serviceDescription.setLocationXML(description);
            DeviceService service = RokuService.ID.equals(serviceId) ? new RokuService(serviceDescription)
                    : WebOSTVService.ID.equals(serviceId) ? new WebOSTVService(serviceDescription)
                    : DLNAService.ID.equals(serviceId) ? new DLNAService(serviceDescription)
                    : new DeviceService(serviceDescription);
            ConnectableDevice device = allDevices.get(ipAddress);
            boolean added = device == null;
            if (added) {
                device = new ConnectableDevice(ipAddress);
            }
            device.addService(service);
            // A DIAL device made by Amazon is also found as a Fire TV: a device of its own (same address and name, key
            // "<address> FireTV") with a "FireTV" service, as the Fire TV discovery finds it beside the DIAL one.
            if ("DIAL".equals(serviceId) && "Amazon".equalsIgnoreCase(serviceDescription.getManufacturer())) {
                ConnectableDevice fireTv = new ConnectableDevice(ipAddress);
                fireTv.addService(new DeviceService(new ServiceDescription(ipAddress, serviceDescription.getPort(),
                        "FireTV", serviceDescription.getFriendlyName(), serviceDescription.getManufacturer(),
                        serviceDescription.getModelName())));
                allDevices.put(ipAddress + " FireTV", fireTv);
                onMain(listener -> listener.onDeviceAdded(this, fireTv));
            }
            knownServices.add(ipAddress + "|" + serviceId);
            ConnectableDevice found = device;
            if (added) {
                allDevices.put(ipAddress, device);
                onMain(listener -> listener.onDeviceAdded(this, found));
            } else {
                onMain(listener -> listener.onDeviceUpdated(this, found));
            }
        } catch (Exception e) {
            // The description could not be read: the next answer tries again.
        }
    }

    private static String tag(String xml, String name) {
        Matcher matcher = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
        return matcher.find() ? matcher.group(1).trim().replace("&amp;", "&") : null;
    }

    private interface Call {
        void on(DiscoveryManagerListener listener);
    }

    private void onMain(Call call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (DiscoveryManagerListener listener : listeners) {
                call.on(listener);
            }
        });
    }
}
