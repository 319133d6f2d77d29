/*
 * Shows the guide screen once. Tapping the start button stores a cache flag, opens login, and
 * closes the guide.
 */
package guidance.view;

import android.os.Bundle;
import android.view.View;

import baseclass.QpBaseActivity;

import com.dorvorix.app.R;

import common.component.persistence.QpCacheComponent;

import utilities.QpNavigateUtil;

/**
 * 首次启动的引导页: 点击"立即体验"后记下已引导过, 进入登录页.
 */
public class GuidanceActivity extends QpBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guidance);
        findViewById(R.id.tv_guidance_start).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_guidance_start) {
            // Written before navigating, so the flag is stored even if login is left right away.
            QpCacheComponent.put("FIRST_BOOT_V4.1.2", "NO");
            QpNavigateUtil.startLogin(this);
            // Finishing removes the guide from the back stack, so Back from login does not return
            // here.
            finish();
        }
    }
}
