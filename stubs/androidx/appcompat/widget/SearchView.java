// Replaces AppCompat's search view; only its query field is used.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.AutoCompleteTextView;

public final class SearchView {
    public static final class SearchAutoComplete extends AutoCompleteTextView {
        // Set when the soft keyboard is asked for; the show job clears it.
        public boolean f;

        public SearchAutoComplete(Context context) {
            super(context);
        }
    }
}
