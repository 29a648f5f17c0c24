// Stands in for the descriptor of Google sign-in's fallback module (the sign-in for devices without Google Play
// services, a module that is not served): its presence tells play-services-auth (DynamiteModule.getLocalVersion) that
// the module is here, so with no Play services the library signs in and out through it. standin.GoogleSignInService
// plays its sign-in screen.
package com.google.android.gms.dynamite.descriptors.com.google.android.gms.auth.api.fallback;

public class ModuleDescriptor {
    public static final String MODULE_ID = "com.google.android.gms.auth.api.fallback";
    public static final int MODULE_VERSION = 1;
}
