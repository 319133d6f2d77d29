/*
 * retryWhen handler that resubscribes after a transient I/O failure, waiting one second per
 * attempt number. Any other error, or a failure past the retry limit, ends the stream with that
 * error.
 */
package com.dorvorix.c_network.intercepter;

import com.google.gson.stream.MalformedJsonException;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class RetryWhenNetworkExceptionFunc implements Function<Observable<? extends Throwable>, Observable<?>> {
    /**
     * With a value of 1 the zipped range is 1..2, so there is at most one retry.
     */
    private static final int RETRY_TIME = 1;//重试次数1次
    private static final long DELAY = 1000;//延迟1000毫秒

    private class ThrowableWrapper {
        private int index;
        private Throwable throwable;

        ThrowableWrapper(Throwable throwable, int index) {
            this.index = index;
            this.throwable = throwable;
        }
    }

    @Override
    public Observable<?> apply(Observable<? extends Throwable> observable) throws Exception {
        // Pairs each upstream error with its 1-based attempt number.
        return observable.zipWith(Observable.range(1, RETRY_TIME + 1), new BiFunction<Throwable, Integer, ThrowableWrapper>() {
            @Override
            public ThrowableWrapper apply(Throwable throwable, Integer integer) throws Exception {
                return new ThrowableWrapper(throwable, integer);
            }
        }).flatMap(new Function<ThrowableWrapper, Observable<?>>() {
            @Override
            public Observable<?> apply(final ThrowableWrapper wrapper) throws Exception {
                // MalformedJsonException extends IOException, so it is excluded explicitly.
                // Example: the first IOException has index 1 < 2 and waits 1000 ms before
                // resubscribing; a second one has index 2 and is rethrown.
                if ((wrapper.throwable instanceof IOException) && !(wrapper.throwable instanceof MalformedJsonException)) {
                    if (wrapper.index < RETRY_TIME + 1) {
                        Logger.d(wrapper.index);
                        Logger.d(wrapper.throwable.getMessage() + "->retry");
                        return Observable.timer(DELAY * wrapper.index, TimeUnit.MILLISECONDS);
                    }
                }
                Logger.e("continue Exception: " + wrapper.throwable.getClass().getSimpleName() + " " + wrapper.throwable.getMessage());
                return Observable.error(wrapper.throwable);
            }
        });
    }
}
