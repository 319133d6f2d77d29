package lorvavex.view;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvorix.app.R;
import com.dorvorix.ui_image_chooser_card_2.bean.GridImageDO;

import configs.CompanyApi;

import customview.popuptools.PopupTools;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import testutil.Login;
import testutil.Wait;

@RunWith(RobolectricTestRunner.class)
public class HelpFindBizInfoActivityTest {

    @Before
    public void signIn() {
        Login.asSeededUser();
    }

    /** The page as the help-find form hands it on: brand, text and an uploaded part photo. */
    private static HelpFindBizInfoActivity open(String content) {
        HelpSearchPageVo vo = new HelpSearchPageVo();
        vo.brandId = 1;
        vo.brandName = "大众";
        vo.mContent = content;
        GridImageDO photo = new GridImageDO("/sdcard/part.jpg", false);
        photo.setUrl(CompanyApi.HOST_WEB_NEW + "upload/part.jpg");
        ArrayList<GridImageDO> images = new ArrayList<>();
        images.add(photo);
        vo.setImagesToUpload(images);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpFindBizInfoActivity.class)
                .putExtra(HelpSearchPageVo.class.getName(), vo);
        HelpFindBizInfoActivity activity = Robolectric.buildActivity(HelpFindBizInfoActivity.class, intent).setup().get();
        // the invoice types the user may choose come from the server
        Wait.until(() -> ((TextView) activity.findViewById(R.id.tv_invoice)).getText().length() > 0);
        return activity;
    }

    @Test
    public void refusesToPublishWithoutAContact() {
        HelpFindBizInfoActivity activity = open("雨刮片");
        ((EditText) activity.findViewById(R.id.et_name)).setText("");
        // the field is copied into the page when the main thread takes the change
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_btn_submit).performClick();
        assertTrue(shownHints().contains("请填写联系人"));
        assertTrue(!activity.isFinishing());
        // the hint is held statically: close it before this test's looper goes
        PopupTools.dissMissdialog();
    }

    /** The messages of the hint dialogs shown (PopupTools.HintDialog). */
    static java.util.List<String> shownHints() {
        java.util.List<String> messages = new ArrayList<>();
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && !(dialog instanceof android.app.ProgressDialog)) {
                messages.add(String.valueOf(Shadows.shadowOf((AlertDialog) dialog).getMessage()));
            }
        }
        return messages;
    }
}
