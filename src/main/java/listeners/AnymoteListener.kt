package listeners

/** The name ConnectionManager gives the remote session's listeners: common.AnymoteSender's anymote kinds (26, 27). */
typealias AnymoteListener = common.AnymoteSender
