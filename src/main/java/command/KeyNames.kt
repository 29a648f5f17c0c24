/*
 * Aliases only: each name denotes the same type as its keys counterpart.
 */
package command

// The names RemoteSwipeHandler gives the key enums.
typealias KeyAction = keys.KeyAction2
typealias KeyActionType = keys.KeyAction3
typealias PadKey = keys.RemoteKey2
