// Stands in for ConnectSDK's ConnectableDevice (library not served): one TV at one address with the services it
// answered discovery with; connect() connects each service off the main thread and tells the listeners on it.
package com.connectsdk.device;

import android.os.Handler;
import android.os.Looper;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.command.ServiceCommandError;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConnectableDevice {
    private final String ipAddress;
    private final Map<String, DeviceService> services = new ConcurrentHashMap<>();
    private final List<ConnectableDeviceListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ConnectableDevice(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    private DeviceService first() {
        return services.isEmpty() ? null : services.values().iterator().next();
    }

    public String getFriendlyName() {
        DeviceService service = first();
        return service == null ? null : service.getServiceDescription().getFriendlyName();
    }

    public String getModelName() {
        DeviceService service = first();
        return service == null ? null : service.getServiceDescription().getModelName();
    }

    public String getManufacturer() {
        DeviceService service = first();
        return service == null ? null : service.getServiceDescription().getManufacturer();
    }

    public void addService(DeviceService service) {
        service.setDevice(this);
        services.put(service.getServiceName(), service);
    }

    public Collection<DeviceService> getServices() {
        return new ArrayList<>(services.values());
    }

    public DeviceService getServiceByName(String serviceName) {
        return services.get(serviceName);
    }

    /** The names of all services the TV answered with, joined by ", ". */
    public String getConnectedServiceNames() {
        return String.join(", ", services.keySet());
    }

    public <T> T getCapability(Class<T> capability) {
        for (DeviceService service : services.values()) {
            if (capability.isInstance(service)) {
                return capability.cast(service);
            }
        }
        return null;
    }

    public void addListener(ConnectableDeviceListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setPairingType(DeviceService.PairingType pairingType) {
        for (DeviceService service : services.values()) {
            service.setPairingType(pairingType);
        }
    }

    /** A service's TV asks to be paired: the listeners hear it on the main thread. */
    public void onPairingRequired(DeviceService service, DeviceService.PairingType pairingType) {
        mainHandler.post(() -> {
            for (ConnectableDeviceListener listener : listeners) {
                listener.onPairingRequired(this, service, pairingType);
            }
        });
    }

    public void sendPairingKey(String pairingKey) {
        for (DeviceService service : services.values()) {
            service.sendPairingKey(pairingKey);
        }
    }

    public boolean isConnected() {
        for (DeviceService service : services.values()) {
            if (!service.isConnected()) {
                return false;
            }
        }
        return !services.isEmpty();
    }

    public void connect() {
        new Thread(() -> {
            for (DeviceService service : getServices()) {
                try {
                    // Every service is connected again, even one that is already connected.
                    // ConnectSDK's connect() skips services that report isConnected().
                    service.connect();
                } catch (Exception e) {
                    ServiceCommandError error = new ServiceCommandError(e.getMessage());
                    mainHandler.post(() -> {
                        for (ConnectableDeviceListener listener : listeners) {
                            listener.onConnectionFailed(this, error);
                        }
                    });
                    return;
                }
            }
            mainHandler.post(() -> {
                for (ConnectableDeviceListener listener : listeners) {
                    // Here onDeviceReady follows once every connect() call has returned. In
                    // ConnectSDK it comes from the services' own connection callbacks.
                    listener.onDeviceReady(this);
                }
            });
        }, "ConnectableDevice.connect").start();
    }

    /** Disconnects each service; the listeners hear it on the main thread. */
    public void disconnect() {
        for (DeviceService service : services.values()) {
            service.disconnect();
        }
        mainHandler.post(() -> {
            for (ConnectableDeviceListener listener : listeners) {
                listener.onDeviceDisconnected(this);
            }
        });
    }
}
