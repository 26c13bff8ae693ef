// Replaces Firebase Auth's sign-in failure report: the sign-in activity ends with an error result.
package com.google.android.gms.internal.firebase_auth_api;

import android.app.Activity;
import android.content.Intent;

public final class zzadv {
    public static void zzb(Activity activity, String appId) {
        Intent result = new Intent().putExtra("error", "No activity can open the sign-in link for " + appId);
        activity.setResult(Activity.RESULT_CANCELED, result);
        activity.finish();
    }
}
