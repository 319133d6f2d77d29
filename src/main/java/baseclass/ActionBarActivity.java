/*
 * Builds a title-bar shell, inflates the subclass layout into its content area, fills the bar from
 * the abstract hooks, and calls init last. Subclass views therefore already exist when init runs.
 * Back clicks go to goBack, and right-text clicks go to onClickTopbarRight, which by default calls
 * the empty finishThis.
 */
package baseclass;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvorix.app.R;

/**
 * 带标题栏的页面: 标题栏(返回、标题、右侧文字)下面放子类的布局.
 */
public abstract class ActionBarActivity extends QpBaseActivity {

    protected abstract int getResLayout();

    protected abstract boolean showTitleBar();

    protected abstract String setTitleMiddleText();

    protected abstract String setTitleRightText();

    protected abstract void goBack();

    protected abstract void init();

    /**
     * 点击标题栏右侧文字, 默认交给 {@link #finishThis()}
     */
    protected void onClickTopbarRight() {
        finishThis();
    }

    protected void finishThis() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_bar);
        // The subclass layout is inflated into action_bar_content, so findViewById inside init
        // finds its views.
        getLayoutInflater().inflate(getResLayout(), (ViewGroup) findViewById(R.id.action_bar_content));

        findViewById(R.id.view_topbar).setVisibility(showTitleBar() ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.view_topbar_title)).setText(setTitleMiddleText());
        TextView right = (TextView) findViewById(R.id.view_topbar_right);
        String rightText = setTitleRightText();
        // A null or empty right text hides the right button.
        right.setVisibility(TextUtils.isEmpty(rightText) ? View.GONE : View.VISIBLE);
        right.setText(rightText);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickTopbarRight();
            }
        });
        findViewById(R.id.view_topbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        // Runs after the bar is filled and the subclass layout is inflated.
        init();
    }
}
