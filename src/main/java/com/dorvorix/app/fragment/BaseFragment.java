/*
 * Inflates the layout from getLayoutResID without attaching it and keeps it as the root. It then
 * calls init, so init can already look up views through findViewById.
 */
package com.dorvorix.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 旧版页面的 Fragment 基类: 载入 getLayoutResID() 的布局, 然后调用 init() 查找控件.
 */
public abstract class BaseFragment extends Fragment {

    private View mRootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutResID(), container, false);
        init();
        return mRootView;
    }

    protected abstract int getLayoutResID();

    protected abstract void init();

    /**
     * Searches only the inflated root; before onCreateView has run, mRootView is null and this
     * call throws.
     */
    public View findViewById(int id) {
        return mRootView.findViewById(id);
    }
}
