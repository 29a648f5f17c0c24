// Stands in for ConnectSDK's RokuService (library not served): a Roku TV's External Control Protocol over HTTP on the
// port its discovery answer gave (8060 on a real Roku).
package com.connectsdk.service;

import com.connectsdk.service.config.ServiceDescription;
import java.net.HttpURLConnection;
import java.net.URL;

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
}
