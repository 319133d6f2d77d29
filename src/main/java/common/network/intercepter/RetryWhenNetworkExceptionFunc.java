/*
 * retryWhen handler that resubscribes once, after one second, following a network IOException, and
 * passes every other error on. Each error is paired with an attempt number. The flatMap turns each
 * pair into either a timer, which triggers resubscription, or an error, which ends the request.
 */
package common.network.intercepter;

import com.google.gson.stream.MalformedJsonException;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

import utilities.EventTraceUtil;

/**
 * Description： 重连机制，间隔自加
 */

public class RetryWhenNetworkExceptionFunc implements Func1<Observable<? extends Throwable>,
        Observable<?>> {
    /**
     * The range 1..RETRY_TIME+1 numbers attempts 1 and 2. The index < 2 check below is what limits
     * the handler to one retry.
     */
    private static final int RETRY_TIME = 1;// 最大重试次数
    private static final long DELAY = 1000L;

    @Override
    public Observable<?> call(Observable<? extends Throwable> errorObservable) {
        // zipWith pairs the n-th error with n, and after two errors the range is used up.
        return errorObservable
                .zipWith(
                        Observable.range(1, RETRY_TIME + 1), new Func2<Throwable, Integer, ThrowableWrapper>() {
                            @Override
                            public ThrowableWrapper call(Throwable throwable, Integer i) {
                                return new ThrowableWrapper(throwable, i);
                            }
                        })
                .flatMap(new Func1<ThrowableWrapper, Observable<?>>() {
                    @Override
                    public Observable<?> call(ThrowableWrapper wrapper) {
                        // MalformedJsonException extends IOException, so it is excluded explicitly
                        // to keep parse errors from being retried.
                        if ((wrapper.throwable instanceof IOException ||
                                wrapper.throwable instanceof IOException)
                                && !(wrapper.throwable instanceof MalformedJsonException)
                                && wrapper.index < 2) {
                            Logger.d(wrapper.index);
                            // 记录并上报调试
                            EventTraceUtil
                                    .network_exception(wrapper.throwable.getClass().getSimpleName(), wrapper.throwable.getMessage(), wrapper.index);

                            Logger.d(wrapper.throwable.getMessage() + "->retry");
                            // The delay grows with the attempt: attempt 1 waits 1000 × 1 = 1000 ms
                            // before resubscribing.
                            return Observable.timer(DELAY * wrapper.index, TimeUnit.MILLISECONDS);
                            // 不再重试
                        } else {
                            Logger.d("continue Exception: " + wrapper.throwable.getClass()
                                    .getSimpleName() + " " + wrapper
                                    .throwable.getMessage());
                            // A second failure, or any non-IO error on the first attempt, ends the
                            // stream with the original throwable.
                            return Observable.error(wrapper.throwable);
                        }
                    }
                });
    }

    /**
     * Pairs a throwable with its 1-based attempt number for the flatMap.
     */
    private class ThrowableWrapper {
        private int index;
        private Throwable throwable;

        ThrowableWrapper(Throwable t, int i) {
            index = i;
            throwable = t;
        }
    }
}
