/*
 * Captures the host activity on attach. If the host implements them, it is kept as the lifecycle
 * source and UI callback for network requests made by subclasses; otherwise those fields stay
 * null.
 */
package base_v2;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorvorix.c_network.intercepter.HttpProgressSubscriber;
import com.dorvorix.c_network.life_cycle.LifeCycleListener;

/**
 * Fragment 基类: 宿主页面同时是网络请求的生命周期和界面回调.
 */
public class NsBaseFragment extends Fragment {

    protected FragmentActivity mActivity;

    protected LifeCycleListener mLifeCycleListener;

    protected HttpProgressSubscriber.UIListener mUIListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
        if (mActivity instanceof LifeCycleListener) {
            mLifeCycleListener = (LifeCycleListener) mActivity;
        }
        if (mActivity instanceof HttpProgressSubscriber.UIListener) {
            mUIListener = (HttpProgressSubscriber.UIListener) mActivity;
        }
    }
}
