/*
 * Renders a sectioned list of HomeListItem rows for promotional goods. Header rows show a module
 * name and an optional see-more link, and normal rows show one product card. Each item's payload
 * object decides what is drawn: headers expect a PlanDTOSBean and cards a LinkDTOSBean with SKU
 * info, and other payloads get no content set. The adapter is itself the click listener for both
 * the see-more text and the cards. On a tap it reads back the bean stored in the view's tag to
 * open a web page.
 */
package main.shoppingmarket.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorvorix.app.R;
import com.dorvorix.app.im.utils.NumberUtil;

import common.image.QpImageLoader;

import java.util.List;

import main.shoppingmarket.bean.HomeGoodData;
import main.shoppingmarket.bean.HomeListItem;

import org.jetbrains.annotations.NotNull;

import utilities.QpNavigateUtil;

public class SectionQuickAdapter extends BaseSectionQuickAdapter<HomeListItem, BaseViewHolder> implements View.OnClickListener {

    Activity mActivity;
    public SectionQuickAdapter(Activity mActivity ,List<HomeListItem> data) {
        // Header rows use the section head layout passed to super, and normal rows use the
        // promoting good layout set below.
        super(R.layout.view_main_list_section_head, data);
        this.mActivity = mActivity;
        this.setNormalLayout(R.layout.item_home_promoting_good);

    }

    @Override
    protected void convertHeader(@NotNull BaseViewHolder helper, @NotNull HomeListItem item) {


        Object owner = item.getObject();
        if (owner instanceof HomeGoodData.PlanDTOSBean) {

            HomeGoodData.PlanDTOSBean planDTOSBean = (HomeGoodData.PlanDTOSBean) owner;

            helper.setText(R.id.tv_header_title, planDTOSBean.getModuleName());

            // The see-more text is hidden when the plan has no keyword link or the keyword is
            // empty. Otherwise it is shown with the keyword as its label.
            if (planDTOSBean.getKeyWord() != null) {
                HomeGoodData.PlanDTOSBean.LinkDTOSBean linkDTOSBean = planDTOSBean.getKeyWord();

                if (TextUtils.isEmpty(linkDTOSBean.getKeyword())) {
                    helper.setVisible(R.id.tv_see_more,false);
                } else {
                    TextView moreBtn = (TextView) helper.getView(R.id.tv_see_more);
                    moreBtn.setText(linkDTOSBean.getKeyword());
                    moreBtn.setVisibility(View.VISIBLE);
                    moreBtn.setOnClickListener(this);
                    // The link bean goes into the tag so that onClick can read the jump link
                    // without looking up a position.
                    moreBtn.setTag(linkDTOSBean);
                }
            } else {
                helper.setVisible(R.id.tv_see_more,false);
            }
        }
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, @NotNull HomeListItem item) {

        Object owner = item.getObject();

        if (owner instanceof HomeGoodData.PlanDTOSBean.LinkDTOSBean) {

            HomeGoodData.PlanDTOSBean.LinkDTOSBean linkDTOSBean = (HomeGoodData.PlanDTOSBean.LinkDTOSBean) owner;

            HomeGoodData.PlanDTOSBean.LinkDTOSBean.SkuInfoBean skuInfoBean = linkDTOSBean.getSkuInfo();

            // Without SKU info, this method sets no card content, listener or tag.
            if (skuInfoBean != null) {

                //绑定点击事件
                View vCard = helper.getView(R.id.vg_card);
                vCard.setOnClickListener(this);
                vCard.setTag(skuInfoBean);

                helper.setText(R.id.tv_name, skuInfoBean.getProductName());

                QpImageLoader.load(getContext(), skuInfoBean.getImageUrl(), R.drawable.pic_bg_default_home_maintain_good, (ImageView) helper.getView(R.id.iv));

                // A SKU that is not on sale shows a fixed message in place of the price and hides
                // the market price.
                if (skuInfoBean.isCanSales()) {

                    if (!TextUtils.isEmpty(skuInfoBean.getSalesPrice())) {
                        helper.setText(R.id.tv_price, "¥" + skuInfoBean.getSalesPrice());
                    } else {
                        helper.setText(R.id.tv_price, "");
                    }

                    // The market price shows only when it converts to a number above zero.
                    // Example: "128.00" gives 128.0 and is shown, while "0" gives 0 and is hidden.
                    if (NumberUtil.toDouble(skuInfoBean.getColleagueUnitPrice()) > 0) {
                        helper.setVisible(R.id.tv_origin_price, true);
                        helper.setText(R.id.tv_origin_price, "市场价¥" + skuInfoBean.getColleagueUnitPrice());
                    } else {
                        helper.setText(R.id.tv_origin_price, "");
                        helper.setGone(R.id.tv_origin_price, true);
                    }

                } else {
                    helper.setText(R.id.tv_price, "该区域暂不销售");
                    helper.setGone(R.id.tv_origin_price, true);
                }
            }
        }


        // Padding is chosen by layout position, headers included: even positions get 10 px on the
        // left only, odd ones 10 px on both sides. Example: position 3 gets padding 10,0,10,0.
        if (helper.getLayoutPosition()%2 == 0) {
            helper.itemView.setPadding(10, 0, 0, 0);
        } else {
            helper.itemView.setPadding(10, 0, 10, 0);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            //大促汇总中，点击查看更多
            case R.id.tv_see_more:
                // The tag is checked by type, so a view with no tag or a different bean does
                // nothing.
                if (v.getTag() instanceof HomeGoodData.PlanDTOSBean.LinkDTOSBean) {
                    HomeGoodData.PlanDTOSBean.LinkDTOSBean linkDTOSBean = (HomeGoodData.PlanDTOSBean.LinkDTOSBean) v.getTag();
                    // A link with an empty jump link opens nothing.
                    if (linkDTOSBean != null && !TextUtils.isEmpty(linkDTOSBean.getJumpLink())) {

                        QpNavigateUtil.startWebUrl(mActivity, linkDTOSBean.getJumpLink(),false,false);

                    }
                }
                break;

            case R.id.vg_card:
                //点击具体商品

                if (v.getTag() instanceof HomeGoodData.PlanDTOSBean.LinkDTOSBean.SkuInfoBean) {
                    HomeGoodData.PlanDTOSBean.LinkDTOSBean.SkuInfoBean skuInfoBean = (HomeGoodData.PlanDTOSBean.LinkDTOSBean.SkuInfoBean) v.getTag();
                    if (skuInfoBean != null) {
                        // Example: skuId 1001 opens
                        // appdist/index.html#/skuDetail/1001?platform=android through startWebNew.
                        String url = "appdist/index.html#/skuDetail/" + skuInfoBean.getSkuId() + "?platform=android";
                        QpNavigateUtil.startWebNew(mActivity, url);
                    }
                }


                break;
            default:
                break;
        }


    }
}
