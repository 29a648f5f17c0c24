package app.pairing

/** The Fire TV connect result: connected, or the failure. */
typealias ConnectResultCallback = (Boolean, Throwable?) -> Unit
