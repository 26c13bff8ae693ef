// Replaces the ML Kit JSON value: an object, array, string, number, boolean or null.
package com.google.android.gms.internal.mlkit_translate;

import org.json.JSONObject;

public final class zzce {
    private final Object value;

    zzce(Object value) {
        this.value = value;
    }

    // This value as an object.
    public zzce zzb() {
        if (!(value instanceof JSONObject)) {
            throw new IllegalStateException("Not a JSON object: " + value);
        }
        return this;
    }

    public boolean zzg(String name) {
        return ((JSONObject) value).has(name);
    }

    // The named member, null when absent.
    public zzce zza(String name) {
        Object member = ((JSONObject) value).opt(name);
        return member == null ? null : new zzce(member);
    }

    // The named member as an object, null when absent.
    public zzce zzc(String name) {
        zzce member = zza(name);
        return member == null ? null : member.zzb();
    }

    // The named member that holds a plain value, null when absent.
    public zzce zzd(String name) {
        return zza(name);
    }

    // This value as a string; any other kind fails the cast.
    public String zze() {
        return (String) value;
    }
}
