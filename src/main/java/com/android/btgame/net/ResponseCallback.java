package com.android.btgame.net;

/**
 * Receives the parsed answer of a request, on the main thread.
 */
public abstract class ResponseCallback<T> {
    public abstract void onSuccess(T t);

    /**
     * message is the text of the exception that stopped the request.
     */
    public abstract void onFailure(String message);
}
