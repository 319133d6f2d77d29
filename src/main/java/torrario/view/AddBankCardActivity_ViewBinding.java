/*
 * Connects AddBankCardActivity's annotated fields to views looked up in a source view. It gives
 * the back and bottom-bar views debounced click listeners that forward to the activity's onClick.
 * unbind reverses this: it nulls the fields and removes both listeners. It may run only once per
 * binding.
 */
package torrario.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvorix.app.R;

public class AddBankCardActivity_ViewBinding implements Unbinder {
  private AddBankCardActivity target;

  /**
   * Both clickable views are kept so unbind can detach their listeners.
   */
  private View titlebarBackView;

  private View buttombarMiddleTvView;

  @UiThread
  public AddBankCardActivity_ViewBinding(AddBankCardActivity target) {
    // Using the window's decor view lets lookups cover the whole content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBankCardActivity_ViewBinding(final AddBankCardActivity target, View source) {
    this.target = target;

    View view;
    // The message string names the field and method; findRequiredView uses it in the error raised
    // when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.titlebar_back, "field 'tv_back' and method 'onClick'");
    target.tv_back = Utils.castView(view, R.id.titlebar_back, "field 'tv_back'", ImageView.class);
    titlebarBackView = view;
    // The debouncing listener suppresses repeated clicks in quick succession, so a double tap on
    // Next does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_middleText = Utils.findRequiredViewAsType(source, R.id.titlebar_middle, "field 'tv_middleText'", TextView.class);
    target.et_cardId = Utils.findRequiredViewAsType(source, R.id.et_addbankcard_cardId, "field 'et_cardId'", EditText.class);
    target.et_personname = Utils.findRequiredViewAsType(source, R.id.et_addbankcard_personname, "field 'et_personname'", EditText.class);
    target.et_idcardno = Utils.findRequiredViewAsType(source, R.id.et_addbankcard_idcardno, "field 'et_idcardno'", EditText.class);
    target.et_phoneno = Utils.findRequiredViewAsType(source, R.id.et_addbankcard_phoneno, "field 'et_phoneno'", EditText.class);
    view = Utils.findRequiredView(source, R.id.buttombar_middle_tv, "field 'tv_buttomText' and method 'onClick'");
    target.tv_buttomText = Utils.castView(view, R.id.buttombar_middle_tv, "field 'tv_buttomText'", TextView.class);
    buttombarMiddleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBankCardActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of touching
    // already-nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_back = null;
    target.tv_middleText = null;
    target.et_cardId = null;
    target.et_personname = null;
    target.et_idcardno = null;
    target.et_phoneno = null;
    target.tv_buttomText = null;

    // Listeners are removed so the views no longer hold a reference back to the activity through
    // the anonymous listener.
    titlebarBackView.setOnClickListener(null);
    titlebarBackView = null;
    buttombarMiddleTvView.setOnClickListener(null);
    buttombarMiddleTvView = null;
  }
}
