/*
 * Declares two object identifier constants that implementing or importing code can share.
 */
package security.oids;

import asn1.ObjectIdentifier;

public interface OidConstants {

    /**
     * Interface fields are implicitly public static final; these differ only in their
     * second-to-last arc.
     */
    ObjectIdentifier primaryOid = new ObjectIdentifier("0.4.0.127.0.15.1.1.13.0");
    ObjectIdentifier secondaryOid = new ObjectIdentifier("0.4.0.127.0.15.1.1.14.0");
}
