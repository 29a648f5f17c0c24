// Stands in for com.google.anymote.RemoteProto, the Anymote protocol messages of the Android TV remote library (not
// served): the key codes the remote screen names. The Android TV path adds what it sends with them.
package com.google.anymote;

public final class RemoteProto {
    private RemoteProto() {
    }

    /**
     * A plain enum: unlike the library's protocol buffer enum, it has no numbers or parsing.
     */
    public enum RemoteKeyCode {
        KEYCODE_0, KEYCODE_1, KEYCODE_2, KEYCODE_3, KEYCODE_4, KEYCODE_5, KEYCODE_6, KEYCODE_7, KEYCODE_8, KEYCODE_9,
        KEYCODE_BACK, KEYCODE_HOME, KEYCODE_MENU, KEYCODE_GUIDE, KEYCODE_INFO, KEYCODE_SETTINGS, KEYCODE_POWER,
        KEYCODE_ENTER, KEYCODE_DPAD_UP, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_RIGHT, KEYCODE_MUTE,
        KEYCODE_VOLUME_UP, KEYCODE_VOLUME_DOWN, KEYCODE_CHANNEL_UP, KEYCODE_CHANNEL_DOWN, KEYCODE_LAST_CHANNEL,
        KEYCODE_MEDIA_PLAY, KEYCODE_MEDIA_PAUSE, KEYCODE_MEDIA_STOP, KEYCODE_MEDIA_REWIND, KEYCODE_MEDIA_FAST_FORWARD,
        KEYCODE_MEDIA_RECORD, KEYCODE_PROG_RED, KEYCODE_PROG_GREEN, KEYCODE_PROG_YELLOW, KEYCODE_PROG_BLUE
    }
}
