/*
 * Small field constants as 32-byte hex strings, least significant byte first, decoded once at
 * class load. Ed25519Context turns them into field elements through decodeFieldElement, which
 * reads exactly 32 bytes.
 */
package crypto.ed25519;

public abstract class Ed25519Constants {
    public static final byte[] ZERO = codec.Hex.decode("0000000000000000000000000000000000000000000000000000000000000000");
    public static final byte[] ONE = codec.Hex.decode("0100000000000000000000000000000000000000000000000000000000000000");
    public static final byte[] TWO = codec.Hex.decode("0200000000000000000000000000000000000000000000000000000000000000");
    public static final byte[] FOUR = codec.Hex.decode("0400000000000000000000000000000000000000000000000000000000000000");
    public static final byte[] FIVE = codec.Hex.decode("0500000000000000000000000000000000000000000000000000000000000000");
    public static final byte[] EIGHT = codec.Hex.decode("0800000000000000000000000000000000000000000000000000000000000000");
}
