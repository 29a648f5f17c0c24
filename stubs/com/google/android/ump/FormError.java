// Stands in for the User Messaging Platform's FormError (UMP is not served): why a consent request or form failed.
// The stand-in never fails.
package com.google.android.ump;

/**
 * Has no code or message, unlike UMP's.
 */
public class FormError {
}
