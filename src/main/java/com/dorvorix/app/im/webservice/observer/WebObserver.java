/*
 * Turns RxJava single results from the IM server into success and fail callbacks, where fail
 * toasts the server's message or a network notice.
 */
package com.dorvorix.app.im.webservice.observer;

import android.text.TextUtils;
import android.widget.Toast;

import com.dorvorix.app.im.BTR_IMCache;
import com.dorvorix.app.im.webservice.response.ResponseData;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * An IM server answer: success with code 0, else fail, which shows the server's message. A
 * request that gets no answer fails with null.
 */
public abstract class WebObserver<T> implements SingleObserver<T> {

    public abstract void success(T data);

    public void fail(T data) {
        // A ResponseData with an empty message toasts nothing, and so does a non-null value of any
        // other type.
        if (data instanceof ResponseData && !TextUtils.isEmpty(((ResponseData) data).getMsg())) {
            Toast.makeText(BTR_IMCache.getContext(), ((ResponseData) data).getMsg(), Toast.LENGTH_SHORT).show();
        } else if (data == null) {
            Toast.makeText(BTR_IMCache.getContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(T data) {
        // Only ResponseData can fail here; any other value type goes straight to success.
        if (data instanceof ResponseData && !((ResponseData) data).isSuccess()) {
            fail(data);
        } else {
            success(data);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Any error, such as a timeout or a parse failure, reaches fail as null, which shows the
        // generic network toast; a subclass overriding fail must handle a null argument.
        fail(null);
    }
}
