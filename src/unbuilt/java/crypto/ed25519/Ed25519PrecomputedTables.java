/*
 * Bundles a context, a decoded field element and its sum with itself, a z value, and four
 * Ed25519Table instances built from the context's zero and one elements. selectTable returns one
 * of the tables by ordinal. Equality and hashing use only the context, fieldPoint and zValue,
 * leaving the tables out.
 */
package crypto.ed25519;

import field.FieldElement;

import java.io.Serializable;
import java.util.Arrays;

import enums.EnumOrdinals;

public final class Ed25519PrecomputedTables implements Serializable {
  public final Ed25519Context publicKey;
  
  public final FieldElement fieldPoint;
  
  public final FieldElement fieldPointSq;
  
  public final FieldElement zValue;
  
  public final Ed25519Table baseTable;
  
  public final Ed25519Table negTable;
  
  public final Ed25519Table negCachedTable;
  
  public final Ed25519Table doubleTable;
  
  public Ed25519PrecomputedTables(Ed25519Context context, byte[] encoded, FieldElement zValue) {
    this.publicKey = context;
    this.fieldPoint = context.decodeFieldElement(encoded);
    // Holds fieldPoint + fieldPoint, computed once here.
    this.fieldPointSq = this.fieldPoint.add(this.fieldPoint);
    this.zValue = zValue;
    FieldElement zero = context.zeroElement;
    FieldElement one = context.oneElement;
    this.baseTable = Ed25519Table.projective(this, zero, one, one);
    this.negTable = new Ed25519Table(this, 2, zero, one, one, zero, false);
    this.negCachedTable = new Ed25519Table(this, 2, zero, one, one, zero, true);
    this.doubleTable = Ed25519Table.precomputed(this, one, one, zero);
  }
  
  public final Ed25519Table selectTable(int kind) {
    // Ordinals 0, 1, 2 and 4 map to the base, neg, cached-neg and double tables; 3 or any other
    // ordinal returns null.
    switch (EnumOrdinals.ordinal(kind)) {
      default:
        return null;
      case 4:
        return this.doubleTable;
      case 2:
        return this.negCachedTable;
      case 1:
        return this.negTable;
      case 0:
        break;
    } 
    return this.baseTable;
  }
  
  @Override
  public final boolean equals(Object other) {
    if (other == this)
      return true; 
    if (!(other instanceof Ed25519PrecomputedTables))
      return false; 
    Ed25519PrecomputedTables tables = (Ed25519PrecomputedTables) other;
    return !(!this.publicKey.equals(tables.publicKey) || !this.fieldPoint.equals(tables.fieldPoint) || !this.zValue.equals(tables.zValue));
  }
  
  @Override
  public final int hashCode() {
    // XOR of the hashes of the three fields that equals compares.
    return this.publicKey.hashCode() ^ Arrays.hashCode(this.fieldPoint.limbs) ^ Arrays.hashCode(this.zValue.limbs);
  }
}
