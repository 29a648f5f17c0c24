// Stands in for ConnectSDK's TextInputControl capability (library not served): text typed into the TV's focused field.
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;
import org.json.JSONObject;

public interface TextInputControl {
    /** Hears the TV's keyboard state (its answers to the subscription, as the TV sends them). */
    interface TextInputStatusListener extends ResponseListener<JSONObject> {
    }

    void subscribeTextInputStatus(TextInputStatusListener listener);

    void sendText(String input);

    void sendEnter();

    void sendDelete();
}
