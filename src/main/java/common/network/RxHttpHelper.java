/*
 * Rx helpers that reject responses whose state is non-zero and end a request once the activity
 * reaches a given lifecycle event.
 */
package common.network;

import com.orhanobut.logger.Logger;

import common.life_cycle.ActivityCycleEventOld;

import main.personalcenter.bean.CommonDTO;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

@Deprecated
public class RxHttpHelper {

    /**
     * 对返回数据预处理
     */
    public static <T extends CommonDTO>Observable.Transformer<T, T> handleResultFunc(final ActivityCycleEventOld event, final PublishSubject<ActivityCycleEventOld> activityLifeCycleSubject) {
        // A new lifecycle watcher is built each time the transformer is applied to a request.
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> tObservable) {


                // 监听activity生命周期
                final Observable<ActivityCycleEventOld> compareLifecycleObservable =
                        activityLifeCycleSubject.takeFirst(new Func1<ActivityCycleEventOld, Boolean>() {
                            @Override
                            public Boolean call(ActivityCycleEventOld activityLifeCycleEvent) {
                                //生命周期相同时通过
                                return activityLifeCycleEvent.equals(event);
                            }
                        });

                // map 转换result为目标数据类型，错误码非0时抛出ApiException
                return tObservable.map(new Func1<CommonDTO, T>() {
                            @Override
                            public T call(CommonDTO commonDTO) {
                                Logger.d(commonDTO.getState());
                                // Any state other than 0 becomes an ApiException carrying that
                                // state and the server message, so it reaches the subscriber's
                                // onError instead of onNext.
                                if (commonDTO.getState() != 0) {
                                    throw new ApiException(commonDTO.getState(), commonDTO.getMsg());
                                }
                                return (T) commonDTO;
                            }
                        })
                        // Activity的生命周期先于Observable,订阅上游Observable取消订阅
                        .takeUntil(compareLifecycleObservable);
            }
        };
    }


    /**
     * 检查错误码
     */
    public static class CheckCodeFunc<T> implements Func1<CommonDTO, T> {
        @Override
        public T call(CommonDTO commonDTO) {
            if (commonDTO.getState() != 0) {
                throw new ApiException(commonDTO.getState(), commonDTO.getMsg());
            }
            return (T) commonDTO;
        }
    }

}
