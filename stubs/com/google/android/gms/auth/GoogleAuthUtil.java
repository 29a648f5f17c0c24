// Replaces GoogleAuthUtil of play-services-auth-base (served, but its token calls go to Google Play services,
// which are not here): a Google account's OAuth token for a scope comes from the account's authenticator through
// AccountManager, where Play services (the authenticator of "com.google" accounts) keeps it. Called members only, as
// google-api-client-android's GoogleAccountCredential calls them; build/android.py leaves the library's class out.
package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;
import java.io.IOException;

public final class GoogleAuthUtil {
    public static final String GOOGLE_ACCOUNT_TYPE = "com.google";

    private GoogleAuthUtil() {
    }

    /** The token of the account named accountName for scope ("oauth2:" and the scopes, each after one space or none). */
    public static String getToken(Context context, String accountName, String scope)
            throws IOException, GoogleAuthException {
        String tokenType = scope.startsWith("oauth2:") ? "oauth2:" + String.join(" ", scope.substring(7).trim().split("\\s+")) : scope;
        String token;
        try {
            token = AccountManager.get(context).blockingGetAuthToken(new Account(accountName, GOOGLE_ACCOUNT_TYPE), tokenType, true);
        } catch (OperationCanceledException | AuthenticatorException e) {
            throw new GoogleAuthException(e.getMessage());
        }
        // A null token comes when the authenticator needs the user. With notifyAuthFailure true,
        // AccountManager then posts a notification, while the real getToken throws
        // UserRecoverableAuthException, which carries the intent to ask.
        if (token == null) {
            throw new GoogleAuthException("No token for " + accountName + " and " + scope);
        }
        return token;
    }

    /** Forgets a token the server refused, so the next getToken asks for a new one. */
    public static void clearToken(Context context, String token) {
        AccountManager.get(context).invalidateAuthToken(GOOGLE_ACCOUNT_TYPE, token);
    }
}
