/*
 * Base RxJava observer for calls returning a CommonResultDO: it drives an optional UI listener for
 * the loading dialog, toasts and the login redirect, and turns each failure into an error code
 * plus a user message. Subclasses get successful results through _onNext and can override the
 * error hooks. onProgressStart and onNetWorkNotConnected are not Observer callbacks, so callers
 * must invoke them; onSubscribe and onComplete are left to subclasses.
 */
package com.dorvorix.c_network.intercepter;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;
import com.orhanobut.logger.Logger;
import com.dorvorix.c_network.ApiException;
import com.dorvorix.c_network.bean.CommonResultDO;

import io.reactivex.Observer;

import java.io.IOException;
import java.net.SocketTimeoutException;

public abstract class HttpProgressSubscriber<T extends CommonResultDO> implements Observer<T> {

    /**
     * Optional; every UI call is skipped when it is null, as with the no-argument constructor.
     */
    private UIListener mUIListener;

    protected HttpProgressSubscriber() {
        this(null);
    }

    protected HttpProgressSubscriber(UIListener uiListener) {
        this.mUIListener = uiListener;
    }

    public void onProgressStart() {
        if (mUIListener != null) {
            mUIListener.showLoadingDialog();
        }
    }

    public void onNetWorkNotConnected() {
        if (mUIListener != null) {
            mUIListener.showToast("网络未连接");
        }
    }

    /**
     * Hides the loading dialog before handing the result to _onNext, so the dialog closes even if
     * the subclass throws.
     */
    @Override
    public void onNext(final T crdo) {
        Logger.v("");
        if (mUIListener != null) {
            mUIListener.hideLoadingDialog();
        }

        _onNext(crdo);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (mUIListener != null) {
            mUIListener.hideLoadingDialog();
        }

        // A null message becomes empty so the substring checks below cannot throw.
        String msg = e.getMessage();
        if (msg == null) {
            msg = "";
        }

        Logger.e(msg);
        // Messages about not being logged in or a failed login skip all error mapping and hooks;
        // only the redirect runs, and nothing happens without a listener.
        if (msg.contains("未登录") || msg.contains("登陆失败")) {
            Logger.w(msg);
            if (mUIListener != null) {
                mUIListener.redirect2Login();
            }
        } else {
            // Order matters: SocketTimeoutException and MalformedJsonException are both
            // IOException subtypes, so they must be tested before the general IOException branch.
            if (e instanceof ApiException) {
                _onError(String.valueOf(((ApiException)e).state), e.getMessage());
            } else if (e instanceof MalformedJsonException) {
                _onError(ErrorCode.ERROR_CODE_MalformedJsonException, "接口格式错误");
            } else if (e instanceof JsonSyntaxException) {
                _onError(ErrorCode.ERROR_CODE_JsonSyntaxException, "数据解析失败");
            } else if (e instanceof SocketTimeoutException) {
                _onError(ErrorCode.ERROR_CODE_SocketTimeoutException, "请求超时");
            } else if (e instanceof IOException) {
                String errMsg = "请求失败,请稍后再试...";
                _onError(ErrorCode.ERROR_CODE_IOException, errMsg);
                _onErrorIOException(e);
            } else {
                String errMsg = "请求失败,请稍后再试...";
                _onError(ErrorCode.ERROR_CODE_UNDEFINED, errMsg);
                _onErrorUnDefined(e);
            }
        }
    }

    /*============= abstract Start =============*/
    protected abstract void _onNext(final T crdo);

    protected abstract void _onErrorIOException(final Throwable throwable);
    /*============= abstract End =============*/
    /*============= not abstract Start =============*/
    protected void _onError(final String state, final String msg) {
        if (mUIListener != null) {
            mUIListener.showToast(msg);
        }
    }

    protected void _onErrorUnDefined(final Throwable throwable) {
    }
    /*============= not abstract End =============*/
    /*============= inner class Start =============*/
    public interface UIListener {
        void showToast(String msg);

        void showLoadingDialog();

        void hideLoadingDialog();

        void redirect2Login();
    }
    /*============= inner class End =============*/
}
