// Stands in for com.google.anymote.common.ErrorListener of the Android TV remote library (not served): hears that the
// remote session's connection failed.
package com.google.anymote.common;

public interface ErrorListener {
    void onIoError(String message, Throwable exception);
}
