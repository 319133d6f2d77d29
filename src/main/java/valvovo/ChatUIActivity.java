/*
 * Base for chat screens that registers each instance with AppManager from onCreate until onDestroy
 * and tracks foreground state through the onResume/onPause pair; subclasses report through
 * isMessagebox whether the message box is showing.
 */
package valvovo;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 佳信客服聊天界面的基类: 记录自己在栈中, 是否可见, 以及是否在看消息盒子
 */
public abstract class ChatUIActivity extends AppCompatActivity {

    /**
     * True only between onResume and onPause; starts false.
     */
    private boolean visiable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        visiable = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        visiable = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
    }

    public boolean isVisiable() {
        return visiable;
    }

    /**
     * @return 是否正在看消息盒子(推送消息)
     */
    public abstract boolean isMessagebox();
}
