/*
 * The set is backed by a WeakHashMap, so a dialog that nothing else references drops out even
 * without untrack.
 */
package lib.common.core.dialog;

import android.app.Dialog;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Remembers the dialogs that were shown, until they are untracked.
 */
public class DialogShownTracker {
    private static final Set<Dialog> SHOWN = Collections.newSetFromMap(new WeakHashMap<Dialog, Boolean>());

    public static void track(Dialog dialog) {
        SHOWN.add(dialog);
    }

    public static boolean isTracked(Dialog dialog) {
        return SHOWN.contains(dialog);
    }

    public static void untrack(Dialog dialog) {
        SHOWN.remove(dialog);
    }
}
