// Stands in for ConnectSDK's MouseControl capability (library not served): the TV's pointer, moved, clicked and scrolled.
package com.connectsdk.service.capability;

public interface MouseControl {
    void connectMouse();

    void move(double dx, double dy);

    void scroll(double dx, double dy);

    void click();
}
