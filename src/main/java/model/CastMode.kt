/*
 * A plain enum with no fields: the three ways differ only by constant, and their ordinals follow
 * this order, DIRECT 0, MIRACAST 1, WEB 2.
 */
package model

/**
 * The screen mirror's way to the TV (AppState.mode): the connected TV takes the phone's stream itself (DIRECT), the
 * TV's own Miracast receiver (MIRACAST), or the TV's browser opens the web-mirror page (WEB). The mirror screen calls
 * it CastMode2.
 */
enum class CastMode {
    DIRECT,
    MIRACAST,
    WEB
}
