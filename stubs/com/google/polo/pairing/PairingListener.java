// Stands in for com.google.polo.pairing.PairingListener of the Android TV pairing library (not served): what the
// session asks of the app while it pairs.
package com.google.polo.pairing;

public interface PairingListener {
    /** The TV now shows its code: the code the user enters, as bytes, or null when pairing was given up. */
    byte[] getSecret();
}
