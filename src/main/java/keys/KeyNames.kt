/*
 * Each alias is the same type as its enum, so nothing converts between the names.
 */
package keys

// The names some listeners give these enums.
typealias KeyActionType = KeyAction3
typealias NavigationKey = ButtonKey
typealias RemoteKey = RemoteKey2
