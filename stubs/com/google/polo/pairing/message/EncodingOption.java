// Stands in for com.google.polo.pairing.message.EncodingOption of the Android TV pairing library (not served): how
// the code the TV shows is written, and its length in symbols.
package com.google.polo.pairing.message;

public class EncodingOption {
    /**
     * Hexadecimal only; Polo also defines numeric, alphanumeric and QR encodings.
     */
    public enum EncodingType {
        ENCODING_HEXADECIMAL
    }

    private final EncodingType type;
    private final int symbolLength;

    public EncodingOption(EncodingType type, int symbolLength) {
        this.type = type;
        this.symbolLength = symbolLength;
    }

    /** As sent in the pairing request, e.g. "ENCODING_HEXADECIMAL:6". */
    @Override
    public String toString() {
        return type + ":" + symbolLength;
    }
}
