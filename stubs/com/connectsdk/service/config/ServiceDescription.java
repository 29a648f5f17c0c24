// Stands in for ConnectSDK's ServiceDescription (library not served): what one discovery answer and its LOCATION
// description say about a service of a TV.
package com.connectsdk.service.config;

public class ServiceDescription {
    private final String ipAddress;
    private final int port;
    private final String serviceID;
    private final String friendlyName;
    private final String manufacturer;
    private final String modelName;
    private String locationXML;

    public ServiceDescription(String ipAddress, int port, String serviceID, String friendlyName, String manufacturer,
            String modelName) {
        this.ipAddress = ipAddress;
        this.port = port;
        this.serviceID = serviceID;
        this.friendlyName = friendlyName;
        this.manufacturer = manufacturer;
        this.modelName = modelName;
    }

    public String getIpAddress() { return ipAddress; }
    public int getPort() { return port; }
    public String getServiceID() { return serviceID; }
    public String getFriendlyName() { return friendlyName; }
    public String getManufacturer() { return manufacturer; }
    public String getModelName() { return modelName; }
    /** The description the answer's LOCATION gave. */
    public String getLocationXML() { return locationXML; }
    public void setLocationXML(String locationXML) { this.locationXML = locationXML; }
}
