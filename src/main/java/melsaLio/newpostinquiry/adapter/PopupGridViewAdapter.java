/*
 * Renders each PopupSelect as a grid cell showing its name. A selected item gets red text, a red
 * icon on its right and a red indicator view, while an unselected item gets plain text on a white
 * indicator. Each branch resets the text color, the icon and the indicator, so a recycled cell
 * never keeps the look of the item it showed before.
 */
package melsaLio.newpostinquiry.adapter;

import adapter.ListItemAdapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvorix.app.R;

import melsaLio.newpostinquiry.bean.PopupSelect;

public class PopupGridViewAdapter extends ListItemAdapter<PopupSelect> {
	private Context mContext;
	public PopupGridViewAdapter(Context context) {
		super(context);		
		this.mContext = context;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = View.inflate(mContext, R.layout.adapter_popupgridview_parent, null);
			new PopupGridViewChild(convertView);
		}
		PopupGridViewChild child = (PopupGridViewChild) convertView.getTag();
		PopupSelect select = getItem(position);
		if(select.isSelect()){
			 // setCompoundDrawables uses the drawable's bounds, so they are set from its minimum
			 // size before it is attached.
			 Drawable drawable= mContext.getResources().getDrawable(R.drawable.rednike);
             drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			 child.textview.setCompoundDrawables(null,null,drawable,null);	
			child.textview.setTextColor(mContext.getResources().getColor(R.color.red));
			child.redlike.setBackgroundColor(mContext.getResources().getColor(R.color.red));
		}else{
			child.textview.setTextColor(mContext.getResources().getColor(R.color.color2));
			child.textview.setCompoundDrawables(null,null,null,null);
			child.redlike.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		}
		child.textview.setText(select.getName());
		
		return convertView;
	}
	

	/**
	 * Created once per inflated cell and stored as its tag, so getView can fetch it from recycled
	 * views.
	 */
	class PopupGridViewChild{
		TextView textview;
		View redlike;
		public PopupGridViewChild(View convertView){
			textview =(TextView) convertView.findViewById(R.id.popup_gridviewtext);
			redlike = convertView.findViewById(R.id.popup_redlike);
			convertView.setTag(this);
		}
	}
}
