/*
 * Adds pull-to-refresh and load-more to a ListView. An inflated header row sits at position 0, and
 * its visible height is driven by finger drags in onTouchEvent. Releasing past a 60dp threshold
 * starts a refresh and calls the listener's onRefresh. Swiping up with the last row visible, or
 * tapping the footer hint, goes through startLoadMore to onLoadMore. The mPullRefreshing and
 * mPullLoading flags block repeat triggers until the host calls stopRefresh or stopLoadMore, and
 * setPullLoadEnable decides whether the footer hint shows at all.
 */
package ewei.mobliesdk.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import ewei.mobliesdk.main.R;

/**
 * 下拉刷新、上拉（或点“查看更多”）加载更多的 ListView。刷新头是列表的第 0 行，
 * 所以点击位置比数据下标多 1。
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * Damps the drag: a 90px finger move grows the header by 50px.
	 */
	private static final float OFFSET_RADIO = 1.8f;
	private IXListViewListener mListener;
	private View mHeaderContent;
	private TextView mHeaderHint, mHeaderTime;
	private View mFooterView;
	private TextView mFooterHint;
	private boolean mEnablePullRefresh = true, mEnablePullLoad = false;
	private boolean mPullRefreshing = false, mPullLoading = false, mFooterAdded = false;
	private float mLastY = -1, mDownY;
	private int mHeaderHeight;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		View header = LayoutInflater.from(context).inflate(R.layout.ewei_xlistview_header, this, false);
		mHeaderContent = header.findViewById(R.id.ewei_xlistview_header_content);
		mHeaderHint = (TextView) header.findViewById(R.id.ewei_xlistview_header_hint);
		mHeaderTime = (TextView) header.findViewById(R.id.ewei_xlistview_header_time);
		addHeaderView(header);
		// The refresh threshold is 60dp in pixels, for example 180px at density 3.
		mHeaderHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		// The header starts collapsed, so only a pull reveals it.
		setVisibleHeight(0);

		mFooterView = LayoutInflater.from(context).inflate(R.layout.ewei_xlistview_footer, this, false);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.ewei_xlistview_footer_hint);
		mFooterHint.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// The footer hint stays hidden until setPullLoadEnable(true) is called.
		mFooterHint.setVisibility(GONE);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is added just before super.setAdapter so it is wrapped with the adapter. The
		// flag stops a second setAdapter call from adding it twice.
		if (!mFooterAdded) {
			mFooterAdded = true;
			addFooterView(mFooterView);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!enable) {
			setVisibleHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mFooterHint.setVisibility(enable ? VISIBLE : GONE);
		if (enable) {
			mFooterHint.setText("查看更多");
		}
	}

	public void stopRefresh() {
		// A no-op unless a refresh is running. Otherwise it collapses the header.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setVisibleHeight(0);
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterHint.setText("查看更多");
		}
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	private int getVisibleHeight() {
		return mHeaderContent.getLayoutParams().height;
	}

	private void setVisibleHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
		// Clamps at 0, so an upward drag can shrink the header but never give it a negative
		// height.
		lp.height = Math.max(0, height);
		mHeaderContent.setLayoutParams(lp);
	}

	private void startLoadMore() {
		if (mEnablePullLoad && !mPullLoading) {
			mPullLoading = true;
			mFooterHint.setText("正在加载...");
			if (mListener != null) {
				mListener.onLoadMore();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mLastY = ev.getRawY();
				mDownY = mLastY;
				break;
			case MotionEvent.ACTION_MOVE:
				// -1 means no DOWN was seen since the last release, so the first MOVE sets the
				// start point instead of jumping.
				if (mLastY == -1) {
					mLastY = ev.getRawY();
					mDownY = mLastY;
				}
				float deltaY = ev.getRawY() - mLastY;
				mLastY = ev.getRawY();
				// Grows or shrinks the header only while the list is at its top and the header is
				// already open or the finger moves down. Returning true keeps the list from
				// scrolling during the pull.
				if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
						&& (getVisibleHeight() > 0 || deltaY > 0)) {
					setVisibleHeight(getVisibleHeight() + (int) (deltaY / OFFSET_RADIO));
					mHeaderHint.setText(getVisibleHeight() > mHeaderHeight ? "松开刷新数据" : "下拉刷新");
					// Pins the header row in view while it is being resized.
					setSelection(0);
					return true;
				}
				break;
			// Handles UP, CANCEL and every other action code not matched above.
			default:
				mLastY = -1;
				if (!mPullRefreshing) {
					// Released past the threshold, the header snaps to exactly mHeaderHeight and a
					// refresh starts. Any shorter pull collapses it back to 0.
					if (mEnablePullRefresh && getFirstVisiblePosition() == 0 && getVisibleHeight() > mHeaderHeight) {
						mPullRefreshing = true;
						mHeaderHint.setText("正在加载...");
						setVisibleHeight(mHeaderHeight);
						if (mListener != null) {
							mListener.onRefresh();
						}
					} else {
						setVisibleHeight(0);
					}
				}
				// A release above the DOWN point with the last row visible counts as a swipe up
				// and loads more.
				if (getLastVisiblePosition() == getCount() - 1 && ev.getRawY() < mDownY) {
					startLoadMore();
				}
				break;
		}
		return super.onTouchEvent(ev);
	}
}
