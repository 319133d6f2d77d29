/*
 * Covers the SDK's start-up check. With the right key the SDK toasts success, loads the provider
 * and the user, and opens its help menu. With a wrong secret it toasts failure and refuses to open
 * any screen. Both tests read the outcome from the latest toast and from the static SystemInfo
 * state, so they wait for the asynchronous validation before asserting.
 */
package ewei.mobliesdk.main.sdkcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import ewei.mobliesdk.main.R;
import ewei.mobliesdk.main.constants.SystemInfo;
import ewei.mobliesdk.main.entity.SDKPartyParam;
import ewei.mobliesdk.main.ui.MainUIActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import testutil.EweiSdk;
import testutil.Wait;

@RunWith(RobolectricTestRunner.class)
public class SDKCenterTest {

    @Test
    public void acceptsTheKeyAndOpensTheMenu() {
        EweiSdk.init();
        Wait.until(() -> "SDKCenter: AppKey验证成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The provider id is compared as text, so the check holds whatever numeric type the id
        // field has.
        assertEquals("7", String.valueOf(SystemInfo.getProviderInfo().id));
        // the seeded customer with this external id, read back after the user update
        Wait.until(() -> "101".equals(SystemInfo.user.id) && "张师傅".equals(SystemInfo.user.name));

        UICenter.MenuUI();
        Activity menu = EweiSdk.next(null);
        // UICenter.MenuUI starts the screen without returning it, so the test takes it from
        // EweiSdk.next and checks its type and title.
        assertTrue(menu instanceof MainUIActivity);
        assertEquals("帮助中心", ((TextView) menu.findViewById(R.id.sdk_main_ui_head_title)).getText().toString());
    }

    @Test
    public void refusesAWrongSecretAndOpensNoScreen() {
        SDKPartyParam param = EweiSdk.param();
        // Only the secret differs from the parameters EweiSdk.param() supplies, so the failure
        // comes from it alone.
        param.setmAppSecret("not-the-secret");
        // A fresh SDKCenter is initialized directly, so this wrong parameter is what gets
        // validated.
        new SDKCenter(RuntimeEnvironment.getApplication()).initialize(param);
        Wait.until(() -> "SDKCenter:SDK验证失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SystemInfo.isValidate());

        UICenter.MenuUI();
        // Once validation has failed, MenuUI only shows this toast, and the application records no
        // started activity.
        assertEquals("AppKey未通过验证，无法启动UI！", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
