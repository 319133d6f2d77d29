/*
 * Runs the home tab. init binds views and click targets, builds three lists, creates the presenter
 * and a goods data source, then issues every content and popup request. Results come back through
 * the IShopMarketView and IViewNewCustomerPopup callbacks, which fill views or open popups.
 * onResume re-requests the statistics and unread-message counts, so they refresh each time the tab
 * resumes. Banner, placeholder, floating and 818 images route taps through newLinkImage and
 * openUrl, and most popups go through showPopup. The host activity must be an NsBaseActivity,
 * because the presenter setup and the loading indicator cast to it.
 */
package main.shoppingmarket.view;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import baseclass.NsBaseActivity;

import beans.FloatingWindowBean;
import beans.PlaceHolderProportionBean;

import com.dorvorix.app.R;
import com.dorvorix.app.biz_main.maintain_goods.HomeMaintainGoodsAdapter;
import com.dorvorix.app.biz_main.maintain_goods.bean.HomeMaintainMenuVo;
import com.dorvorix.app.biz_maintain_good.search.model.MaintainGoodDataSource;
import com.dorvorix.app.biz_maintain_good.search.model.MaintainGoodRemoteDataSource;
import com.dorvorix.app.biz_main.HomeBottomNavigationContract;
import com.dorvorix.app.biz_new_customer.IViewNewCustomerPopup;
import com.dorvorix.app.common.CommonDataSourceResult;

import common.image.QpImageLoader;
import common.popup_window.PromotionPopupWindow;

import cyrador.InquiryResultActivity;

import fragment.QpBaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import main.shoppingmarket.bean.Activity2018818ContentRDO;
import main.shoppingmarket.bean.HomeListItem;
import main.shoppingmarket.bean.HomePromotingGoodItemVo;
import main.shoppingmarket.bean.StatisticsCounts;
import main.shoppingmarket.present.HomePresenter;
import melsaLio.newpostinquiry.choose_vechile_type.Constant;
import myorder_list.MyOrderListActivity;

import torvera.preload.bean.CmsRDO;

import utilities.ACache;
import utilities.DisplayUtil;
import utilities.QpNavigateUtil;

import velrevan.RaldaBexResultActivity;

import views.recycler.ExCommonAdapter;
import views.recycler.ExViewHolder;

/**
 * 首页 tab: 广告位、统计数字、占位图、浮窗、热销和大促保养件, 以及首页的各种弹框和未读消息数
 */
public class HomeFragment extends QpBaseFragment implements IShopMarketView, IViewNewCustomerPopup, View.OnClickListener {

    /**
     * Created in init. onResume calls it without a null check, so it relies on init having run
     * first.
     */
    private HomePresenter mPresenter;
    /**
     * Loads the horizontal maintain menu and the hot goods grid, separately from the presenter.
     */
    private MaintainGoodDataSource mMaintainGoodDataSource;

    private ViewPager vpBanner;
    private ImageView ivDefaultBanner;
    private TextView tvNewsCount;
    private TextView tvInquiryQuoteCount;
    private TextView tvHelpFindQuoteCount;
    private TextView tvWaitPayCount;
    private TextView tvWaitReceiptCount;
    private LinearLayout llPlaceholder;
    private ImageView ivFloatingWindow;
    private View llActivityBar;
    private TextView tvActivityBarTitle;
    private TextView tvActivityBarContent;
    private TextView tvHotGoodsTitle;

    private HomePromotingGoodAdapter mHotGoodsAdapter;
    private HomeMaintainGoodsAdapter mMaintainMenuAdapter;
    /**
     * Two-column sectioned list of plan headers and goods. It starts empty, and rows arrive
     * through showPromotingMaintainGoodList.
     */
    private SectionQuickAdapter mPromotingGoodsAdapter;

    /**
     * 把登录保存的 Cookie 写入 WebView 的 CookieManager, 网页请求 url 时带上登录状态
     */
    public static void synCookies(Context context, String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Reads the cookie string saved under USER_COOKIE. A null or empty value sets nothing, but
        // the store is still flushed.
        String cookie = ACache.get(context).getAsString("USER_COOKIE");
        if (!TextUtils.isEmpty(cookie)) {
            // Each setCookie call takes one cookie, so the stored string is split at semicolons:
            // "a=1; b=2" becomes "a=1" and "b=2" after trimming.
            for (String part : cookie.split(";")) {
                cookieManager.setCookie(url, part.trim());
            }
        }
        // Writes the cookies to persistent storage, so a WebView started right afterwards sees
        // them.
        cookieManager.flush();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_home;
    }

