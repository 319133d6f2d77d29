/*
 * Splash screen that shows a cached advertisement image with a fade-in, starts preloading the
 * advertisement for the next launch, and runs a countdown on tv_countdown. Either the timer ending
 * or a tap on the countdown calls nextPage, which opens home when a cached account and cookie both
 * exist and login otherwise, then finishes. hasFinished lets only the first nextPage call
 * navigate, so the timer and a tap cannot both do so. The focus callback logs the cold start time
 * once.
 */
package guidance.view;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import appcalition.QpApp;

import baseclass.QpBaseActivity;

import com.dorvorix.app.biz_welcome.WelcomeViewModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.dorvorix.app.R;

import common.component.persistence.QpCacheComponent;
import common.image.QpImageLoader;
import common.views.CountDownTextView;

import java.lang.ref.WeakReference;

import torvera.preload.PreloadModule;

import utilities.ACache;
import utilities.MyTimeUtils;
import utilities.QpNavigateUtil;
import utilities.Tools;

/**
 * 开机动画
 *
 */
public class WelcomeActivity extends QpBaseActivity implements WelComeContract.View {

    @BindView(R.id.welcome_startlogo)
    ImageView                              iv_loggo;        //开机向导图标控件
    @BindView(R.id.iv_welcome_advertisement)
    ImageView                              ivAdvertisement;
    @BindView(R.id.tv_countdown)
    TextView                               tv_countdown;
    private     boolean                    hasFinished      = false;        //是否已调用下一页面
    private     ImageView                  mImageView       = null;
    private     BroadcastReceiver          appInitReceiver;
    private     WelComeContract.Presenter  mPresenter;
    private     WelcomeViewModel           mViewModel;
    private     MyTimeUtils                mTimeUtils;
    // OnWindowFocusChanged() 是否第一次执行标志，主要用于统计 StartUp Time 使用
    private boolean isOnWindowFocusChangedFirst = true;

    /**
     * 统计 Cold Start Time，从点击应用主图标到用户看到第一页内容时间
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        long begintTime = QpApp.getInstance().tpAppColdStart;
        // A zero start time is skipped, and the flag limits the log to the first focus gain, since
        // focus can come back many times.
        if (begintTime != 0 && isOnWindowFocusChangedFirst) {
            // For example a start time 850 ms before now logs Cold Start(First Page Displayed):850
            // ms; the int cast truncates the long difference.
            Logger.d("Cold Start(First Page Displayed):" + (int) (System.currentTimeMillis() - begintTime) + " ms");
            isOnWindowFocusChangedFirst = false;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();
        mPresenter = new WelComeContract.Presenter(WelcomeActivity.this);

        // 全屏、无标题栏
        setTheme(R.style.BtrTheme_Light);
        // requestWindowFeature must come before setContentView or the platform throws, so the
        // window setup sits above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_welcome);
        // Fills the @BindView fields; ivAdvertisement and tv_countdown are used right below, so
        // they must not be touched before this line.
        ButterKnife.bind(this);

        // An empty cached URL leaves the advertisement view as the layout defines it.
        String  picUrl  =   QpCacheComponent.get("welcome_pic","");
        if (!TextUtils.isEmpty(picUrl)) {
            QpImageLoader.load(this,picUrl,ivAdvertisement,null);
        }
        // 预获取欢迎页广告, 缓存后下次启动显示
        new PreloadModule(this).preloadWelcomeAdvertisement(this, ivAdvertisement);

        // 淡入动画效果
        startFadeInAnimation();

        // The timer drives tv_countdown, and the same view doubles as a skip button below.
        mTimeUtils  =   new MyTimeUtils(tv_countdown);
        mTimeUtils.setOnFinishListener(new MyTimeUtils.OnFinishListener() {
            @Override
            public void onFinish() {
                nextPage();
            }
        });
        mTimeUtils.RunTimer(4000);
        tv_countdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextPage();
            }
        });
    }

    private void initData() {
        mViewModel = new WelcomeViewModel();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }



    /**
     * 设置倒计时样式
     */
    private void setupTimer(final CountDownTextView tvCountDown) {
        // Gives the view the welcome circle style and a 3000 countdown whose end, like a tap,
        // calls nextPage.
        tvCountDown.setStyle(CountDownTextView.STYLE_WELCOME_CIRCLE)
                .setCountDownTimer(3000)
                .setCountDownListener(new CountDownTextView.CountDownListener() {
                    @Override
                    public void onFinish() {
                        nextPage();
                    }
                })
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        nextPage();
                    }
                });
        tvCountDown.start();
    }

    @Override
    public void nextPage() {
        if (hasFinished) {
            return;
        }
        hasFinished = true;
        //无论是否第一次打开app,都跳转到登录界面.若已经登录,则自动跳转到首页.
        mPresenter.isFirstTime();
        // Home is chosen only when both USER_ACCOUONT and USER_COOKIE hold non-empty values in
        // ACache; if either is missing or empty, the user goes to login.
        if (!TextUtils.isEmpty(ACache.get(QpApp.getInstance().getmContext()).getAsString("USER_ACCOUONT")) && !TextUtils.isEmpty(ACache.get(QpApp.getInstance().getmContext()).getAsString("USER_COOKIE"))) {
            //进入主页面
            QpNavigateUtil.startHome(mActivity);
        } else {
            QpNavigateUtil.startLogin(mActivity);
        }
        // Finishing drops the splash from the back stack, so pressing back on the next screen does
        // not return here.
        finish();

    }

    // 成员子类，以弱引用持有倒计时TextView
    private class SetupTimerHandler extends Handler {
        private final WeakReference<CountDownTextView> mCountDownTextViewWeakReference;

        SetupTimerHandler(CountDownTextView countDownTextView) {
            mCountDownTextViewWeakReference = new WeakReference<>(countDownTextView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The weak reference lets the view be collected while a message waits; if it is gone,
            // the message does nothing.
            CountDownTextView countDownTextView = mCountDownTextViewWeakReference.get();
            if (countDownTextView != null) {
                setupTimer(countDownTextView);
            }
        }
    }

    private void startFadeInAnimation() {
        Animation animation = AnimationUtils.loadAnimation(WelcomeActivity.this, R.anim.app_start_page);
        // The fade runs on the advertisement image, not the logo.
        ivAdvertisement.startAnimation(animation);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Tools.releaseImageViewResouce(mImageView);

        // Unregistering only when set matters, as unregistering a receiver that was never
        // registered throws.
        if (appInitReceiver != null) {
            unregisterReceiver(appInitReceiver);
        }
        // Cancelling keeps the timer from calling nextPage after the activity is destroyed.
        mTimeUtils.cancle();
    }


    /**
     * 开机向导页
     */
    private void startGuidanceActivity() {
        startActivity(new Intent(this, GuidanceActivity.class));
        finish();
    }

    @Override
    public void showLoadingIndicator() {
        // Both indicator calls map straight to the base activity's loading dialog.
        showLoadingDialog();
    }

    @Override
    public void hideLoadingIndicator() {
        hideLoadingDialog();
    }

}
