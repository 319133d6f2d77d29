/*
 * Renders one row per requested part in an inquiry: a running number, the part name, its attribute
 * values joined into one line, a picture grid, a remark, and below them sub-rows built from the
 * part's quotes. The cart's stock entries are read once from ACache under "PARTS_TO_SHOPCART" into
 * mPartsIdList. A quote sub-row is filled in only when its stockId matches a cart entry, and its
 * cart area opens a dialog that asks the server to remove that entry. On success the entry is
 * dropped from mPartsIdList, the list is written back to the cache and the adapter redraws, so the
 * sub-row comes back empty.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import torvera.BizUtils;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.dorvorix.app.R;

import configs.CompanyApi;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import model.InquiryDetailPartsAttrValueDTOs;

import network.QpServiceManager;

import okhttp3.Call;

import org.json.JSONObject;

import melsaLio.newpostinquiry.bean.AddtoCart;
import melsaLio.newpostinquiry.bean.DLAddtoCart;
import melsaLio.newpostinquiry.bean.PartsIdInFo;
import melsaLio.newpostinquiry.bean.SaveCarTypeList;
import melsaLio.newpostinquiry.bean.SaveParts;
import melsaLio.newpostinquiry.bean.QuoteDetailDTO;

import selviRa.networkframe.OkClientUtils;

import utilities.ACache;
import utilities.DisplayUtil;
import utilities.ImageLoadHelper;
import utilities.ImageTools;

import views.PanGridView;
import views.TipsDialog;

public class PartsListsAdapter extends ListItemAdapter<SaveParts> {
	private ACache mACache ;
	private SaveCarTypeList mSaveCarType;
	private String mInvoiceType;
	/**
	 * Shared by rendering and removal: setRapidQuotationView treats null and empty alike, and
	 * removefromCart shrinks it and stores it back under the same cache key.
	 */
	private ArrayList<PartsIdInFo> mPartsIdList;
	
	private OnPositionListener mOnPositionListener;
	private Activity mActivity;
	/**
	 * Host callbacks; changePosition receives the adapter position of the row whose change area
	 * was tapped.
	 */
	public interface OnPositionListener {
		void changePosition(int position);

		void removePosition(int position);
	}

	public PartsListsAdapter(Context context, Activity activity, ACache aCache,OnPositionListener positionListener, SaveCarTypeList saveCarType, String mInvoiceType) {
		super(context);
		this.mACache = aCache;
		this.mOnPositionListener = positionListener;
		this.mSaveCarType = saveCarType;
		this.mInvoiceType = mInvoiceType;
		this.mActivity = activity;
		// Read only here, so the adapter sees the cart as it was at construction plus the removals
		// it makes itself.
		this.mPartsIdList = (ArrayList<PartsIdInFo>) mACache.getAsObject("PARTS_TO_SHOPCART");/*获取购物车中商品ID*/
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			convertView = View.inflate(getContext(), R.layout.iteam_newpostinquirylist, null);
			// The holder stores itself as the view's tag, so the result needs no variable and
			// getTag below returns it for new and recycled views alike.
			new PartsListHolderView(convertView);
		}
		PartsListHolderView holderView = (PartsListHolderView) convertView
				.getTag();

		setTopListView(holderView, getItem(position), position);
		// Rebound on every bind so a recycled view reports its current position, not the one it
		// was first built for.
		holderView.changpartsView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				mOnPositionListener.changePosition(position);
			}
		});

		return convertView;
	}

	private void setRapidQuotationView(PartsListHolderView holderView,SaveParts item) {
		// Sub-rows are rebuilt from scratch on each bind after panListView is cleared, because a
		// recycled row still holds the previous item's sub-rows and they would pile up otherwise.
		ArrayList<QuoteDetailDTO> quoteDetailDTOs = item.getQuotationdata();// 快速报价
		/* 判断是否在购物车 */
		holderView.panListView.removeAllViews();// 清空View

		// With a non-empty cart, each quote adds one sub-row per cart entry. For example, 2 quotes
		// and 3 entries add 6 sub-rows, and only those whose stockIds match show any content.
		if (quoteDetailDTOs != null && quoteDetailDTOs.size() > 0) {
			for (int i = 0; i < quoteDetailDTOs.size(); i++) {
				if (mPartsIdList != null && !mPartsIdList.isEmpty()) {
					for (int j = 0; j < mPartsIdList.size(); j++) {
						/* 判断是否在购物车,在就显示,否则就否 */
						holderView.listTitle.setVisibility(View.GONE);

						if (quoteDetailDTOs.get(i).getStockId() == mPartsIdList.get(j).getStockId()) {/*判断stockId跟PartsId是否一致*/
							setListViewData(holderView, quoteDetailDTOs, item, i, true);/*设置类表，并设置可删除*/

						} else {
							setListViewData(holderView, quoteDetailDTOs, item, i, false);/*设置类表，但不可删除*/
						}
					}
				} else {/*购物车为空的时候、显示发布询价单，尽快给您报价*/					
					// With an empty or absent cart no sub-rows are added and the red prompt is
					// shown instead, once per quote, with the same result each time.
					holderView.listTitle.setVisibility(View.VISIBLE);
					holderView.listTitle.setText("发布询价单，尽快给您报价");
					holderView.listTitle.setTextColor(0xFFFF0000);
				}
			}
			
		} else {/*没有报价的时候、显示发布询价单，尽快给您报价*/
			holderView.listTitle.setVisibility(View.VISIBLE);
			holderView.listTitle.setText("发布询价单，尽快给您报价");
			holderView.listTitle.setTextColor(0xFFFF0000);
		}

	}
	
	
	/*设置类表，并判断是否可删除*/
	private void setListViewData(PartsListHolderView holderView,
			final ArrayList<QuoteDetailDTO> quoteDetailDTOs, final SaveParts item, final int position, boolean isAddToCart) {
		
		// A new view is inflated on every call, so listeners and images never carry over from an
		// earlier bind.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.iteam_offertheresult, null);
		
		LinearLayout basesLayout = (LinearLayout) view.findViewById(R.id.offerresult_baselayout);/*基本布局*/		
		TextView deliveryPlace = (TextView) view.findViewById(R.id.offerresult_deliveryPlace);/*发货地址*/
		TextView factoryType = (TextView) view.findViewById(R.id.offerresult_factoryType);/*原厂类型*/
		TextView protect = (TextView) view.findViewById(R.id.offerresult_protect);/*保质期*/
		TextView transitTime = (TextView) view.findViewById(R.id.offerresult_transitTime);/*运输时间*/
		TextView worryFreeReturn = (TextView) view.findViewById(R.id.offerresult_worryFreeReturn);/*放心退*/
		TextView mono = (TextView) view.findViewById(R.id.offerresult_mono);/*备注*/
		TextView moneny = (TextView) view.findViewById(R.id.offerresult_moneny);/*报价金额*/	
		TextView ouponmoneny = (TextView) view.findViewById(R.id.offerresult_ouponmoneny);/*优惠金额*/
		TextView addtocart = (TextView) view.findViewById(R.id.offerresult_addtocart);/*移除购物车*/
		RelativeLayout baseoupon = (RelativeLayout) view.findViewById(R.id.rl_baseoupon);
		
		ImageView photo = (ImageView) view.findViewById(R.id.offerresult_photo);/*商品图标*/
		TextView rest = (TextView) view.findViewById(R.id.offerresult_rest);
		if(isAddToCart){
			basesLayout.setVisibility(View.VISIBLE);	
			
			// If the factory-type label equals the brand name, the brand is not repeated. Label
			// "A", brand "A", origin "B" shows "AB", while brand "C" would show "ACB". The result
			// is parsed as HTML.
			if (BizUtils
					.getFactoryType(quoteDetailDTOs.get(position)
							.getFactoryType()).equals(
									quoteDetailDTOs.get(position)
											.getPartsBrandName())) {
				factoryType.setText(Html.fromHtml(BizUtils
						.getFactoryType(quoteDetailDTOs
								.get(position).getFactoryType())
						+ quoteDetailDTOs.get(position)
								.getPlaceOfOrigin()));
			} else {
				factoryType
						.setText(Html.fromHtml(BizUtils
								.getFactoryType(quoteDetailDTOs
										.get(position)
										.getFactoryType())
								+ quoteDetailDTOs.get(position)
										.getPartsBrandName()
								+ quoteDetailDTOs.get(position)
										.getPlaceOfOrigin()));
			}
			
			// Only an exactly empty guarantee period hides the field; any other value is shown as
			// a month count.
			if (TextUtils.equals(quoteDetailDTOs.get(position)
					.getGuaranteePeriod(), "")) {
				protect.setVisibility(View.GONE);
			} else {
				protect.setVisibility(View.VISIBLE);
				protect.setText("保质期:"
						+ quoteDetailDTOs.get(position)
								.getGuaranteePeriod()
						+ "个月");
			}
			// The quote price is converted with Double.valueOf and formatted by num2Decimal.
			moneny.setText("￥:"+ DisplayUtil
					.num2Decimal(Double.valueOf(quoteDetailDTOs.get(
							position).getQuotePrice())));

			
			// A discount of exactly 0.0 leaves the discount text blank instead of showing a zero
			// amount.
			if (quoteDetailDTOs.get(position)
					.getFavourablePrice() == 0.0) {
				ouponmoneny.setText("");
			} else {
				ouponmoneny
						.setText("优惠￥："
								+ DisplayUtil
										.num2Decimal(quoteDetailDTOs
												.get(position)
												.getFavourablePrice()));
										}

			// Only the first picture is displayed. The bitmap is loaded in the background and,
			// once loaded, captured for the full-screen view on tap.
			if(quoteDetailDTOs.get(position)
					.getPictures().size()>0){
				// displayImage2Url fills the thumbnail, while the separate loadImage call below
				// fetches the same first URL so the decoded bitmap can back the full-screen view.
				ImageLoadHelper.displayImage2Url(quoteDetailDTOs.get(position)
						.getPictures().get(0), photo);
				final ImageView photoView = photo;
				ImageLoader.getInstance().loadImage(
						quoteDetailDTOs.get(position).getPictures().get(0), new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
				final BitmapDrawable bitmapDrawable = new BitmapDrawable(
						bitmap); 
								
				// Attached only once the bitmap arrives, so until then tapping the picture does
				// nothing.
				photoView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						ImageTools.setImageFullScreen(mContext, bitmapDrawable, 0);
					}
				});	
					}
				});
		}					

			Drawable drawable= mContext.getResources().getDrawable(R.drawable.joiningof);
			// setCompoundDrawables draws using the drawable's own bounds, so they must be set
			// first or the icon will not appear.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			addtocart.setCompoundDrawables(null,null, drawable, null);
			addtocart.setText("已加入");

			baseoupon.setBackgroundColor(mContext.getResources().getColor(R.color.btr_pink_fee8ea));
			// Tapping the cart area only opens a confirmation dialog; removal happens when its
			// confirm button is pressed.
			baseoupon.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					TipsDialog dialog = new TipsDialog(mActivity, "温馨提示", "确定从购物车中移除该商品吗？",
							new View.OnClickListener() {						
								@Override
								public void onClick(View arg0) {
									// This branch runs only when this quote's stockId matched a
									// cart entry, so removefromCart always has an entry to find
									// here.
									removefromCart(position,quoteDetailDTOs);
								}
							});
					dialog.show();
				}
			});



			mono.setText("备注:"+ quoteDetailDTOs.get(position).getRemark());

			if (TextUtils.isEmpty(quoteDetailDTOs.get(position)
					.getDeliveryPlace())) {
				deliveryPlace.setVisibility(View.GONE);
			} else {
				deliveryPlace.setVisibility(View.VISIBLE);
				deliveryPlace
						.setText(quoteDetailDTOs.get(position)
								.getDeliveryPlace()
								+ "|");
			}

			// The transit time is hidden only when its string form is empty; otherwise it is shown
			// with the unit for days.
			if (TextUtils.equals(String.valueOf(quoteDetailDTOs.get(position)
					.getTransitTime()), "")) {
				transitTime.setVisibility(View.GONE);
			} else {
				transitTime.setVisibility(View.VISIBLE);
				transitTime
						.setText(quoteDetailDTOs.get(position)
								.getTransitTime()
								+ "天");
			}

			if (quoteDetailDTOs.get(position).isWorryFreeReturn()) {
				worryFreeReturn.setVisibility(View.VISIBLE);
			} else {
				worryFreeReturn.setVisibility(View.GONE);
			}
			boolean isResl = false;
			// The "rest" marker is shown when this quote's supplier id, compared as a string,
			// appears in the part's not-ship supplier list. The loop scans the whole list without
			// stopping early.
			if (item.getNotShipSupplierIdList() != null
					&& item.getNotShipSupplierIdList().size() > 0) {
				for (int j = 0; j < item
						.getNotShipSupplierIdList().size(); j++) {
					if (item.getNotShipSupplierIdList()
							.get(j)
							.equals(String
									.valueOf(quoteDetailDTOs.get(
													position)
													.getSupplierId())))
						isResl = true;
				}
			}
			if (isResl) {
				rest.setVisibility(View.VISIBLE);
			} else {
				rest.setVisibility(View.GONE);
			}

		}else{
			// A sub-row whose stockId did not match is still added, but with its content hidden.
			basesLayout.setVisibility(View.GONE);

		}

		// Sub-rows are appended in call order, so they follow the quote order and, within each
		// quote, the cart-entry order.
		holderView.panListView.addView(view);

	}
	
	/**
	 * Asks the server to add one quoted stock to the cart. supplierStockIds is a JSON array of one
	 * string id, so stock id 42 is sent as ["42"], together with the car type, VIN and invoice
	 * type kept by the adapter.
	 */
	private void addtoCart(final QuoteDetailDTO item){		
		final ArrayList<String> stocks = new ArrayList<String>();
		stocks.add(String.valueOf(item.getStockId()));

		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put("carTypeId", mSaveCarType.getCarTypeId() + "");
		map.put("invoiceType", mInvoiceType);
		map.put("remark", item.getRemark());
		map.put("platfrom", "3");
		map.put("vinCode", mSaveCarType.getVinCode());
		map.put("supplierStockIds", new Gson().toJson(stocks));

		OkClientUtils.getOkHttpClientCookie(CompanyApi.add2Cart(), map, QpServiceManager.getCookieMemory(),new OkClientUtils.OnOkCallBack() {
			@Override
			public void Ok(JSONObject data) {		
				// Only state 0 with a successful payload marks the quote as in the cart, stores
				// the returned cart id and redraws the list.
				if(data.optInt("state") == 0){
					AddtoCart addtoCart = new Gson().fromJson(
							data.toString(), DLAddtoCart.class).getData();
					if (addtoCart.isSuccess()) {
						Toast.makeText(mContext, "添加成功", Toast.LENGTH_LONG).show();
						item.setAddtoCart(true);
						item.setGoodIncartId(addtoCart.getModel());
						PartsListsAdapter.this.notifyDataSetChanged();
					}
				}

			}
			@Override
			public void No(Call call, Exception e) {

			}
		});

	}
	
	/*从购物车中删除*/
	private void removefromCart(final int position,final ArrayList<QuoteDetailDTO> quoteDetailDTOs){
		long partId = 0;
		int index = 0;
		// The list is scanned to the end, so if several entries share the stockId the last one
		// supplies both the cart id and the index to remove.
		for(int i=0;i<mPartsIdList.size();i++){
			if(quoteDetailDTOs.get(position).getStockId() == mPartsIdList.get(i).getStockId()){
				partId = mPartsIdList.get(i).getPartIdinCart();
				index = i;
			}
		}
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put("cartId", String.valueOf(partId));	
		final int indexs = index;
		// The request is keyed by the cart id, not the stock id; the list index is captured in a
		// final copy for the callback.
		OkClientUtils.getOkHttpClientCookie(CompanyApi.removefromCart(), map, QpServiceManager.getCookieMemory(),new OkClientUtils.OnOkCallBack() {
			@Override
			public void Ok(JSONObject data) {		
				if(data.optInt("state") == 0){
					AddtoCart addtoCart = new Gson().fromJson(
							data.toString(), DLAddtoCart.class).getData();
					if (addtoCart.isSuccess()) {
						// The entry is removed locally and the cache is rewritten so that later
						// reads of "PARTS_TO_SHOPCART" agree, then the redraw rebuilds every row
						// without it.
						mPartsIdList.remove(indexs);
						mACache.put("PARTS_TO_SHOPCART", mPartsIdList);
						PartsListsAdapter.this.notifyDataSetChanged();
					}
				}

			}
			@Override
			public void No(Call call, Exception e) {

			}
		});

		
	}

	private void setTopListView(final PartsListHolderView holderView, SaveParts item,
			final int position) {
		String attrVal = "";
		// Numbers are 1-based: position 0 is shown as "1".
		holderView.number.setText((position + 1) + "");
		holderView.productName.setText(item.getPartsName());

		List<InquiryDetailPartsAttrValueDTOs> inquiryDetailPartsAttrValueDTOs = item
				.getInquiryDetailPartsAttrValueDTOs();

		if (inquiryDetailPartsAttrValueDTOs != null && inquiryDetailPartsAttrValueDTOs.size() > 0) {
			for (int i = 0; i < inquiryDetailPartsAttrValueDTOs.size(); i++) {

				// The separator is added before every value after the first. So
				// values "A", "B", "C" give "A \B \C", while "AA", "B" give "AA \B".
				if (attrVal.length() > 0) {
					attrVal = attrVal + " \\";
				}

				attrVal = attrVal
						+ inquiryDetailPartsAttrValueDTOs.get(i).getAttrValue();
			}
		}

		// When there are no attribute values, or all of them are empty, the attribute line is
		// hidden.
		if (attrVal.equals("")) {
			holderView.attribute.setVisibility(View.GONE);
		} else {
			holderView.attribute.setText("属性：" + attrVal);
			holderView.attribute.setVisibility(View.VISIBLE);
		}

		imageViewAdapterisVisible(holderView, item);/*设置Gridview适配*/

		// Only a null remark hides the line; an empty remark still shows the label.
		if (item.getRemark() != null) {
			holderView.memo.setVisibility(View.VISIBLE);
			holderView.memo.setText("备注:" + item.getRemark());
		} else {
			holderView.memo.setVisibility(View.GONE);
		}

		// Quote sub-rows are built last, after the part's own fields are set.
		setRapidQuotationView(holderView, item);/*设置报价单信息*/

	}

	/**
	 * 设置Gridview适配
	 */
	private void imageViewAdapterisVisible(PartsListHolderView holderView,
			SaveParts item) {
		ArrayList<String> pictures = item.getPictures();
		// A new grid adapter is made on every bind and attached only when the part has pictures;
		// otherwise the photo area is simply hidden.
		PotoDownloadAdapter adapter = new PotoDownloadAdapter(getContext());
		if (pictures.size() > 0) {
			adapter.addList(pictures);
			holderView.panGridView.setAdapter(adapter);
			holderView.photoLayout.setVisibility(View.VISIBLE);
		} else {
			holderView.photoLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * Caches the row's child views; a single instance is tied to each inflated row through the
	 * view tag.
	 */
	class PartsListHolderView {
		TextView productName;
		LinearLayout photoLayout;
		TextView attribute;
		PanGridView panGridView;
		TextView memo;
		TextView listTitle;
		LinearLayout panListView;
		LinearLayout changpartsView;
		private TextView number;

		public PartsListHolderView(View convertView) {
			productName = (TextView) convertView
					.findViewById(R.id.iteam_melsalio_name);
			photoLayout = (LinearLayout) convertView
					.findViewById(R.id.iteam_melsalio_Listp);
			attribute = (TextView) convertView
					.findViewById(R.id.iteam_melsalio_attribute);
			panGridView = (PanGridView) convertView
					.findViewById(R.id.iteam_melsalio_gridView);
			memo = (TextView) convertView
					.findViewById(R.id.iteam_melsalio_memo);
			listTitle = (TextView) convertView
					.findViewById(R.id.iteam_listview_title);
			panListView = (LinearLayout) convertView
					.findViewById(R.id.iteam_melsalio_secondlist);
			changpartsView = (LinearLayout) convertView
					.findViewById(R.id.iteam_melsalio_change);
			number = (TextView) convertView
					.findViewById(R.id.iteam_melsalio_number);

			convertView.setTag(this);
		}
	}
}
