package tabs;

import android.content.Intent;
import android.os.Bundle;

import app.generic.TaggedHolder;

// Builds a custom tab intent, handed out in a holder of the given kind.
public final class TabsIntentBuilder {
    /**
     * Passed on as the holder's kind; this builder reads it nowhere else.
     */
    final int holderKind;

    public TabsIntentBuilder(int holderKind) {
        this.holderKind = holderKind;
    }

    /**
     * Builds a fresh intent on each call; it carries no URL and no extras but the session one.
     */
    public TaggedHolder build() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Bundle extras = new Bundle();
        // The session extra, even without a session, asks the browser for a custom tab.
        extras.putBinder("android.support.customtabs.extra.SESSION", null);
        intent.putExtras(extras);
        return new TaggedHolder(intent, holderKind);
    }
}