    @Override
    protected void init() {
        vpBanner = (ViewPager) findViewById(R.id.vp_home_banner);
        ivDefaultBanner = (ImageView) findViewById(R.id.iv_home_default_banner);
        tvNewsCount = (TextView) findViewById(R.id.tv_home_news_count);
        tvInquiryQuoteCount = (TextView) findViewById(R.id.tv_home_inquiry_quote_count);
        tvHelpFindQuoteCount = (TextView) findViewById(R.id.tv_home_help_find_quote_count);
        tvWaitPayCount = (TextView) findViewById(R.id.tv_home_wait_pay_count);
        tvWaitReceiptCount = (TextView) findViewById(R.id.tv_home_wait_receipt_count);
        llPlaceholder = (LinearLayout) findViewById(R.id.ll_home_placeholder);
        ivFloatingWindow = (ImageView) findViewById(R.id.iv_home_floating_window);
        llActivityBar = findViewById(R.id.ll_home_activity_bar);
        tvActivityBarTitle = (TextView) findViewById(R.id.tv_home_activity_bar_title);
        tvActivityBarContent = (TextView) findViewById(R.id.tv_home_activity_bar_content);
        tvHotGoodsTitle = (TextView) findViewById(R.id.tv_home_hot_goods_title);

        // These five areas share one listener; onClick dispatches on the view id.
        findViewById(R.id.fl_home_news).setOnClickListener(this);
        findViewById(R.id.ll_home_inquiry_quote).setOnClickListener(this);
        findViewById(R.id.ll_home_help_find_quote).setOnClickListener(this);
        findViewById(R.id.ll_home_wait_pay).setOnClickListener(this);
        findViewById(R.id.ll_home_wait_receipt).setOnClickListener(this);

        RecyclerView rvMaintainMenu = (RecyclerView) findViewById(R.id.rv_home_maintain_menu);
        rvMaintainMenu.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        mMaintainMenuAdapter = new HomeMaintainGoodsAdapter(mActivity);
        rvMaintainMenu.setAdapter(mMaintainMenuAdapter);

        RecyclerView rvHotGoods = (RecyclerView) findViewById(R.id.rv_home_hot_goods);
        rvHotGoods.setLayoutManager(new GridLayoutManager(mActivity, 2));
        mHotGoodsAdapter = new HomePromotingGoodAdapter(mActivity);
        // Opens the detail page of the tapped hot good by its skuId.
        mHotGoodsAdapter.setOnAdapterItemClickListener(new ExCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ExViewHolder holder, int position) {
                openSkuDetail(mHotGoodsAdapter.getItem(position).getSkuId());
            }
        });
        rvHotGoods.setAdapter(mHotGoodsAdapter);

        RecyclerView rvPromotingGoods = (RecyclerView) findViewById(R.id.rv_home_promoting_goods);
        rvPromotingGoods.setLayoutManager(new GridLayoutManager(mActivity, 2));
        mPromotingGoodsAdapter = new SectionQuickAdapter(mActivity, new ArrayList<HomeListItem>());
        rvPromotingGoods.setAdapter(mPromotingGoodsAdapter);

        // The fragment serves as both view interfaces passed here. The NsBaseActivity cast
        // requires the host to be that type.
        mPresenter = new HomePresenter(this, this, (NsBaseActivity) mActivity, mLifeCycleListener, mUIListener);
        mMaintainGoodDataSource = new MaintainGoodRemoteDataSource(mLifeCycleListener, mUIListener);

        // 首页内容
        mPresenter.getWhiteList(mActivity);
        mPresenter.getFloatingWindowData();
        mPresenter.getPlaceHolderProportion();
        mPresenter.get2018818ActivityContent();
        mPresenter.toShowPromotingMaintainGoods();
        mMaintainGoodDataSource.getHomeMaintainMenu(new CommonDataSourceResult<List<HomeMaintainMenuVo>>() {
            @Override
            public void onSuccess(List<HomeMaintainMenuVo> list) {
                mMaintainMenuAdapter.setData(list);
            }
        });
        mMaintainGoodDataSource.getPromotingGoods(new CommonDataSourceResult<List<HomePromotingGoodItemVo>>() {
            @Override
            public void onSuccess(List<HomePromotingGoodItemVo> list) {
                // An empty list hides the hot goods title, so no heading sits over an empty grid.
                tvHotGoodsTitle.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                mHotGoodsAdapter.setData(list);
            }
        });

        // 弹框和通告
        mPresenter.queryPromotionStatus();
        mPresenter.toShowNewUserCouponHint();
        mPresenter.toShowNewCustomIsPayGT3Order();
        mPresenter.toShowNewCustomLastReward();
        mPresenter.getIsNeedNotich(mActivity);
        mPresenter.isNeedConfirmReturnSale(mActivity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so counts changed on other screens are updated when the user comes
        // back.
        mPresenter.getStaticticsCounts();
        mPresenter.getUnReadNewsCount();
    }

    @Override
    public void onClick(View v) {
        // Ids without a case fall to default and do nothing.
        switch (v.getId()) {
            case R.id.fl_home_news:
                startActivity(new Intent(mActivity, NewsCenterActivity.class));
                break;
            case R.id.ll_home_inquiry_quote:
                go2InquiryResultActivity();
                break;
            case R.id.ll_home_help_find_quote:
                go2HelpSearchResultActivity();
                break;
            case R.id.ll_home_wait_pay:
                go2OrderToPayActivity();
                break;
            case R.id.ll_home_wait_receipt:
                // Wait-receipt opens the order list at the TO_RECEIVE status, just as wait-pay
                // uses TO_PAY.
                go2MyOrderList(Constant.ORDER_STATUS_TYPE.TO_RECEIVE);
                break;
            default:
                break;
        }
    }

    private void openSkuDetail(long skuId) {
        // The path is relative, with the id inside the hash route: skuId 123 gives
        // "appdist/index.html#/skuDetail/123?platform=android".
        QpNavigateUtil.startWebNew(mActivity, "appdist/index.html#/skuDetail/" + skuId + "?platform=android");
    }

    private void openUrl(String url) {
        // Null or empty addresses are ignored, so an image without a target does nothing when
        // tapped.
        if (!TextUtils.isEmpty(url)) {
            QpNavigateUtil.startWebUrl(mActivity, url, false, false);
        }
    }

    private ImageView newLinkImage(String imageUrl, final String targetUrl) {
        ImageView imageView = new ImageView(mActivity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        QpImageLoader.load(mActivity, imageUrl, R.drawable.pic_bg_default_home_maintain_good, imageView);
        // The target goes through openUrl, so an empty targetUrl leaves the image inert.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrl(targetUrl);
            }
        });
        return imageView;
    }

    /**
     * 屏幕中间(或底部)的弹框: 图片或文字, "去看看"执行 go; go 为空时只有关闭
     */
    private void showPopup(String imageUrl, String text, final Runnable go, boolean atBottom) {
        // Inflated with a null parent; the popup window takes the view as its content.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.view_home_promotion_popup, null);
        final PromotionPopupWindow popupWindow = PromotionPopupWindow.newInstance(mActivity, view);
        ImageView ivImage = view.findViewById(R.id.iv_popup_image);
        TextView tvText = view.findViewById(R.id.tv_popup_text);
        // Image and text are each made visible only when supplied, so a popup can show either one
        // or both.
        if (!TextUtils.isEmpty(imageUrl)) {
            ivImage.setVisibility(View.VISIBLE);
            QpImageLoader.load(mActivity, imageUrl, R.drawable.pic_bg_default_home_maintain_good, ivImage);
        }
        if (!TextUtils.isEmpty(text)) {
            tvText.setVisibility(View.VISIBLE);
            tvText.setText(text);
        }
        // Dismisses first and then runs go, so the next screen opens with the popup already
        // closed.
        View.OnClickListener onGo = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                go.run();
            }
        };
        // With no go, the go button is hidden and the image gets no click listener, leaving only
        // close.
        if (go == null) {
            view.findViewById(R.id.tv_popup_go).setVisibility(View.GONE);
        } else {
            ivImage.setOnClickListener(onGo);
            view.findViewById(R.id.tv_popup_go).setOnClickListener(onGo);
        }
        view.findViewById(R.id.tv_popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        if (atBottom) {
            popupWindow.showOnScreenBottom(contentView);
        } else {
            popupWindow.showOnScreenMiddle(contentView);
        }
    }

    // ---- IShopMarketView

    @Override
    public void showLimitInquiry(String message) {
        // fromHtml turns the message markup into plain text. The go button opens the inquiry entry
        // tab of the home screen.
        showPopup(null, Html.fromHtml(message).toString(), new Runnable() {
            @Override
            public void run() {
                QpNavigateUtil.startHome(mActivity, HomeBottomNavigationContract.TAB_INQUIRY_ENTRY);
            }
        }, false);
    }

    @Override
    public void go2BaoDuoDuo() {
        QpNavigateUtil.startWebNew(mActivity, "appdist/index.html#/babiMall");
    }

    @Override
    public void go2InquiryResultActivity() {
        Intent intent = new Intent(mActivity, InquiryResultActivity.class);
        intent.putExtra(InquiryResultActivity.INQUIRY_RESULT_PAGERNUMBER, 2); // 已报价
        startActivity(intent);
    }

    @Override
    public void go2HelpSearchResultActivity() {
        Intent intent = new Intent(mActivity, RaldaBexResultActivity.class);
        intent.putExtra(RaldaBexResultActivity.VELREVAN_PAGENUMBER, 3); // 已报价
        startActivity(intent);
    }

    @Override
    public void go2OrderToPayActivity() {
        go2MyOrderList(Constant.ORDER_STATUS_TYPE.TO_PAY);
    }

    private void go2MyOrderList(int statusType) {
        Intent intent = new Intent(mActivity, MyOrderListActivity.class);
        // statusType picks which order tab opens, for example TO_PAY or TO_RECEIVE.
        intent.putExtra(MyOrderListActivity.MY_ORDER_STATUS_TYPE, statusType);
        startActivity(intent);
    }

    @Override
    public void setStatisticsCounts(StatisticsCounts statisticsCounts) {
        // String.valueOf is required, because setText(int) would treat the number as a string
        // resource id.
        tvInquiryQuoteCount.setText(String.valueOf(statisticsCounts.getInquiryQuoteCount()));
        tvHelpFindQuoteCount.setText(String.valueOf(statisticsCounts.getHelpMeFindQuoteCount()));
        tvWaitPayCount.setText(String.valueOf(statisticsCounts.getWaitPayCount()));
        tvWaitReceiptCount.setText(String.valueOf(statisticsCounts.getWaitReceiptCount()));
    }

    @Override
    public void SetConvenientBanner(final List<CmsRDO.ModelBean> models) {
        // Each call installs a new adapter, so the pages always match the latest models list.
        vpBanner.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return models.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself, so object identity decides the
                // match.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                CmsRDO.ModelBean model = models.get(position);
                // Each page is a link image; tapping it opens the model's targetUrl.
                ImageView imageView = newLinkImage(model.getStorageUrl(), model.getTargetUrl());
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the view that instantiateItem added for this page.
                container.removeView((View) object);
            }
        });
    }

    @Override
    public void SetDefaultphoto(boolean isZero) {
        // true shows the default banner image; false hides it.
        ivDefaultBanner.setVisibility(isZero ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showFloatingWindow(List<FloatingWindowBean.ModelBean> list) {
        // Only the first model is used, and the list must hold at least one, or get(0) throws.
        final FloatingWindowBean.ModelBean model = list.get(0);
        ivFloatingWindow.setVisibility(View.VISIBLE);
        QpImageLoader.load(mActivity, model.getStorageUrl(), R.drawable.pic_bg_default_home_maintain_good, ivFloatingWindow);
        ivFloatingWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrl(model.getTargetUrl());
            }
        });
    }

    @Override
    public void showPlaceHolderPic(List<PlaceHolderProportionBean.ModelBean> models) {
        // Cleared first, so repeated calls replace the images instead of stacking them.
        llPlaceholder.removeAllViews();
        // null hides the area; an empty list leaves it visible but with no images.
        if (models == null) {
            llPlaceholder.setVisibility(View.GONE);
            return;
        }
        llPlaceholder.setVisibility(View.VISIBLE);
        int width = DisplayUtil.getScreenWidth(mActivity);
        for (PlaceHolderProportionBean.ModelBean model : models) {
            // 高度按宽高比计算
            int height = model.getProportion() > 0 ? (int) (width / model.getProportion()) : ViewGroup.LayoutParams.WRAP_CONTENT;
            // On a 1080 px wide screen with proportion 2.5, the image is 432 px tall. A proportion
            // of 0 or less falls back to wrap content. The width always matches the parent.
            llPlaceholder.addView(newLinkImage(model.getStorageUrl(), model.getTargetUrl()),
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
    }

    @Override
    public void updateUnreadNewsCount(int unreadCount) {
        // Zero or negative hides the badge; 5 shows "5", and 150 shows "99+".
        if (unreadCount > 0) {
            tvNewsCount.setVisibility(View.VISIBLE);
            tvNewsCount.setText(unreadCount > 99 ? "99+" : String.valueOf(unreadCount));
        } else {
            tvNewsCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void showActivityBar(String title, String content) {
        llActivityBar.setVisibility(View.VISIBLE);
        tvActivityBarTitle.setText(title);
        tvActivityBarContent.setText(content);
    }

    @Override
    public void hideActivityBar() {
        llActivityBar.setVisibility(View.GONE);
    }

    @Override
    public void go2BrandZoneHtml(String brandUrl) {
        // Empty brand addresses are ignored by openUrl.
        openUrl(brandUrl);
    }

    /**
     * 4 新客券(文字), 8 促销弹框(图片), 9 活动栏(图片, 屏幕底部); 图片类的 targetUrl 是点击后打开的地址
     */
    @Override
    public void showPromotionDialog(int activityType, String imgUrl, final String targetUrl, String message) {
        // Type 4 shows a text popup whose go opens My Coupons. Any other type shows an image popup
        // whose go opens targetUrl.
        if (activityType == 4) {
            showPopup(null, message, new Runnable() {
                @Override
                public void run() {
                    QpNavigateUtil.startWebMyCoupon(mActivity);
                }
            }, false);
        } else {
            showPopup(imgUrl, null, new Runnable() {
                @Override
                public void run() {
                    openUrl(targetUrl);
                }
            }, activityType == 9);
        }
        // Type 9 also has the presenter record today's date and the account under these keys;
        // types 4 and 8 record nothing.
        if (activityType == 9) {
            // 活动栏同一天同一账号只显示一次
            mPresenter.setWhiteCurrentDate(mActivity, "DATE_CACHE_WHITE_CUS");
            mPresenter.setDialogAccount(mActivity, "ACCOUNT_LOGINED_WHITE_CUS");
        }
    }

    @Override
    public void onGet2018818ActivityContentSuccess(boolean isSuccess, List<Activity2018818ContentRDO.Model> list) {
        // 818 活动浮动按钮
        if (!isSuccess) {
            // On failure nothing is shown. On success the list must be non-empty, since only its
            // first model is used.
            return;
        }
        Activity2018818ContentRDO.Model model = list.get(0);
        ImageView button = newLinkImage(model.getStorageUrl(), model.getTargetUrl());
        button.setId(R.id.iv_home_818);
        // Lets the button's bounds follow the image's aspect ratio.
        button.setAdjustViewBounds(true);
        // Shown as a floating button in its own popup window over contentView.
        PromotionPopupWindow.newInstance818(mActivity, button).showOn818(contentView);
    }

    @Override
    public void showPromotingMaintainGoodList(List<HomeListItem> list) {
        // Replaces all rows of the sectioned list at once.
        mPromotingGoodsAdapter.setList(list);
    }

    /**
     * This method and hideLoadingIndicator drive the host's loading dialog through the
     * NsBaseActivity cast.
     */
    @Override
    public void showLoadingIndicator() {
        ((NsBaseActivity) mActivity).showLoadingDialog();
    }

    @Override
    public void hideLoadingIndicator() {
        ((NsBaseActivity) mActivity).hideLoadingDialog();
    }

    // ---- IViewNewCustomerPopup

    @Override
    public void onShowLastRewardPopup(int remainBtlCoin, String content) {
        // The fixed locale keeps %d formatting stable: content "X" and 30 give "X\n剩余奖励币: 30". go
        // is null, so only close is offered.
        showPopup(null, String.format(Locale.SIMPLIFIED_CHINESE, "%s\n剩余奖励币: %d", content, remainBtlCoin), null, false);
    }

    @Override
    public void onShowIfPayGTThreeOrder(String invitationCode) {
        // The invitation code is appended to the text, and go opens the wallet promote page.
        showPopup(null, "您已支付超过三笔订单, 邀请好友注册得奖励\n您的邀请码: " + invitationCode, new Runnable() {
            @Override
            public void run() {
                QpNavigateUtil.startWebNew(mActivity, "#/myWallet/promote");
            }
        }, false);
    }
}
