/*
 * Callback base with empty defaults; onFail(Exception) forwards to onFail(), so a subclass can
 * override either.
 */
package com.dorvorix.app.common.model_layer;

public abstract class CommonDataSourceCallbackObject<T> {

    public void onSuccess(T t) {
    }

    public void onFail() {
    }

    public void onFail(Exception e) {
        onFail();
    }
}
