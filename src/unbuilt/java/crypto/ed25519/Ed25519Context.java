/*
 * Holds a curve value built from a 32-byte encoding and turns 32-byte encodings into field
 * elements of ten signed limbs. The constructor registers itself as the holder's single context
 * before decoding anything, because each FieldElement it creates is tied to holder.context.
 * Equality and hashing depend only on yValue.
 */
package crypto.ed25519;

import holder.ContextHolder;
import field.FieldElement;

import java.io.Serializable;
import java.util.Arrays;

public final class Ed25519Context implements Serializable {
  public final ContextHolder holder;
  
  public final FieldElement zeroElement;
  
  public final FieldElement oneElement;
  
  public final FieldElement yValue;
  
  public Ed25519Context(byte[] encoded, ContextHolder holder) {
    this.holder = holder;
    // Locking the holder makes the check-and-set atomic, so a second context for the same holder
    // fails with IllegalStateException.
    synchronized (holder) {
      if ((Ed25519Context)holder.context != null)
        throw new IllegalStateException("already set");
      holder.context = this;
    } 
    // Must follow the registration above: decodeFieldElement reads holder.context, which would
    // otherwise still be null.
    this.yValue = decodeFieldElement(encoded);
    this.zeroElement = decodeFieldElement(Ed25519Constants.ZERO);
    this.oneElement = decodeFieldElement(Ed25519Constants.ONE);
    FieldElement two = decodeFieldElement(Ed25519Constants.TWO);
    decodeFieldElement(Ed25519Constants.FOUR);
    FieldElement five = decodeFieldElement(Ed25519Constants.FIVE);
    FieldElement eight = decodeFieldElement(Ed25519Constants.EIGHT);
    this.yValue.subtract(two);
    this.yValue.subtract(five).multiply(eight.invert());
  }
  
  public final FieldElement decodeFieldElement(byte[] encoded) {
    ContextHolder contextHolder = this.holder;
    contextHolder.getClass();
    // Limbs alternate 26 and 25 bits, starting at bits 0, 26, 51, 77, 102, 128, 153, 179, 204 and
    // 230; byte 4 is bit 32, so shifting by 6 lands it at limb 1's bit 26.
    int[] limbs = new int[10];
    long word0 = ContextHolder.load4(0, encoded);
    long h1 = ContextHolder.load3(4, encoded) << 6;
    long h2 = ContextHolder.load3(7, encoded) << 5;
    long h3 = ContextHolder.load3(10, encoded) << 3;
    long h4 = ContextHolder.load3(13, encoded) << 2;
    long h5 = ContextHolder.load4(16, encoded);
    long h6 = (long) ContextHolder.load3(20, encoded) << 7;
    int h7 = ContextHolder.load3(23, encoded) << 5;
    int h8 = ContextHolder.load3(26, encoded) << 4;
    long h7Long = h7;
    long h9 = (ContextHolder.load3(29, encoded) & 0x7fffff) << 2;
    // carry the 25/26-bit limbs into their neighbours
    long carry9 = h9 + 16777216L >> 25;
    // The carry out of the top limb wraps into limb 0 times 19, because 2^255 is congruent to 19
    // modulo the Ed25519 prime 2^255 - 19.
    long h0 = 19L * carry9 + word0;
    long h9Reduced = h9 - (carry9 << 25);
    // Adding half the range before shifting rounds to nearest, so limbs end up signed: h1 = 2^25
    // gives carry1 = 1 and leaves 0, while h1 = 2^24 - 1 gives carry 0.
    long carry1 = h1 + 16777216L >> 25;
    long h2Carried = h2 + carry1;
    long carry3 = h3 + 16777216L >> 25;
    long h4Carried = h4 + carry3;
    long carry5 = h5 + 16777216L >> 25;
    long h6Carried = h6 + carry5;
    long carry7 = h7Long + 16777216L >> 25;
    long h8Carried = h8 + carry7;
    long carry0 = h0 + 33554432L >> 26;
    long carry2 = h2Carried + 33554432L >> 26;
    long carry4 = h4Carried + 33554432L >> 26;
    long carry6 = h6Carried + 33554432L >> 26;
    long carry8 = h8Carried + 33554432L >> 26;
    limbs[0] = (int) (h0 - (carry0 << 26));
    limbs[1] = (int) (h1 - (carry1 << 25) + carry0);
    limbs[2] = (int) (h2Carried - (carry2 << 26));
    limbs[3] = (int) (h3 - (carry3 << 25) + carry2);
    limbs[4] = (int) (h4Carried - (carry4 << 26));
    limbs[5] = (int) (h5 - (carry5 << 25) + carry4);
    limbs[6] = (int) (h6Carried - (carry6 << 26));
    limbs[7] = (int) (h7Long - (carry7 << 25) + carry6);
    limbs[8] = (int) (h8Carried - (carry8 << 26));
    limbs[9] = (int) (h9Reduced + carry8);
    return new FieldElement((Ed25519Context)contextHolder.context, limbs);
  }
  
  @Override
  public final boolean equals(Object other) {
    if (!(other instanceof Ed25519Context))
      return false; 
    Ed25519Context context = (Ed25519Context) other;
    context.getClass();
    return this.yValue.equals(context.yValue);
  }
  
  @Override
  public final int hashCode() {
    return Arrays.hashCode(this.yValue.limbs);
  }
}
