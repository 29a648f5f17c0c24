/*
 * Shared java.util.logging logger for the parser package, named after this class.
 */
package io.socket.parser;

import java.util.logging.Logger;

public abstract class ParserLog {
    public static final Logger logger = Logger.getLogger(ParserLog.class.getName());
}
