/*
 * Shows each quote in a list row and lets the user add the quoted stock item to a cart or remove
 * it, keeping a local record in a cache of which stock ids are in the cart. getView binds a reused
 * row holder and fills in brand, price, discount, remark, delivery details and an optional
 * picture, then labels the cart button from that record. Tapping the button looks the item up
 * under the key "PARTS_TO_SHOPCART": a match asks for confirmation and then posts a remove request
 * with the stored cart id, and no match posts an add request. After a successful reply the cached
 * list is changed, written back, and notifyDataSetChanged redraws the rows so every button shows
 * the new state.
 */
package melsaLio.newpostinquiry.adapter;

import adapter.ListItemAdapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import torvera.BizUtils;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvorix.app.R;

import configs.CompanyApi;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import network.QpServiceManager;

import okhttp3.Call;

import org.json.JSONObject;

import melsaLio.newpostinquiry.bean.AddtoCart;
import melsaLio.newpostinquiry.bean.DLAddtoCart;
import melsaLio.newpostinquiry.bean.PartsIdInFo;
import melsaLio.newpostinquiry.bean.SaveCarTypeList;
import melsaLio.newpostinquiry.bean.QuoteDetailDTO;

import selviRa.networkframe.OkClientUtils;

import utilities.ACache;
import utilities.DisplayUtil;
import utilities.ImageLoadHelper;
import utilities.ImageTools;

import views.TipsDialog;

/**
 * QuoteResultAdapter 报价结果展示
 */
public class QuoteResultAdapter extends ListItemAdapter<QuoteDetailDTO> {

    /**
     * Used to inflate rows, load drawables and colors, show toasts and open the cache.
     */
    private Context mContext;//上下文
    /**
     * Sent unchanged as the invoiceType parameter of every add request.
     */
    private int invoiceType;//发票
    /**
     * Supplies the car type id and VIN sent with every add request.
     */
    private SaveCarTypeList saveCarType;
    /**
     * The owning activity, needed as the parent of the remove-confirmation dialog.
     */
    private Activity mActivity;//上下文
    /**
     * Holds the list of PartsIdInFo under "PARTS_TO_SHOPCART", which the button label, the add
     * path and the remove path all read.
     */
    private ACache mAcache;//缓存
    /**
     * Working copy of the cached cart entries, each pairing a stock id with the cart id the server
     * returned. Each lookup replaces it with a fresh read from the cache, and the add and remove
     * callbacks change it and then write it back.
     */
    private ArrayList<PartsIdInFo> partsIdList;




