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

    protected abstract void init();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(getLayoutResID(), container, false);
        init();
        return contentView;
    }

    protected View findViewById(int id) {
        return contentView.findViewById(id);
    }
}
