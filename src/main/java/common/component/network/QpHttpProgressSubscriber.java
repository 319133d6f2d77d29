/*
 * HTTP result subscriber whose callbacks are empty apart from the two error hooks, which report
 * the throwable to Bugly.
 */
package common.component.network;

import com.dorvorix.c_network.bean.CommonResultDO;
import com.dorvorix.c_network.intercepter.HttpProgressSubscriber;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.disposables.Disposable;

public class QpHttpProgressSubscriber<T extends CommonResultDO> extends HttpProgressSubscriber<T> {


    public QpHttpProgressSubscriber() {

    }

    public QpHttpProgressSubscriber(UIListener listener) {
        super(listener);
    }

    /**
     * Replaces the inherited subscription handling with a no-op.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    protected void _onErrorIOException(Throwable e) {
        CrashReport.postCatchedException(e);
    }

    @Override
    protected void _onErrorUnDefined(Throwable e) {
        CrashReport.postCatchedException(e);
    }

    /**
     * Results are dropped unless a subclass overrides this.
     */
    @Override
    protected void _onNext(T t) {
    }

    @Override
    public void onComplete() {
    }
}
