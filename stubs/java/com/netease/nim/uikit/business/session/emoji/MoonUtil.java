/*
 * Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit, the modified copy this app was built
 * on), which no registry serves: a plain replacement with the members the chat module uses, enough
 * to list, show and send messages through the NIM stand-in.
 */
package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

/** Puts a message text into a text view; an <a> tag in it becomes a link. */
public class MoonUtil {

    public static void identifyFaceExpressionAndATags(Context context, View textView, String value, int align) {
        if (!(textView instanceof TextView)) {
            return;
        }
        TextView view = (TextView) textView;
        if (value != null && value.contains("<a")) {
            view.setText(Html.fromHtml(value));
        } else {
            view.setText(value);
        }
    }
}
