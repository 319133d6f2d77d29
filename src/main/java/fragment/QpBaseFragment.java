/*
 * Inflates the subclass layout into contentView, runs init, and offers a typed view lookup inside
 * that layout.
 */
package fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base_v2.NsBaseFragment;

/**
 * 加载布局后调用 {@link #init()} 的 Fragment 基类.
 */
public abstract class QpBaseFragment extends NsBaseFragment {

    protected View contentView;

    protected abstract int getLayoutResID();

    /**
     * 布局加载后调用; 在 onViewCreated 中初始化的页面不必覆盖.
     */
    protected void init() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to the container here, because the fragment manager adds the
        // returned view itself.
        contentView = inflater.inflate(getLayoutResID(), container, false);
        init();
        return contentView;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return (T) contentView.findViewById(id);
    }
}
