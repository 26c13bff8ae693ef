package auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import authmodel.AuthRequest;
import authmodel.TokenResult;
import firebase.FirebaseAppHolder;

// Stand-in for the Firebase Auth sign-in server: a token exchange is answered with a session
// token naming the app, the tenant and the token it was given.
public final class SignInBackend {
    public Task zza(FirebaseAppHolder app, AuthRequest request, String token) {
        app.ensureActive();
        return Tasks.forResult(new TokenResult(app.name + "/" + request.tenantId + "/" + token));
    }
}
