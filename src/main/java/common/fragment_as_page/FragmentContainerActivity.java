/*
 * Hosts one fragment page inside a generic activity with an optional title bar. The static launch
 * helpers put the fragment class, wrapped in a serializable holder, and a title into the start
 * intent. Caller extras or a mode value can be added to the same intent. On creation the activity
 * sets its layout, reads those extras back, creates the fragment and adds it to the container. It
 * then shows a title bar with a back button, or hides the bar when no title was given.
 */
package common.fragment_as_page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import baseclass.QpBaseActivity;

import com.orhanobut.logger.Logger;
import com.dorvorix.app.R;

/**
 * A Activity to host fragment.
 * use: {@link #launch(Activity, Class, String)}
 * {@link #launch(Activity, Class, String, Bundle)}
 * {@link #launchForResult(Activity, Fragment, Class, String, int, int)}
 */
public class FragmentContainerActivity extends QpBaseActivity {

    /**
     * Extra key for the PageFragmentArgs holder; initData reads it back under the same key, so
     * both sides must stay in step.
     */
    private static final String KEY_PAGE_FRAGMENT = "KEY_PAGE_FRAGMENT";

    private static final String KEY_TITLE = "KEY_title";
    private String title;
    private ViewGroup viewTopbar;

    private Fragment mPageFragment;

    public static void launch(Activity activity, Class<? extends Fragment> pageFragmentClass, String title,
                              Bundle bundle) {
        Intent intent = getStartIntent(activity, pageFragmentClass, title);
        if (bundle != null) {
            // Caller extras are merged into the same intent after the page and title extras, so a
            // caller key equal to KEY_PAGE_FRAGMENT or KEY_title would overwrite them.
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    public static void launch(Activity activity, Class<? extends Fragment> pageFragmentClass, String title) {
        launch(activity, pageFragmentClass, title, null);
    }

    private static Intent getStartIntent(Activity activity, Class<? extends Fragment> pageFragmentClass, String title) {
        Intent intent = new Intent(activity, FragmentContainerActivity.class);
        intent.putExtra(KEY_PAGE_FRAGMENT,
                new PageFragmentArgs(pageFragmentClass));
        intent.putExtra(KEY_TITLE, title);
        return intent;
    }

    public static void launchForResult(Activity activity, Fragment fragment, Class<? extends Fragment>
            pageFragmentClass, String title, int requestCoded, int mode) {

        Intent intent = getStartIntent(activity, pageFragmentClass, title);
        intent.putExtra("KEY_PAGE_MODE", mode);

        // Started from the fragment rather than the activity, so the result comes back to that
        // fragment's onActivityResult with the given request code.
        fragment.startActivityForResult(intent, requestCoded);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: the layout must exist before initData adds the fragment to its container,
        // and initData must set title before initView tests it.
        initContentView();
        initData();
        initView();
    }

    protected void initContentView() {
        setContentView(R.layout.common_fragment_container_activity);
    }

    protected void initData() {

        PageFragmentArgs pageFragmentArgs = (PageFragmentArgs) getIntent().getSerializableExtra(KEY_PAGE_FRAGMENT);
        title = getIntent().getStringExtra(KEY_TITLE);

        try {
            // newInstance needs an accessible no-argument constructor; if the extra is absent, the
            // NullPointerException is caught and the container stays empty.
            mPageFragment = pageFragmentArgs.getPageFragmentClass().newInstance();
            addFragment(R.id.fragmentContainer, mPageFragment);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    protected void initView() {
        viewTopbar = (ViewGroup) findViewById(R.id.view_topbar);
        // A null or empty title hides the whole bar, so such pages get no back button from it.
        if (TextUtils.isEmpty(title)) {
            viewTopbar.setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.view_topbar_title)).setText(title);
            ((ImageView) findViewById(R.id.view_topbar_back)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.finish();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("");
    }
}
