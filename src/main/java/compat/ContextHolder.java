package compat;

import android.content.Context;

public final class ContextHolder {
    public final Context a;

    public ContextHolder(Context a) {
        this.a = a;
    }
}
