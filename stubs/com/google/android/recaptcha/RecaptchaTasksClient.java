// Replaces the reCAPTCHA Enterprise task client; this stand-in's client only carries its site key.
package com.google.android.recaptcha;

public final class RecaptchaTasksClient {
    public final String siteKey;

    public RecaptchaTasksClient(String siteKey) {
        this.siteKey = siteKey;
    }
}
