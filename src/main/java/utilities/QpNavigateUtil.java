/*
 * Builds and starts the app's navigation Intents: home with a chosen tab, login, maintenance
 * search, the inquiry flow, the brand and car-photo screens, the order list and web pages. The
 * three startHome overloads funnel into the one that sets the class and flags. Web pages go
 * through webIntent, which puts the address under QpWebViewActivity.WEB_URL, and paths on the new
 * web host go through webNewUrl. The for-result methods deliver their results to whichever
 * activity or fragment calls startActivityForResult.
 */
package utilities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import beans.ChooseBrandPassenger;

import calmenex.view.LoginActivity;

import com.dorvorix.app.biz_inquiry_vin_scan.InquiryBizInfoActivity;
import com.dorvorix.app.biz_inquiry_vin_scan.activity.InquirySearchGoodsActivity;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.PublishInquiryFormRequestDO;
import com.dorvorix.app.biz_main.HomeActivity;
import com.dorvorix.app.biz_main.HomeBottomNavigationContract;
import com.dorvorix.app.biz_maintain_good.search.view.search.MaintainGoodSearchActivity;

import configs.CompanyApi;

import java.util.List;

import landetra.AddCarTypeImagesActivity;
import landetra.bean.view_do.AddCarImagesPageDO;
import landetra.bean.view_do.CarTypeGridImageDO;

import melsaLio.newpostinquiry.bean.SaveCarTypeList;
import melsaLio.newpostinquiry.choose_vechile_type.Constant;
import melsaLio.newpostinquiry.choose_vechile_type.InquiryEntryV2Activity;
import melsaLio.newpostinquiry.choose_vechile_type.vo.InquiryCommonGoodListVO;
import melsaLio.newpostinquiry.view.NewVehiclesChoiceActivity;
import melsaLio.newpostinquiry.view.SearchAndAddPartsActivity;

import model.HelpSearch.BrandTipsResultDO;
import model.InsurancePolicyDTO;

import myorder_list.MyOrderListActivity;

import selviRa.sortlistview.SortModel;

import views.ns.webview.QpSingleTaskWebViewActivity;
import views.ns.webview.QpWebViewActivity;

/**
 * 页面跳转
 */
public class QpNavigateUtil {

    /**
     * 打开首页并显示首页 tab
     */
    public static void startHome(Activity activity) {
        // Same as passing TAB_HOME to the tab overload.
        startHome(activity, HomeBottomNavigationContract.TAB_HOME);
    }

    /**
     * 打开首页并切换到指定 tab
     */
    public static void startHome(Activity activity, @HomeBottomNavigationContract.TAB int tab) {
        Intent intent = new Intent();
        // The tab travels as an extra, so the Intent overload below can set the target class and
        // flags.
        intent.putExtra(HomeActivity.KEY_TAB, tab);
        startHome(activity, intent);
    }

