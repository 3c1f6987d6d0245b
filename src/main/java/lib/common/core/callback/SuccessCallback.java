/*
 * A single no-argument callback for work that finishes with nothing to return.
 */
package lib.common.core.callback;

public interface SuccessCallback {
    void onSuccess();
}
