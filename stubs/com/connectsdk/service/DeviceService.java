// Stands in for ConnectSDK's DeviceService (library not served): one protocol a TV answered discovery with. Services
// without a session of their own (DLNA, DIAL) are connected as soon as they are asked; the subclasses talk to the TV.
package com.connectsdk.service;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.config.ServiceDescription;

public class DeviceService {
    public enum PairingType { NONE, FIRST_SCREEN, PIN_CODE, MIXED }

    protected final ServiceDescription serviceDescription;
    protected PairingType pairingType = PairingType.NONE;
    /** The device this service belongs to (it tells the listeners when the TV asks to be paired). */
    protected ConnectableDevice device;
    private volatile boolean connected;

    public DeviceService(ServiceDescription serviceDescription) {
        this.serviceDescription = serviceDescription;
    }

    public ServiceDescription getServiceDescription() {
        return serviceDescription;
    }

    public String getServiceName() {
        return serviceDescription.getServiceID();
    }

    public void setPairingType(PairingType pairingType) {
        this.pairingType = pairingType;
    }

    public void setDevice(ConnectableDevice device) {
        this.device = device;
    }

    /** The key (PIN) the user read on the TV; services without pairing ignore it. */
    public void sendPairingKey(String pairingKey) {
    }

    public boolean isConnected() {
        return connected;
    }

    /** Called off the main thread; throws when the TV does not take the connection. */
    public void connect() throws Exception {
        // Here connect blocks and throws on failure, unlike ConnectSDK, whose connect returns at
        // once and reports success or failure through the service's listener.
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }
}
