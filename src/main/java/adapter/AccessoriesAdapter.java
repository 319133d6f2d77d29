/*
 * Renders each suggestion string by splitting it on commas. The second part becomes the name and
 * the first part the code, and the code is hidden when both parts match.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvorix.app.R;

/**
 * 配件名联想列表: 每项为 "编码或别名,配件名", 每行显示配件名和编码
 */
public class AccessoriesAdapter extends ListItemAdapter<String> {

    public AccessoriesAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.iteam_accessories, parent, false);
        }
        // Example: "A01,Brake pad" shows Brake pad as the name and A01 as the code; "X,X" shows X
        // with an empty code; a string without a comma shows itself as the name with no code.
        String[] names = getItem(position).split(",");
        ((TextView) convertView.findViewById(R.id.accessories_name)).setText(names.length > 1 ? names[1] : names[0]);
        ((TextView) convertView.findViewById(R.id.accessories_code)).setText(names.length > 1 && !names[0].equals(names[1]) ? names[0] : "");
        return convertView;
    }
}
