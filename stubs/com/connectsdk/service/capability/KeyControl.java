// Stands in for ConnectSDK's KeyControl capability (library not served): a remote key pressed on the TV. Each key carries
// the button name a webOS TV's pointer socket takes.
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;

public interface KeyControl {
    enum KeyCode {
        POWEROFF("POWER"), SOURCE("INPUT"), HOME("HOME"), MENU("MENU"), GUIDE("GUIDE"), CHLIST("LIST"), THREED("3D_MODE"),
        BACK("BACK"), EXIT("EXIT"), UP("UP"), DOWN("DOWN"), LEFT("LEFT"), RIGHT("RIGHT"), ENTER("ENTER"), MUTE("MUTE"),
        VOLUP("VOLUMEUP"), VOLDOWN("VOLUMEDOWN"), CHUP("CHANNELUP"), CHDOWN("CHANNELDOWN"), DASH("DASH"), KEY0("0"),
        KEY1("1"), KEY2("2"), KEY3("3"), KEY4("4"), KEY5("5"), KEY6("6"), KEY7("7"), KEY8("8"), KEY9("9"), RED("RED"),
        GREEN("GREEN"), YELLOW("YELLOW"), BLUE("BLUE"), PLAY("PLAY"), PAUSE("PAUSE"), STOP("STOP"), REWIND("REWIND"),
        FASTFORWARD("FASTFORWARD"), REC("RECORD");

        public final String button;

        KeyCode(String button) {
            this.button = button;
        }
    }

    void sendKeyCode(KeyCode keyCode, ResponseListener<Object> listener);
}
