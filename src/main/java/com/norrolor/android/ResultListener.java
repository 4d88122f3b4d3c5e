/*
 * A callback pair that reports an outcome together with caller-supplied data of type T.
 */
package com.norrolor.android;

public interface ResultListener<T> {
    void onError(Exception e, T callerData);

    void onSuccess(Exception e, T callerData);
}
