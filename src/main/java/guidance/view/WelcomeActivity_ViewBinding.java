/*
 * ButterKnife binding for WelcomeActivity that finds the logo, advertisement and countdown views
 * by id and stores them in the activity's fields, failing if any view is missing or of the wrong
 * type. No listeners are set here; unbind clears the three fields and throws on a second call.
 */
package guidance.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvorix.app.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
    private WelcomeActivity target;

    @UiThread
    public WelcomeActivity_ViewBinding(WelcomeActivity target) {
        // The decor view form needs setContentView to have run, which WelcomeActivity's onCreate
        // does just before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
        this.target = target;

        target.iv_loggo = Utils.findRequiredViewAsType(source, R.id.welcome_startlogo, "field 'iv_loggo'", ImageView.class);
        target.ivAdvertisement = Utils.findRequiredViewAsType(source, R.id.iv_welcome_advertisement, "field 'ivAdvertisement'", ImageView.class);
        target.tv_countdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tv_countdown'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WelcomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_loggo = null;
        target.ivAdvertisement = null;
        target.tv_countdown = null;
    }
}
