// Stands in for ConnectSDK's LaunchSession (library not served): a launch started on the TV; the app only keeps it.
package com.connectsdk.service.sessions;

/**
 * Holds nothing, unlike ConnectSDK's LaunchSession, which keeps the launched app's id and session
 * id.
 */
public class LaunchSession {
}
