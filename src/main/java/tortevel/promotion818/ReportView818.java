/*
 * Promotion panel that inflates its own layout, shows the remaining draw and scratch counts in a
 * text line, and scrolls report strings in a marquee. The marquee gets its item factory and starts
 * flipping at construction. refreshView later updates the count text and hands the new strings to
 * the factory, which builds one TextView per string.
 */
package tortevel.promotion818;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gongwen.marqueen.MarqueeFactory;
import com.gongwen.marqueen.MarqueeView;
import com.dorvorix.app.R;

import java.util.List;
import java.util.Locale;

public class ReportView818 extends FrameLayout {

	private ReportMarqueeFractory mMarqueeFractory;

	private MarqueeView mqvPromotion818Report;
	private TextView tvPromotion818LottoHint;

	public ReportView818(@NonNull Context context) {
		// Each shorter constructor chains to the three-argument one, so setup runs once whichever
		// is used.
		this(context, null);
	}

	public ReportView818(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ReportView818(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		// The factory must exist before initView hands it to the marquee.
		initVar(context);
		initView(context);
	}

	private void initVar(Context context) {
		mMarqueeFractory = new ReportMarqueeFractory(context);
	}

	private void initView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// With attachToRoot true the layout becomes a child of this FrameLayout, and the returned
		// view is this container.
		View view = inflater.inflate(R.layout.view_promotion_818_report, this, true);

		tvPromotion818LottoHint = view.findViewById(R.id.tv_promotion_818_count);

		mqvPromotion818Report = view.findViewById(R.id.mqv_promotion_818_report);
		mqvPromotion818Report.setMarqueeFactory(mMarqueeFractory);
		mqvPromotion818Report.startFlipping();
	}

	public void refreshView(int leftCount, int drawCount, List<String> showText) {

		// For leftCount 3 and drawCount 1 this yields 您还剩余抽奖次数：3次 刮奖次数：1次. The fixed locale
		// formats the numbers the same way on every device.
		String hintText = String.format(Locale.CHINESE, "您还剩余抽奖次数：%d次 刮奖次数：%d次", leftCount, drawCount);
		tvPromotion818LottoHint.setText(hintText);

		mMarqueeFractory.resetData(showText);
	}

	private class ReportMarqueeFractory extends MarqueeFactory<TextView, String> {

		private LayoutInflater mInflater;

		public ReportMarqueeFractory(Context context) {
			super(context);

			mInflater = LayoutInflater.from(context);
		}

		@Override
		public TextView generateMarqueeItemView(String text) {
			// Inflated without a parent, so layout parameters on the item layout's root are not
			// applied here.
			TextView tvReport = (TextView) mInflater.inflate(R.layout.view_promotion_818_report_marquee_text, null);
			tvReport.setText(text);
			return tvReport;
		}
	}
}
