// Stand-in for Google's sign-in service (Play services' account chooser and consent screen, and the token service
// behind them), which is not here. It holds one Google account. answer() plays the sign-in screen that the app's
// sign-in intent opens (play-services-auth's SignInHubActivity; with no Play services installed the library marks the
// intent NO_IMPL, and this stand-in is the implementation), as when the user picks the account and allows
// the scopes asked for: the account joins the device's accounts (AccountManager) with an OAuth token for each of those
// scopes, becomes the last signed-in account (play-services-auth's store of it), and the intent returned carries it as the
// sign-in screen's result. A sign-in that asks for a server auth code (requestServerAuthCode) gets one from the token
// endpoint's stand-in (tokenIssuer), good for one exchange there. A test (or run) hands that intent back to the activity
// that opened the screen.
package standin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;
import com.google.android.gms.auth.api.signin.internal.zbn;
import com.google.android.gms.common.api.Scope;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class GoogleSignInService {
    public final String email;
    /** The OAuth token this service gives the account. */
    public final String token;
    /** The token endpoint whose server auth codes this service hands out, if any. */
    public GoogleTokenIssuer tokenIssuer;

    public GoogleSignInService(String email) {
        this.email = email;
        // One fixed token, made from the address, serves every scope, while the real token service
        // issues tokens that expire.
        this.token = "ya29.standin-" + Integer.toHexString(email.hashCode());
    }

    public Intent answer(Context context, Intent signInIntent) {
        // play-services-auth's sign-in screen reads its options from the "config" extra the same way (zba() is the
        // library's own name for SignInConfiguration's options).
        SignInConfiguration config = signInIntent.getBundleExtra("config").getParcelable("config");
        GoogleSignInOptions options = config.zba();
        List<Scope> scopes = options.getScopes();
        Account account = new Account(email, "com.google");
        AccountManager accounts = AccountManager.get(context);
        accounts.addAccountExplicitly(account, null, null);
        for (Scope scope : scopes) {
            accounts.setAuthToken(account, "oauth2:" + scope.getScopeUri(), token);
        }
        GoogleSignInAccount signedIn = GoogleSignInAccount.fromAccountAndScopes(account, scopes.get(0),
                scopes.subList(1, scopes.size()).toArray(new Scope[0]));
        // When tokenIssuer is not set, a requested server auth code is left out, where a real
        // sign-in returns one.
        if (options.isServerAuthCodeRequested() && tokenIssuer != null) {
            // The account with its server auth code, through the library's own JSON form of an account (zad() writes it,
            // zab() reads it: the library's names).
            try {
                JSONObject json = new JSONObject(signedIn.zad());
                json.put("serverAuthCode", tokenIssuer.newCode());
                signedIn = GoogleSignInAccount.zab(json.toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        // As play-services-auth's sign-in screen keeps it on success (zbn is the library's own name for its store of the
        // signed-in account, over Storage).
        zbn.zbc(context).zbe(options, signedIn);
        return new Intent().putExtra("googleSignInAccount", signedIn);
    }
}
