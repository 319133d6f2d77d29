/*
 * Holds the three views of a part tag row and looks them up once, so each adapter's bind step only
 * sets text, style and visibility.
 */
package melsaLio.newpostinquiry.choose_vechile_type.inquiry_edit_car_parts;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorix.app.R;

public class InquiryPartsViewHolder extends RecyclerView.ViewHolder {
    public TextView tvName;
    public ImageView ivDelate;
    public FrameLayout flLayout;

    public InquiryPartsViewHolder(@NonNull View itemView) {
        super(itemView);
        tvName = itemView.findViewById(R.id.tv_name);
        // The delete icon uses the tv_delete id, and each adapter shows or hides it per row.
        ivDelate = itemView.findViewById(R.id.tv_delete);
        flLayout=itemView.findViewById(R.id.fl_layout);
    }
}