    /**
     * 打开首页, 附带的参数交给首页处理
     */
    public static void startHome(Activity activity, Intent intent) {
        // setClass overwrites any component the caller put on the intent, so the extras stay but
        // the target is always HomeActivity.
        intent.setClass(activity, HomeActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an existing HomeActivity in the task has the activities
        // above it finished and gets this intent through onNewIntent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    public static void startLogin(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    /**
     * 保养件商城: 搜索保养件
     */
    public static void startMaintainShop(Activity activity) {
        activity.startActivity(new Intent(activity, MaintainGoodSearchActivity.class));
    }

    /**
     * 询价入口(发布询价、帮我找两个 tab), 结果回到请求码 52
     */
    public static void startInquiryEntryForResult(Activity activity) {
        Intent intent = new Intent(activity, InquiryEntryV2Activity.class);
        // setFlags replaces all flags; on this fresh intent its only effect is to turn off the
        // opening animation.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivityForResult(intent, Constant.REQUEST_CODE_OPEN_INQUIRY_ENTRY);
    }

    /**
     * 询价入口, 不在首页底部导航下
     */
    public static void startInquiryEntryNoBottomNavigation(Activity activity) {
        // Passes a null VIN, so the vin extra is present but null.
        startInquiryEntryNoBottomNavigation(activity, null);
    }

    /**
     * @param vin 打开后即按此 VIN 查车型, 可为空
     */
    public static void startInquiryEntryNoBottomNavigation(Activity activity, String vin) {
        Intent intent = new Intent(activity, InquiryEntryV2Activity.class);
        intent.putExtra(Constant.INTENT_KEY_INQUIRY_ENTRY_NO_BOTTOM_NAVI, true);
        // Stored even when null or empty, so the key is always present.
        intent.putExtra("vin", vin);
        activity.startActivity(intent);
    }

    /**
     * 手动选品牌、车系; fromPage 1 为发布询价, 2 为帮我找. 结果回到 fragment 的请求码 28
     */
    public static void startChooseBrandForResult(Activity activity, Fragment fragment, int fromPage) {
        Intent intent = new Intent(activity, NewVehiclesChoiceActivity.class);
        // The activity is used only as the Intent's context; fragment.startActivityForResult sends
        // the result to the fragment's onActivityResult.
        intent.putExtra(Constant.INTENT_KEY_FROM_PAGE, fromPage);
        fragment.startActivityForResult(intent, Constant.REQUEST_CODE_CHOOSE_CAR_TYPE_MANUAL);
    }

    /**
     * 手动选品牌、车系, 结果回到 activity 的请求码 28 (选中的车型也经 RxBus 发出)
     */
    public static void startChooseBrandForResult(Activity activity, int fromPage) {
        Intent intent = new Intent(activity, NewVehiclesChoiceActivity.class);
        intent.putExtra(Constant.INTENT_KEY_FROM_PAGE, fromPage);
        // Same intent as the fragment overload, but the result goes to the activity's
        // onActivityResult.
        activity.startActivityForResult(intent, Constant.REQUEST_CODE_CHOOSE_CAR_TYPE_MANUAL);
    }

    /**
     * 旧询价页: 带着车型和事故单信息去搜索、添加配件
     */
    public static void startSearchAndAddParts(Activity activity, SaveCarTypeList saveCarTypeList, InsurancePolicyDTO insurancePolicyDTO) {
        Intent intent = new Intent(activity, SearchAndAddPartsActivity.class);
        // Both objects travel as intent extras, so they must be Serializable or Parcelable, as
        // putExtra requires.
        intent.putExtra("VIN_CAR_TYPE", saveCarTypeList);
        intent.putExtra("insurance_policy_dto", insurancePolicyDTO);
        activity.startActivity(intent);
    }

    /**
     * 帮我找打开的品牌选择页: 把选中的品牌交回并关闭
     */
    public static void setResultToHelpFindFragment(Activity activity, SortModel sortModel, BrandTipsResultDO brandTipsResultDO) {
        Intent intent = new Intent();
        // brandTipsResultDO and its getData() must be non-null. The brand id, name and picture URL
        // come from sortModel, and the tips text comes from the tips response.
        intent.putExtra(Constant.BUNDLE.HELP_FIND_BRAND_CHOSEN, new ChooseBrandPassenger(sortModel.getBrandID(),
                sortModel.getName(), brandTipsResultDO.getData().getTips(), sortModel.getPicUrl()));
        // RESULT_OK with the chosen brand goes back to the page that started this one for a
        // result, and then this page closes.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * 帮我找: 拍品牌要求的车辆照片, 结果回到 fragment 的请求码 54
     */
    public static void startAddCarTypeImagesForResult(Activity activity, Fragment fragment, AddCarImagesPageDO pageDO) {
        Intent intent = new Intent(activity, AddCarTypeImagesActivity.class);
        intent.putExtra(AddCarTypeImagesActivity.KEY_PAGE_DO, pageDO);
        // KEY_FOR_RESULT is set only in this overload.
        intent.putExtra(AddCarTypeImagesActivity.KEY_FOR_RESULT, true);
        fragment.startActivityForResult(intent, Constant.REQUEST_CODE_ADD_CAR_TYPE_IMAGES);
    }

    /**
     * 品牌选择页选了须拍车辆照片的品牌(之后它即关闭): 拍好后品牌和照片经 RxBus 发给帮我找页面
     */
    public static void startAddCarTypeImagesForResult(Activity activity, int brandId, String brandName, List<CarTypeGridImageDO> images,
                                                      int fromPage, BrandTipsResultDO brandTipsResultDO, SortModel sortModel) {
        // Packs the brand, the required images and fromPage into one page object, then adds the
        // tips response and the sort model to it.
        AddCarImagesPageDO pageDO = new AddCarImagesPageDO(brandId, brandName, images, fromPage);
        pageDO.setBrandTipsResultDO(brandTipsResultDO);
        pageDO.setSortModel(sortModel);
        Intent intent = new Intent(activity, AddCarTypeImagesActivity.class);
        intent.putExtra(AddCarTypeImagesActivity.KEY_PAGE_DO, pageDO);
        // Started without a request code and without KEY_FOR_RESULT, so nothing comes back to the
        // caller through onActivityResult.
        activity.startActivity(intent);
    }

    /**
     * 询价: 选配件页, 带上已选车型的询价单和常用配件
     */
    public static void startInquiryAddGoods(Activity activity, PublishInquiryFormRequestDO formRequestDO,
                                            InquiryCommonGoodListVO commonGoodListVO, int carTypeResultType) {
        Intent intent = new Intent(activity, InquirySearchGoodsActivity.class);
        intent.putExtra(Constant.INTENT_KEY_INQUIRY_PROCESS_DO, formRequestDO);
        intent.putExtra(Constant.INTENT_KEY_INQUIRY_VO_COMMON_GOODS, commonGoodListVO);
        intent.putExtra(Constant.INTENT_KEY_INQUIRY_CAR_TYPE_RESULT_TYPE, carTypeResultType);
        activity.startActivity(intent);
    }

    /**
     * 询价: 发票、联系方式和保险公司, 然后发布
     */
    public static void startInquiryBizInfo(Activity activity, PublishInquiryFormRequestDO formRequestDO) {
        Intent intent = new Intent(activity, InquiryBizInfoActivity.class);
        intent.putExtra(Constant.INTENT_KEY_INQUIRY_PROCESS_DO, formRequestDO);
        activity.startActivity(intent);
    }

    /**
     * 我的订单(全部), 结果回到请求码 53
     */
    public static void startOrderListForResult(Activity activity) {
        Intent intent = new Intent(activity, MyOrderListActivity.class);
        intent.putExtra(MyOrderListActivity.MY_ORDER_STATUS_TYPE, 0);
        activity.startActivityForResult(intent, 53);
    }

    /**
     * 打开旧版网页(CompanyApi.HOST_WEB 下的页面)
     */
    public static void startWeb(Activity activity, String page) {
        // Joins HOST_WEB and page as given, with no slash handling, unlike the new-host methods
        // that use webNewUrl.
        activity.startActivity(webIntent(activity, QpWebViewActivity.class, CompanyApi.HOST_WEB + page));
    }

    /**
     * 打开新版网页(CompanyApi.HOST_WEB_NEW 下的路径, 如 "#/orderDetail/1" 或 "appdist/index.html#/cart")
     */
    public static void startWebNew(Activity activity, String path) {
        startWebNew(activity, path, false);
    }

    /**
     * @param showCloseButton 是否在右上角显示关闭按钮
     */
    public static void startWebNew(Activity activity, String path, boolean showCloseButton) {
        // webNewUrl drops one leading slash from path, so "/#/cart" and "#/cart" give the same
        // address.
        Intent intent = webIntent(activity, QpWebViewActivity.class, webNewUrl(path));
        intent.putExtra(Constant.BUNDLE.WEB_VIEW_CLOSE_BUTTON, showCloseButton);
        // 订单详情: 回到网页的订单列表时转到原生的订单列表
        if (path.contains("#/orderDetail/")) {
            intent.putExtra(Constant.INTENT_KEY_FROM_TO_WEB, Constant.HTML_PATH_ORDER_DETAIL);
        }
        activity.startActivity(intent);
    }

    /**
     * 打开完整地址的网页
     *
     * @param showCloseButton     是否在右上角显示关闭按钮
     * @param showCloseButtonLeft 是否在左上角显示返回按钮
     */
    public static void startWebUrl(Activity activity, String url, boolean showCloseButton, boolean showCloseButtonLeft) {
        // The address is used exactly as given, and both close-button flags are always put, false
        // included.
        Intent intent = webIntent(activity, QpWebViewActivity.class, url);
        intent.putExtra(Constant.BUNDLE.WEB_VIEW_CLOSE_BUTTON, showCloseButton);
        intent.putExtra(Constant.BUNDLE.WEB_VIEW_CLOSE_BUTTON_LEFT, showCloseButtonLeft);
        activity.startActivity(intent);
    }

    /**
     * 询价单详情; 网页转到询价结果时打开原生的询价结果
     */
    public static void startWebInquiryDetail(Activity activity, String inquiryId) {
        // Builds the address straight from HOST_WEB_NEW, the inquiry-detail path and the id,
        // without webNewUrl, so the id is appended as it is.
        Intent intent = webIntent(activity, QpWebViewActivity.class,
                CompanyApi.HOST_WEB_NEW + Constant.HTML_PATH_INQUIRY_DETAIL + inquiryId);
        intent.putExtra(QpWebViewActivity.PAGE_SOURCE, 2);
        activity.startActivity(intent);
    }

    public static void startWebInquiryDetail(Activity activity, long inquiryId) {
        // 1024L becomes "1024" and then takes the String overload above.
        startWebInquiryDetail(activity, String.valueOf(inquiryId));
    }

    /**
     * 询价单列表
     *
     * @param type 8 全部, 1 报价中, 0 已报价, -3 待补录, 4 已失效
     */
    public static void startWebInquiryList(Activity activity, int type) {
        // Type 1 opens "appdist/index.html#/inquiryList/1" through startWebNew, with the
        // close-button flag false.
        startWebNew(activity, "appdist/index.html#/inquiryList/" + type);
    }

    /**
     * 我的优惠券, 左上角显示返回按钮
     */
    public static void startWebMyCoupon(Activity activity) {
        // Unlike startWebNew, no close-button flag is put; the page is marked with "my_coupon"
        // under INTENT_KEY_FROM_TO_WEB instead.
        Intent intent = webIntent(activity, QpWebViewActivity.class, webNewUrl("#/mineCoupon/0"));
        intent.putExtra(Constant.INTENT_KEY_FROM_TO_WEB, "my_coupon");
        activity.startActivity(intent);
    }

    /**
     * 活动页(CompanyApi.HOST_WEB 下), 活动页转到发布询价时关闭
     */
    public static void startWebOfPromotion(Activity activity, String page) {
        Intent intent = webIntent(activity, QpWebViewActivity.class, CompanyApi.HOST_WEB + page);
        // Marks the page with "PROMOTION" under INTENT_KEY_WEB_BIZ_TYPE; the address is built as
        // in startWeb.
        intent.putExtra(Constant.INTENT_KEY_WEB_BIZ_TYPE, "PROMOTION");
        activity.startActivity(intent);
    }

    /**
     * 在线客服会话页: 只保留一个页面, 页面里的文件用系统下载
     */
    public static void startWebSocket(Activity activity, String url) {
        // A null description adds no query parameter.
        startWebSocket(activity, url, null);
    }

    /**
     * @param description 咨询内容, 作为 description 参数交给会话页
     */
    public static void startWebSocket(Activity activity, String url, String description) {
        if (!TextUtils.isEmpty(description)) {
            // Uses & when the URL already has a query, so "chat?id=1" with "a b" becomes
            // "chat?id=1&description=a%20b". Uri.encode percent-encodes the text.
            url += (url.contains("?") ? "&" : "?") + "description=" + Uri.encode(description);
        }
        // Opens QpSingleTaskWebViewActivity rather than QpWebViewActivity, under the same URL key.
        activity.startActivity(webIntent(activity, QpSingleTaskWebViewActivity.class, url));
    }

    private static String webNewUrl(String path) {
        // Removes only one slash, so "//x" becomes "/x"; path must be non-null.
        return CompanyApi.HOST_WEB_NEW + (path.startsWith("/") ? path.substring(1) : path);
    }

    private static Intent webIntent(Activity activity, Class<? extends Activity> page, String url) {
        Intent intent = new Intent(activity, page);
        // The key is always QpWebViewActivity.WEB_URL, whichever page class is passed.
        intent.putExtra(QpWebViewActivity.WEB_URL, url);
        return intent;
    }
}
