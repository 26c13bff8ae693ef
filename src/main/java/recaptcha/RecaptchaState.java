package recaptcha;

import com.google.android.gms.internal.firebase_auth_api.zzagt;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;

import auth.ClientSource;
import firebase.FirebaseAppHolder;

// The last reCAPTCHA config fetched and one client task per tenant, both guarded by lock.
public final class RecaptchaState {
    public final ClientSource clientSource;
    public final FirebaseAppHolder app;
    /**
     * A dedicated monitor object, separate from the state object itself.
     */
    public final Object lock = new Object();
    /**
     * Null until a config is fetched; read and write it only while holding lock.
     */
    public zzagt siteConfig;
    public final HashMap<String, Task> clients = new HashMap<>();

    public RecaptchaState(ClientSource clientSource, FirebaseAppHolder app) {
        this.clientSource = clientSource;
        this.app = app;
    }
}
