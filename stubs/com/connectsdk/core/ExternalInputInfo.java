// Stands in for ConnectSDK's ExternalInputInfo (library not served): one input of the TV, by its id, with its name.
package com.connectsdk.core;

public class ExternalInputInfo {
    private final String id;
    private final String name;

    public ExternalInputInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() { return id; }

    public String getName() { return name; }
}
