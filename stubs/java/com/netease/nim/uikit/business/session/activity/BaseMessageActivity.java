/*
 * Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit, the modified copy this app was built
 * on), which no registry serves: a plain replacement with the members the chat module uses, enough
 * to list, show and send messages through the NIM stand-in.
 */
package com.netease.nim.uikit.business.session.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.constant.Extras;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;

import java.util.List;

/** A chat screen: the title bar with the customization's buttons and the chat fragment below. */
public abstract class BaseMessageActivity extends AppCompatActivity {

    protected String sessionId;
    protected SessionCustomization customization;
    private MessageFragment messageFragment;

    protected abstract MessageFragment fragment();

    protected abstract int getContentViewId();

    protected abstract void initToolBar();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        initToolBar();
        sessionId = getIntent().getStringExtra(Extras.EXTRA_ACCOUNT);
        customization = (SessionCustomization) getIntent().getSerializableExtra(Extras.EXTRA_CUSTOMIZATION);
        if (customization != null && customization.buttons != null) {
            addRightCustomViewOnActionBar(customization.buttons);
        }
        messageFragment = fragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.message_fragment_container, messageFragment).commitNow();
    }

    private void addRightCustomViewOnActionBar(List<SessionCustomization.OptionsButton> buttons) {
        ViewGroup bar = findViewById(R.id.nim_action_bar_right);
        for (SessionCustomization.OptionsButton button : buttons) {
            ImageView view = (ImageView) LayoutInflater.from(this).inflate(R.layout.nim_action_bar_custom_view, bar, false);
            view.setImageResource(button.iconId);
            view.setOnClickListener(v -> button.onClick(BaseMessageActivity.this, v, sessionId));
            bar.addView(view);
        }
    }

    protected MessageFragment getMessageFragment() {
        return messageFragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (messageFragment != null) {
            messageFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (messageFragment != null && messageFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /** The title bar's back arrow. */
    public void onNavigateBack(View view) {
        finish();
    }
}
