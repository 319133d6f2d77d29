/*
 * Rx helpers that turn a nonzero CommonResultDO state into an ApiException. handleResultFunc also
 * cuts the stream when a chosen lifecycle event is published. getState already folds the success
 * flag into 0 or -1, so both checks honor either response shape.
 */
package com.dorvorix.c_network.intercepter;

import com.orhanobut.logger.Logger;
import com.dorvorix.c_network.ApiException;
import com.dorvorix.c_network.bean.CommonResultDO;
import com.dorvorix.c_network.life_cycle.ViewComponentLifeCycleEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;

public class RxHttpHelper {
    /**
     * Map step that passes the envelope through as T by an unchecked cast, throwing ApiException
     * with state and msg when state is not 0.
     */
    public static class CheckCodeFunc<T> implements Function<CommonResultDO, T> {
        @Override
        public T apply(CommonResultDO commonResultDO) throws Exception {
            if (commonResultDO.getState() != 0) {
                throw new ApiException(commonResultDO.getState()
                        , commonResultDO.getMsg());
            }
            return (T) commonResultDO;
        }
    }

    public static <T extends CommonResultDO> ObservableTransformer<T, T> handleResultFunc(
            final ViewComponentLifeCycleEvent lifeCycleEvent, final PublishSubject<ViewComponentLifeCycleEvent> lifeCycleSubject) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> observable) {
                // Only the first matching event is taken; takeUntil then disposes the upstream, so
                // if lifeCycleEvent is DESTROY, a pending request stops emitting once DESTROY is
                // published. Events published before subscription are missed, since PublishSubject
                // does not replay.
                Observable<ViewComponentLifeCycleEvent> lifeObservable = lifeCycleSubject
                        .filter(new Predicate<ViewComponentLifeCycleEvent>() {
                            @Override
                            public boolean test(ViewComponentLifeCycleEvent event) throws Exception {
                                return event.equals(lifeCycleEvent);
                            }
                        }).take(1);// dispose
                return observable.map(new Function<T, T>() {
                    @Override
                    public T apply(T commonResultDO) throws Exception {
                        Logger.v("" + commonResultDO.getState());
                        if (commonResultDO.getState() != 0) {
                            throw new ApiException(commonResultDO.getState()
                                    , commonResultDO.getMsg());
                        }
                        return commonResultDO;
                    }
                }).takeUntil(lifeObservable);
            }
        };
    }

}
