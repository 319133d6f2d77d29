/*
 * Observes content changes and, on each one, reads the newest inbox SMS body and copies its first
 * run of four to six digits into the given EditText. Change callbacks are delivered through the
 * Handler given to the constructor.
 */
package com.dorvorix.app.broadcase;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 监听收件箱, 收到验证码短信时把其中的数字验证码填入输入框.
 */
public class SmsContentReceiver extends ContentObserver {

    private static final Pattern CODE = Pattern.compile("(\\d{4,6})");

    private final Activity mActivity;
    private final EditText mCodeView;

    public SmsContentReceiver(Activity activity, Handler handler, EditText codeView) {
        super(handler);
        mActivity = activity;
        mCodeView = codeView;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // Only the body column is requested and rows are sorted newest first, so moveToFirst lands
        // on the latest message. The try-with-resources closes the cursor.
        try (Cursor cursor = mCodeView.getContext().getContentResolver().query(Uri.parse("content://sms/inbox"),
                new String[]{"body"}, null, null, "date desc")) {
            if (cursor != null && cursor.moveToFirst()) {
                // find takes the first matching run; the pattern has no boundaries, so a body
                // holding 12345678 yields 123456.
                Matcher matcher = CODE.matcher(cursor.getString(0));
                if (matcher.find()) {
                    mCodeView.setText(matcher.group(1));
                }
            }
        } catch (RuntimeException e) {
            // Any RuntimeException from the query or matching, SecurityException included, is
            // printed and leaves the field as it was.
            e.printStackTrace();
        }
    }
}
