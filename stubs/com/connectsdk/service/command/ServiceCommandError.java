// Stands in for ConnectSDK's ServiceCommandError (library not served): the error a discovery or a service reports.
package com.connectsdk.service.command;

public class ServiceCommandError extends Exception {
    public ServiceCommandError(String message) {
        super(message);
    }
}
