/*
 * Backs an expandable shopping-cart list in which each group is a Result with its list of Items,
 * and each row shows a check box, name, brand, price and an editable quantity with plus and minus
 * buttons. Group and item check boxes keep the group flag and its items' flags in step, then
 * recompute the totals of checked items and the overall all-checked state and report both through
 * OnVaildCheckBoxChangLister. Quantity changes are sent to the server by matchEnoughNumber; num
 * holds the confirmed quantity, goodsNum the pending one, and isOk lets only one plus/minus
 * request run at a time.
 */
package com.dorvorix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.dorvorix.app.R;
import calmenex.view.LoginActivity;
import com.dorvorix.app.mApplication;
import com.dorvorix.app.model.Items;
import com.dorvorix.app.model.Result;
import com.dorvorix.app.model.UpdataGoods;
import com.dorvorix.app.utils.ConnUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 功能：购物车：要货适配器
 * 
 */

public class ValidResultAdapter  extends BaseExpandableListAdapter {
	private Context mContext;
	private List<Result> mValidResult = null;
	private OnVaildCheckBoxChangLister mOnVaildCheckBoxChangLister;
	/**
	 * Cleared when a plus or minus tap starts a request and set back in every server callback
	 * branch, so further taps are ignored until the answer arrives; the count field's focus path
	 * sends without checking it.
	 */
	private boolean isOk=true;
	public ValidResultAdapter(Context context,List<Result> result,OnVaildCheckBoxChangLister onVaildCheckBoxChangLister){
		this.mContext=context;
		this.mValidResult=result;
		this.mOnVaildCheckBoxChangLister=onVaildCheckBoxChangLister;
	}
	@Override
	public int getGroupCount() {
		return mValidResult!=null?mValidResult.size():0;
	}
	@Override
	public int getChildrenCount(int groupPosition) {
		return mValidResult.get(groupPosition).getItems().size();
	}
	@Override
	public Result getGroup(int groupPosition) {
		return mValidResult.get(groupPosition);
	}
	@Override
	public Items getChild(int groupPosition, int childPosition) {
		return mValidResult.get(groupPosition).getItems().get(childPosition);
	}
	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, which is why hasStableIds reports false.
		return groupPosition;
	}
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	@Override
	public boolean hasStableIds() {
		return false;
	}
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Only a fresh inflate builds a GroupView, whose constructor stores itself as the view's
		// tag, so the getTag below works for both new and recycled rows.
		if(convertView==null){
			convertView=LayoutInflater.from(mContext).inflate(R.layout.iteam_vshopcartgroud, parent, false);
			new GroupView(convertView);
		}
		
		GroupView groupview=(GroupView)convertView.getTag();
		final Result result=getGroup(groupPosition);
		
		// An empty car type name shows the placeholder text instead.
		groupview.mCarType.setText(result.getCarTypeName().length()>0?result.getCarTypeName():"未选定车型");
		
		// Listener is reattached on every bind because a recycled row may now show a different
		// group.
		groupview.mAddAll.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				// Flips the group and copies the new value to every item, then refreshes the
				// all-checked state, the totals and the list.
				result.isGroupCheck=!result.isGroupCheck;
				for(Items items:result.getItems()){
					items.isChildCheck=result.isGroupCheck;
				}
				checkAllCheckBox();
				calculateSumPrice();
				notifyDataSetChanged();
			}
		});
		groupview.mAddAll.setChecked(result.isGroupCheck);
		return convertView;
	}
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=LayoutInflater.from(mContext).inflate(R.layout.iteam_vshopcartchild, parent, false);
			new ChildView(convertView);
		}
		
		final ChildView childview=(ChildView)convertView.getTag();
		final Result Group=getGroup(groupPosition);
		final Items child=getChild(groupPosition, childPosition);
		
		childview.mAddSum.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) { 
				if(isOk){
					isOk=false;
						
						// Only the pending count moves; num changes once the server confirms.
						// Example: num 3 gives goodsNum 4 and a request for 4, and success sets
						// num to 4.
						child.goodsNum++;
						
						matchEnoughNumber(child,child.goodsNum,childview);
						notifyDataSetChanged();
					
				}
			}
		});
		
		childview.mCutSum.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {	
				if(isOk){
					isOk=false;
					child.goodsNum--;
					// The minus button floors at 1: from num 1, goodsNum drops to 0, is reset to 1
					// and a request for 1 is still sent.
					if(child.goodsNum<1){
						child.num=1;
						child.goodsNum=child.num;
					}
					
					matchEnoughNumber(child,child.goodsNum,childview);
					notifyDataSetChanged();
				}
			}
		});
		// Shows the confirmed count with the cursor at the end, and resets goodsNum to num on each
		// bind, dropping any unconfirmed value.
		childview.mCount.setText(String.valueOf(child.num));
		childview.mCount.setSelection(String.valueOf(child.num).length());
		child.goodsNum=child.num;
		childview.mBrandName.setText(child.brandName);
		childview.mPartsName.setText(child.partsName);
		childview.mAddOne.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The group counts as checked only if every one of its items is checked after this
				// toggle.
				child.isChildCheck=!child.isChildCheck;
				Result result=getGroup(groupPosition);
				boolean allCheck=true;
				for(Items items:result.getItems()){
						if(!items.isChildCheck){
							allCheck=false;
							break;
						}
				}
				result.isGroupCheck=allCheck;
				checkAllCheckBox();
				calculateSumPrice();
				notifyDataSetChanged();
			}
		});
		childview.mAddOne.setChecked(child.isChildCheck);
		childview.mPrice.setText("￥："+child.unitPrice);
		
		// Typed quantities are committed by the focus listener rather than on each keystroke.
		onTextchangLister(childview, Group, child);
		
		return convertView;
	}
	
	
	private void onTextchangLister(final ChildView childview,final Result group,final Items child){
		childview.mCount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
					// Runs only when the field loses focus; empty or non-numeric text, including
					// values too large for an int, restores the confirmed num, and zero or
					// negative numbers send no request.
					if(!hasFocus){
						String countNumber=childview.mCount.getText().toString().trim();
						if(countNumber==null||countNumber.equals("")){
							childview.mCount.setText(String.valueOf(child.num));
							child.goodsNum=child.num;
							childview.mCount.setSelection(String.valueOf(child.num).length());
							return;
						}
						int number;
						try{
							number=Integer.valueOf(countNumber);
						}catch(NumberFormatException e){
							childview.mCount.setText(String.valueOf(child.num));
							child.goodsNum=child.num;
							childview.mCount.setSelection(String.valueOf(child.num).length());
							return;
						}
						if(number>0){
							matchEnoughNumber(child,number,childview);
						}
					}
			}
		});
	}
	
	/**
	 * Posts the cart id and requested quantity; totals are first recomputed from the
	 * still-unchanged num and again after a successful answer.
	 */
	private void matchEnoughNumber(final Items child,final int number,final ChildView childview){
		calculateSumPrice();
		RequestParams params=new RequestParams();
		params.put("cartId", child.cartId);
		params.put("num", number);
		ConnUtils.getClient( "https://mobileapi.shop.example/mobileapi/bs/carts/update", params, LoginActivity.getCookie(mApplication.getApp().getAppContext()), new ConnUtils.OnHttpCallBack() {
			
			@Override
			public void onOk(JSONObject json) {
				// A state of 0 is parsed into UpdataGoods: data.success commits the requested
				// number to num, otherwise the field reverts; any other state shows a stock toast
				// and reverts.
				if(json.optInt("state")==0){
					UpdataGoods updataGoods=new Gson().fromJson(json.toString(), UpdataGoods.class);
					if(updataGoods.data.success){
						child.num=number;
						child.goodsNum=child.num;
						childview.mCount.setText(String.valueOf(child.num));
						childview.mCount.setSelection(String.valueOf(child.num).length());
						isOk=true;
					}else{
						childview.mCount.setText(String.valueOf(child.num));
						child.goodsNum=child.num;
						childview.mCount.setSelection(String.valueOf(child.num).length());
						isOk=true;
					}
				}else{
					Toast.makeText(mContext, "库存不足", Toast.LENGTH_SHORT).show();
					childview.mCount.setText(String.valueOf(child.num));
					child.goodsNum=child.num;
					childview.mCount.setSelection(String.valueOf(child.num).length());
					isOk=true;
				}
				calculateSumPrice();
			}
			
			@Override
			public void onFail(int code, String err) {
				
				childview.mCount.setText(String.valueOf(child.num));
				child.goodsNum=child.num;
				childview.mCount.setSelection(String.valueOf(child.num).length());
				isOk=true;
				
			}
		});
		
	}
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
	
	/**
	 * Sums unitPrice times num and the num counts over checked items only. Example: checked items
	 * 12.5 × 2 and 3 × 1 give count 3 and cost 28.0.
	 */
	private void calculateSumPrice(){
		int _allCount=0;
		float allCost=0;
		int _groupCount=mValidResult.size();
		for(int i=0;i<_groupCount;i++){
			int _childCount=mValidResult.get(i).getItems().size();
			for(int j=0;j<_childCount;j++){
				if(mValidResult.get(i).getItems().get(j).isChildCheck){
					double _unitPrice=mValidResult.get(i).getItems().get(j).unitPrice;
					allCost+=_unitPrice*mValidResult.get(i).getItems().get(j).num;
					_allCount+=mValidResult.get(i).getItems().get(j).num;
				}
			}
		}
		mOnVaildCheckBoxChangLister.sumCount(_allCount, allCost);
	}
	
	/**
	 * Stops at the first unchecked group with false; inside a checked group it reports true per
	 * checked item and returns false at the first unchecked one, so the listener may be called
	 * several times and the last call holds the result; an empty list reports nothing.
	 */
	private void checkAllCheckBox(){
	   for (int i = 0; i < mValidResult.size(); i++) {
	      if (!mValidResult.get(i).isGroupCheck) {
	    	 mOnVaildCheckBoxChangLister.ValidRsultGroudIsAllCheck(false);
	         break;
	      }
	      for (int j = 0; j < mValidResult.get(i).getItems().size(); j++) {
	         if (!mValidResult.get(i).getItems().get(j).isChildCheck) {
	        	 mOnVaildCheckBoxChangLister.ValidRsultGroudIsAllCheck(false);
	            return;
	         } else {
	        	 	mOnVaildCheckBoxChangLister.ValidRsultGroudIsAllCheck(true);
	         }

	      }

	   }
	}
	
	/**
	 * Caches a child row's widgets and stores itself as the row's tag.
	 */
	private class ChildView{
		CheckBox mAddOne;
		TextView mPartsName;
		TextView mBrandName;
		ImageView mAddSum;
		EditText mCount;
		ImageView mCutSum;
		TextView mPrice;
		public ChildView(View convertView) {
			this.mAddOne=(CheckBox) convertView.findViewById(R.id.iteam_child_checkBox);
			this.mPartsName=(TextView) convertView.findViewById(R.id.iteam_shopcart_what);
			this.mBrandName=(TextView) convertView.findViewById(R.id.iteam_shopcart_where);
			this.mAddSum=(ImageView) convertView.findViewById(R.id.iteam_shopcart_addsum);
			this.mCount=(EditText) convertView.findViewById(R.id.iteam_shopcart_show);
			this.mCutSum=(ImageView) convertView.findViewById(R.id.iteam_shopcart_cutsum);
			this.mPrice=(TextView) convertView.findViewById(R.id.iteam_shopcart_howmuch);
			convertView.setTag(this);
		}
		
	}
	
	private static class GroupView{
		CheckBox mAddAll;
		TextView mCarType;
		public GroupView(View convertView) {
			this.mAddAll=(CheckBox) convertView.findViewById(R.id.iteam_group_checkBox);
			this.mCarType=(TextView) convertView.findViewById(R.id.iteam_shopcart_cartype);
			convertView.setTag(this);
		}
		
	}
	
	/**
	 * Implemented by the host to receive the checked-item totals and the overall all-checked
	 * state.
	 */
	public interface OnVaildCheckBoxChangLister{
		void sumCount(int count,double sumpirce);

		void ValidRsultGroudIsAllCheck(boolean isAllCheck);
	}
	
	
}
