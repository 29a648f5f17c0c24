// Stands in for ConnectSDK's AppInfo (library not served): an app of the TV, by its id, with a name.
package com.connectsdk.core;

public class AppInfo {
    private final String id;
    private String name;

    public AppInfo(String id) {
        this.id = id;
    }

    public String getId() { return id; }

    /**
     * Here the name is only stored; ConnectSDK's AppInfo also returns it through getName.
     */
    public void setName(String name) { this.name = name; }
}
