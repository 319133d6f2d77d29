/*
 * Entry menu with help, work and chat items. A tap on an item calls the matching static UICenter
 * method, and the head-image id closes this screen.
 */
package ewei.mobliesdk.main.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import ewei.mobliesdk.main.R;
import ewei.mobliesdk.main.base.ParentActivity;
import ewei.mobliesdk.main.sdkcenter.UICenter;

/**
 * 功能套件主界面，显示入口和相关的标题
 */
public class MainUIActivity extends ParentActivity implements View.OnClickListener {
    private static final String TAG = "MainUIActivity";

    LinearLayout helpInfo,workInfo,chatInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ewei_sdk_activity_main);
        // Reuses the help title string as this menu's title.
        initTitle(getResources().getString(R.string.ewei_ui_title_help));
        initView();
        setListener();

    }

    /**
     * 设置监听
     */
    private void setListener()
    {
        // All three menu items share this activity's onClick, which tells them apart by view id.
        helpInfo.setOnClickListener(this);
        workInfo.setOnClickListener(this);
        chatInfo.setOnClickListener(this);
    }

    /**
     * 初始化View
     */
    private void initView()
    {
        helpInfo = (LinearLayout)findViewById(R.id.ewei_sdk_main_ui_menu_help);
        workInfo = (LinearLayout)findViewById(R.id.ewei_sdk_main_ui_menu_work);
        chatInfo = (LinearLayout)findViewById(R.id.ewei_sdk_main_ui_menu_chat);
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.sdk_main_ui_head_img) {
            finish();
        } else if (id == R.id.ewei_sdk_main_ui_menu_help) {
            UICenter.HelpInfoUI();
        } else if (id == R.id.ewei_sdk_main_ui_menu_work) {
            UICenter.WorkUI();
        } else if (id == R.id.ewei_sdk_main_ui_menu_chat) {
            // ChatUI is given null from this menu.
            UICenter.ChatUI(null);
        }
    }
}
