/*
 * Shows the text passed in the "content" extra and closes on the back button. When the extra is
 * missing or empty, the text view keeps its layout text.
 */
package main.shoppingmarket.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import baseclass.QpBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvorix.app.R;

public class NewsDetailActivity extends QpBaseActivity {

    @BindView(R.id.text_view)
    TextView textView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        ButterKnife.bind(this);

        String content = getIntent().getStringExtra("content");
        // TextUtils.isEmpty covers both a missing extra, which is null, and an empty string.
        if (!TextUtils.isEmpty(content)) {
            textView.setText(content);
        }
    }

    @Override @OnClick(R.id.titlebar_back) public void onClick(View v) {
        if (v.getId() == R.id.titlebar_back) {
            finish();
        }
    }
}
