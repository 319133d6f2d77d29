/*
 * Shows a list of image URLs, one ImageView per item, each loaded with
 * ImageLoadHelper.displayImage2Url. PartsListsAdapter uses it to fill a part's picture grid. Each
 * inflated cell keeps its holder in the view tag, so recycled cells reuse their ImageView.
 */
package melsaLio.newpostinquiry.adapter;

import adapter.ListItemAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvorix.app.R;

import utilities.ImageLoadHelper;

public class PotoDownloadAdapter extends ListItemAdapter<String> {
	
	private Context mContext;

	public PotoDownloadAdapter(Context context) {
		super(context);
		
		this.mContext = context; 

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.iteam_view_imageview, null);
			new InnerHolderView(convertView);
		}
		InnerHolderView holderView = (InnerHolderView) convertView.getTag();
		String urlString = getItem(position);
		
		// Called on every bind, so a recycled cell is pointed at the URL of its new position.
		ImageLoadHelper.displayImage2Url(urlString,holderView.photo);
		
		
		return convertView;
	}

	class InnerHolderView {

		ImageView photo;

		public InnerHolderView(View converView) {

			photo = (ImageView) converView.findViewById(R.id.iteam_iamgeview);

			converView.setTag(this);
		}
	}
	
}
