/*
 * Shows a fixed image layout and closes on any touch. Returning true marks the touch as consumed.
 */
package melsaLio.newpostinquiry.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import com.dorvorix.app.R;

public class ImageShowerActivity extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imageshower);

	}

	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}
}
