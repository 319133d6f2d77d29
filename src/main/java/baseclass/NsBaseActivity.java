/*
 * Base page that turns each lifecycle callback into events on two subjects: an RxJava 2 subject
 * for the newer network layer and an RxJava 1 subject for older code, both exposed through getters
 * for subscribers. It also implements the UI callbacks that network subscribers call: toasts, a
 * single reusable loading dialog, and a jump to login.
 */
package baseclass;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvorix.c_network.intercepter.HttpProgressSubscriber;
import com.dorvorix.c_network.life_cycle.LifeCycleListener;
import com.dorvorix.c_network.life_cycle.ViewComponentLifeCycleEvent;

import common.life_cycle.ActivityCycleEventOld;

import io.reactivex.subjects.PublishSubject;

import utilities.QpNavigateUtil;

/**
 * 页面基类: 把生命周期发布给网络请求(新旧两套 Rx), 并提供加载框、Toast 和未登录时的跳转.
 */
public class NsBaseActivity extends AppCompatActivity implements LifeCycleListener, HttpProgressSubscriber.UIListener {

    /**
     * Simple name of the runtime subclass, for log tags.
     */
    protected final String TAG = getClass().getSimpleName();

    protected NsBaseActivity mActivity;

    /**
     * A PublishSubject only delivers events emitted after subscription, so a subscriber that joins
     * late misses earlier events such as CREATE.
     */
    private final PublishSubject<ViewComponentLifeCycleEvent> mLifeCyclePublishSubject = PublishSubject.create();

    private final rx.subjects.PublishSubject<ActivityCycleEventOld> mLifeCycleEventPublishSubjectOld = rx.subjects.PublishSubject.create();

    private ProgressDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        publish(ViewComponentLifeCycleEvent.CREATE, ActivityCycleEventOld.CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        publish(ViewComponentLifeCycleEvent.START, ActivityCycleEventOld.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        publish(ViewComponentLifeCycleEvent.RESUME, ActivityCycleEventOld.RESUME);
    }

    @Override
    protected void onPause() {
        // Teardown events are published before the super call, while start-up events are published
        // after it.
        publish(ViewComponentLifeCycleEvent.PAUSE, ActivityCycleEventOld.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        publish(ViewComponentLifeCycleEvent.STOP, ActivityCycleEventOld.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        publish(ViewComponentLifeCycleEvent.DESTROY, ActivityCycleEventOld.DESTROY);
        // Dismisses the dialog while the page still exists, so it is not left attached to a
        // destroyed window.
        hideLoadingDialog();
        super.onDestroy();
    }

    private void publish(ViewComponentLifeCycleEvent event, ActivityCycleEventOld eventOld) {
        // The new-style event goes through onActivityLifeCycle, so a subclass that overrides it
        // intercepts that event; the old subject is fed directly.
        onActivityLifeCycle(event);
        mLifeCycleEventPublishSubjectOld.onNext(eventOld);
    }

    @Override
    public PublishSubject<ViewComponentLifeCycleEvent> getLifeCyclePublishSubject() {
        return mLifeCyclePublishSubject;
    }

    @Override
    public void onActivityLifeCycle(ViewComponentLifeCycleEvent event) {
        mLifeCyclePublishSubject.onNext(event);
    }

    public rx.subjects.PublishSubject<ActivityCycleEventOld> getLifeCycleEventPublishSubjectOld() {
        return mLifeCycleEventPublishSubjectOld;
    }

    @Override
    public void showToast(String msg) {
        // Null or empty messages are dropped, so callers can pass an error message without
        // checking it first.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showLoadingDialog() {
        // Does nothing for a page that is already finishing.
        if (isFinishing()) {
            return;
        }
        // One dialog is created lazily and reused, and calls made while it shows do nothing. A
        // single hide therefore closes it, however many shows came before.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setMessage("加载中...");
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void hideLoadingDialog() {
        // Does nothing if the dialog was never created or is not showing.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void redirect2Login() {
        QpNavigateUtil.startLogin(this);
    }
}