    /**
     * Supplier ids, as strings, whose quotes get the resting marker. This may be null or empty,
     * and then no row shows the marker.
     */
    private ArrayList<String> NotShipSupplierIdList;
    /**
     * @param context 上下文
     */
    public QuoteResultAdapter(Activity activity,Context context,SaveCarTypeList saveCarType,
                              int invoiceType,ArrayList<String> NotShipSupplierIdList) {
        super(context);
        this.mContext = context;
        this.saveCarType = saveCarType;
        this.invoiceType = invoiceType;
        this.mActivity = activity;
        // The cache is opened once per adapter, and all cart state passes through this instance.
        mAcache = ACache.get(mContext);
        this.NotShipSupplierIdList = NotShipSupplierIdList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so only a new view is inflated and given a holder, and the holder
        // stores itself as the view's tag. A recycled view keeps its old holder, so each field
        // below is set in both branches, or an earlier item's values would stay visible.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.iteam_offertheresult, null);
            new QuoteResultView(convertView);
        }
        QuoteResultView myview = (QuoteResultView) convertView.getTag();
        final QuoteDetailDTO item = getItem(position);
        //======================== 品牌 厂商===========================================
        if (BizUtils.getFactoryType(item.getFactoryType()).equals(item.getPartsBrandName())) {
            String brands =  BizUtils.getFactoryType(item.getFactoryType())+" "+item.getPlaceOfOrigin();
            myview.factoryType.setText(brands);
        } else {
            String brands =  BizUtils.getFactoryType(item.getFactoryType()) + " "+ item.getPartsBrandName()+" "+ item.getPlaceOfOrigin();
            myview.factoryType.setText(Html.fromHtml(brands));
        }
        //======================== 品牌 厂商===========================================
        //======================== 报价 优惠价格===========================================
        myview.quotePrice.setText("￥:"+DisplayUtil.num2Decimal(Double.valueOf(item.getQuotePrice())));
        // A zero discount clears the text so a recycled row does not keep the previous item's
        // discount.
        if (item.getFavourablePrice() != 0) {
            myview.ouponmoneny.setText("优惠￥："+DisplayUtil.num2Decimal(Double.valueOf(item.getFavourablePrice())));
        }else {
            myview.ouponmoneny.setText("");
        }
        //======================== 报价 优惠价格===========================================
        //======================== 备注 ===========================================
        myview.remark.setText("备注:"+item.getRemark());
        //======================== 备注 ===========================================
        //======================== 是否添加到购物车 ===========================================
        setShopCartICon(myview,item);
        //======================== 是否添加到购物车 ===========================================
        //======================== 对接交货地，报价日期，质保等等信息 ===========================================
        setDataMsg(myview,item);
        //======================== 对接交货地，报价日期，质保等等信息 ===========================================
        //======================== 对接图片 是否显示===========================================
        if (item.getPictures().size()>0) {
            ImageLoadHelper.displayImage2Url(item.getPictures().get(0),myview.photoImage);
            // The drawable the image view shows when clicked is the one opened full screen.
            myview.photoImage.setVisibility(View.VISIBLE);
            myview.photoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageTools.setImageFullScreen(mContext,((ImageView) view).getDrawable(),0);
                }
            });
        }else {
            myview.photoImage.setVisibility(View.GONE);
        }
        //======================== 对接图片 是否显示===========================================
        //======================== 加入到购车 ===========================================
        myview.shopcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeOrAddPartsToCarts(item);
            }
        });
        //======================== 加入到购车 ===========================================
        return convertView;
    }


    //======================== 加入购物车判断和操作按钮===========================================
    private void removeOrAddPartsToCarts(final QuoteDetailDTO quotedtList){
        // The scan has no break, so if a stock id appears twice, the last match supplies the cart
        // id. With no cache entry at all, the item counts as not in the cart and is added
        // directly.
        if (mAcache.getAsObject("PARTS_TO_SHOPCART")!=null) {//如果存在
           partsIdList =(ArrayList) mAcache.getAsObject("PARTS_TO_SHOPCART");
            long cartId = 0;//购物车id
            int idexInList = 0;//id所在的位置
            boolean isExist = false;//是否存在
            for (int i = 0; i < partsIdList.size(); i++) {
                if (partsIdList.get(i).getStockId() == quotedtList.getStockId()) {
                    cartId = partsIdList.get(i).getPartIdinCart();
                    idexInList = i;
                    isExist = true;
                }
            }
            // Removal is not immediate: the request is sent only from the dialog's confirm click.
            if(isExist){//存在
                final long finalCartId = cartId;
                final int finalIdexInList = idexInList;
                new TipsDialog(mActivity, "温馨提示", "确定从购物车中移除该商品吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //从购物车或者列表中移除
                        removefromCart(finalCartId,finalIdexInList);
                    }
                }).show();
            }else {//不存在
                addtoCart(quotedtList);
            }
        }else {//不存在
            addtoCart(quotedtList);
        }
    }
    //======================== 加入购物车判断和操作按钮===========================================

    //======================== 设置加入购物车按钮是否存在===========================================
    private void setShopCartICon(QuoteResultView holder, QuoteDetailDTO quotedtList) {
        // The same stock id lookup as the click path chooses the icon and label, so the button
        // agrees with what a tap will do. The background color is the same in all three branches.
        if (mAcache.getAsObject("PARTS_TO_SHOPCART")!=null) {//存在
            partsIdList = (ArrayList)mAcache.getAsObject("PARTS_TO_SHOPCART");
            boolean isExist = false;
            for (int i = 0; i < partsIdList.size(); i++) {
                if (partsIdList.get(i).getStockId() == quotedtList.getStockId()) {
                   isExist = true;
                }
            }
            if (isExist) {//存在
                setSHopCartIConChange(holder,R.drawable.joiningof,"已加入", R.color.btr_pink_fee8ea);
            }else {//不存在
                setSHopCartIConChange(holder,R.drawable.shoppingtrolley,"加入购物车",R.color.btr_pink_fee8ea);
            }
        }else {//不存在
            setSHopCartIConChange(holder,R.drawable.shoppingtrolley,"加入购物车",R.color.btr_pink_fee8ea);
        }
    }
    private void setSHopCartIConChange(QuoteResultView holder,int res,String content,int colorId) {
        // The icon is placed on the right side of the button text at its minimum size.
        Drawable icon = mContext.getResources().getDrawable(res);
        icon.setBounds(0, 0, icon.getMinimumWidth(),icon.getMinimumHeight());//必须设置图片大小，否则不显示
        holder.shopcart.setCompoundDrawables(null,null,icon, null); //设置右图标
        holder.shopcart.setText(content);
        holder.baseoupon.setBackgroundColor(mContext.getResources().getColor(colorId));
    }
    //======================== 设置加入购物车按钮是否存在===========================================

    //======================== 加入到购车 ===========================================
    private void addtoCart(final QuoteDetailDTO quotedtList){
        // The stock id is wrapped in a one-element list that Gson turns into a JSON array string,
        // so stock id 42 is sent as ["42"].
        ArrayList<String> stockIdList = new ArrayList<String>();
        stockIdList.add(String.valueOf(quotedtList.getStockId()));
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("carTypeId", "" + saveCarType.getCarTypeId());
        params.put("invoiceType", String.valueOf(invoiceType));
        params.put("remark", quotedtList.getRemark());
        params.put("platform", "3");
        params.put("vinCode", saveCarType.getVinCode());
        params.put("supplierStockIds", new Gson().toJson(stockIdList));
        // The request carries the session cookie from QpServiceManager, and its result is handled
        // only in the callback below.
        OkClientUtils.getOkHttpClientCookie(CompanyApi.add2Cart(), params,QpServiceManager.getCookieMemory(), new OkClientUtils.OnOkCallBack() {
            @Override
            public void Ok(JSONObject json) {
                // Only state 0 with a successful data flag changes anything. Any other reply
                // leaves the cache and the button as they were, with no message.
                if (json.optInt("state")==0) {
                    DLAddtoCart parts = new Gson().fromJson(json.toString(),DLAddtoCart.class);
                    AddtoCart result=parts.getData();
                    if(result.isSuccess()){//是否成功
                        //如果成功刷新页面，如果存在缓存，然后添加到本地缓存中
                        judgeWhetherAddPartsInfo(quotedtList,result);
                    }
                }
            }
            // On a network failure a message is shown, and the button keeps its current state.
            @Override
            public void No(Call call, Exception e) {
                Toast.makeText(mContext, "加入购物车失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
    //如果成功刷新页面，如果存在缓存，然后添加到本地缓存中
    private void judgeWhetherAddPartsInfo(QuoteDetailDTO quotedtList,AddtoCart result) {
        // The cache is read again before adding, so a stock id already recorded is not stored
        // twice. With no cached list, the in-memory list is reused or created, the entry is added,
        // and this first write creates the cache entry.
        if (mAcache.getAsObject("PARTS_TO_SHOPCART")!=null) {//如果存在
            partsIdList = (ArrayList)mAcache.getAsObject("PARTS_TO_SHOPCART");
            boolean isExist = false;
            for (int i = 0; i < partsIdList.size(); i++) {
                if (partsIdList.get(i).getStockId() == quotedtList.getStockId()) {
                    isExist = true;
                }
            }
            if (!isExist) {
                addPartsIdInfoToFile(quotedtList,result);
            }
        }else {//不存在
            if (partsIdList==null) {
                partsIdList = new ArrayList<>();
            }
            addPartsIdInfoToFile(quotedtList,result);
        }
        // The rows are redrawn even when nothing was added, so setShopCartICon runs again against
        // the cache.
        notifyDataSetChanged();
    }
    //添加到Acahe中
    private void addPartsIdInfoToFile(QuoteDetailDTO quotedtList, AddtoCart result) {
        // result.getModel() is stored as the cart id that a later removal sends back to the
        // server.
        PartsIdInFo partsIdInfo = new PartsIdInFo(quotedtList.getStockId(), result.getModel());
        partsIdList.add(partsIdInfo);
        // The whole list is written back, replacing the previously cached value.
        mAcache.put("PARTS_TO_SHOPCART",partsIdList);
    }
    //======================== 加入到购车 ===========================================

    //======================== 从购物车中移除 ===========================================
    private void removefromCart(final long partIdInCart,final int index){
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The server removes by cart id, not by stock id.
        params.put("cartId", String.valueOf(partIdInCart));
        OkClientUtils.getOkHttpClientCookie(CompanyApi.removefromCart(), params, QpServiceManager.getCookieMemory(),new OkClientUtils.OnOkCallBack() {
            @Override
            public void Ok(JSONObject json) {
                if (json.optInt("state")==0) {
                    DLAddtoCart parts = new Gson().fromJson(json.toString(),DLAddtoCart.class);
                    if (parts.getData().isSuccess()) {
                        // Only the first entry with a matching cart id is dropped. This uses the
                        // list loaded by the lookup in removeOrAddPartsToCarts before the dialog
                        // was shown.
                        for (int i = 0; i < partsIdList.size(); i++) {
                            if (partsIdList.get(i).getPartIdinCart() == partIdInCart) {
                                partsIdList.remove(i);
                                break;
                            }
                        }
                        mAcache.put("PARTS_TO_SHOPCART",partsIdList);
                        notifyDataSetChanged();
                    }
                }
            }
            @Override
            public void No(Call call, Exception e) {
                Toast.makeText(mContext, "移除失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
    //======================== 从购物车中移除 ===========================================

    //======================== 对接交货地，报价日期，质保等等信息 ===========================================
    private void setDataMsg(QuoteResultView holder,QuoteDetailDTO quotedtList){
        //交货地
        if (TextUtils.equals(quotedtList.getDeliveryPlace(),"")) {
            // The field is hidden only when the value equals "". Otherwise it is shown with a
            // trailing "|" as a separator before the next field.
            holder.deliveryPlace.setVisibility(View.GONE);
        }else {
            holder.deliveryPlace.setText(quotedtList.getDeliveryPlace()+"|");
            holder.deliveryPlace.setVisibility(View.VISIBLE);
        }
        //质保
        if (TextUtils.equals(quotedtList.getGuaranteePeriod(),"")) {
            // The warranty is shown as a number of months, so "12" becomes "12个月".
            holder.warranty.setVisibility(View.GONE);
        }else {
            holder.warranty.setText(quotedtList.getGuaranteePeriod()+"个月");
            holder.warranty.setVisibility(View.VISIBLE);
        }
        //到货日期
        if (quotedtList.getTransitTime() == 0) {
            holder.arriveDay.setVisibility(View.GONE);
        }else {
            holder.arriveDay.setText(quotedtList.getTransitTime()+"天");
            holder.arriveDay.setVisibility(View.VISIBLE);
        }
        //显示包退先行赔
        if (quotedtList.isWorryFreeReturn()) {
            holder.returngoods.setVisibility(View.VISIBLE);
        }else {
            holder.returngoods.setVisibility(View.GONE);
        }
        //显示休息中
        boolean isShowGray = false;
        // The supplier id is converted to a string before it is compared with each entry. The scan
        // does not stop at a match, but the result is the same.
        if (NotShipSupplierIdList!=null&&NotShipSupplierIdList.size()>0) {
            for (int i = 0; i < NotShipSupplierIdList.size(); i++) {
                if (NotShipSupplierIdList.get(i).equals(String.valueOf(quotedtList.getSupplierId()))) {
                    isShowGray = true;
                }
            }
        }
        if (isShowGray) {
            holder.tv_rest.setVisibility(View.VISIBLE);
        }else {
            holder.tv_rest.setVisibility(View.GONE);
        }
    }
    //======================== 对接交货地，报价日期，质保等等信息 ===========================================

    /**
     * 内部类，存放缓存的View
     */
    public class QuoteResultView {
        TextView deliveryPlace;//交货地
        TextView factoryType;//品牌厂商
        TextView warranty;//质保
        TextView arriveDay;//到货日期
        TextView quotePrice;//报价
        TextView ouponmoneny;//优惠价格
        TextView remark;//备注
        ImageView photoImage;//图片
        TextView returngoods;//包退先赔
        TextView shopcart;//购物车
        TextView tv_rest;//显示休息
        RelativeLayout baseoupon;//背景
        /**
         * Each child is looked up once when the row is first inflated.
         */
        public QuoteResultView(View convertView) {
            this.deliveryPlace = (TextView) convertView.findViewById(R.id.offerresult_deliveryPlace);
            this.factoryType = (TextView) convertView.findViewById(R.id.offerresult_factoryType);
            this.warranty = (TextView) convertView.findViewById(R.id.offerresult_protect);
            this.arriveDay = (TextView) convertView.findViewById(R.id.offerresult_transitTime);
            this.quotePrice = (TextView) convertView.findViewById(R.id.offerresult_moneny);
            this.ouponmoneny = (TextView) convertView.findViewById(R.id.offerresult_ouponmoneny);
            this.remark = (TextView) convertView.findViewById(R.id.offerresult_mono);
            this.photoImage = (ImageView) convertView.findViewById(R.id.offerresult_photo);
            this.returngoods = (TextView) convertView.findViewById(R.id.offerresult_worryFreeReturn);
            this.shopcart = (TextView) convertView.findViewById(R.id.offerresult_addtocart);
            this.tv_rest = (TextView) convertView.findViewById(R.id.offerresult_rest);
            this.baseoupon = (RelativeLayout) convertView.findViewById(R.id.rl_baseoupon);
            // Storing the holder as the tag is what lets getView read it back for recycled views.
            convertView.setTag(this);
        }
    }
}
