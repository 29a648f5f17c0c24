/*
 * Both are aliases, so either name is the same type as its enum in keys.
 */
package model

// The names RemoteButtonListener4 gives the key enums.
typealias STBDirectionCode = keys.KeyCode
typealias COLOR_C = keys.ButtonColor
