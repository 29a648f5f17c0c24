// Stands in for ConnectSDK's WebOSTVService (library not served): an LG webOS TV found by its second-screen search target.
package com.connectsdk.service;

import com.connectsdk.service.config.ServiceDescription;

public class WebOSTVService extends DeviceService {
    public static final String ID = "webOS TV";

    public WebOSTVService(ServiceDescription serviceDescription) {
        super(serviceDescription);
    }
}
