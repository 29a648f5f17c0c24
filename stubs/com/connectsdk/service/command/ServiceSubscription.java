// Stands in for ConnectSDK's ServiceSubscription (library not served): what a subscribe call hands back, to end it.
package com.connectsdk.service.command;

public interface ServiceSubscription<T> {
    /** The listener hears no more changes. */
    void unsubscribe();
}
