// Stands in for com.google.polo.wire.WireFormat of the Android TV pairing library (not served): the message framing
// of a pairing connection.
package com.google.polo.wire;

import com.google.polo.pairing.PairingContext;

public enum WireFormat {
    PROTOCOL_BUFFERS;

    public PoloWireInterface getWireInterface(PairingContext context) {
        // Text frames despite PROTOCOL_BUFFERS; see PoloWireInterface.
        return new PoloWireInterface(context.getInputStream(), context.getOutputStream());
    }
}
