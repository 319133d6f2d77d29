package guidance.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.ImageView;

import com.dorvorix.app.R;

import common.component.persistence.QpCacheComponent;

import configs.CompanyApi;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testutil.Wait;

@RunWith(RobolectricTestRunner.class)
public class WelcomeAdvertisementTest {

    /** The image the splash asked Glide to put into its advertisement view, or null. */
    private static Object requestedImage(WelcomeActivity activity) throws Exception {
        ImageView iv = activity.findViewById(R.id.iv_welcome_advertisement);
        Object request = iv.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        if (request == null) {
            return null;
        }
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    /**
     * Checked right after onCreate, before the main looper runs: the image then comes from the cache,
     * not from this start's own request.
     */
    @Test
    public void showsTheWelcomeImageFetchedAtTheLastStart() throws Exception {
        String welcomePic = CompanyApi.HOST_WEB_NEW + "cms/img/welcome-spring.png";
        WelcomeActivity first = Robolectric.buildActivity(WelcomeActivity.class).create().get();
        assertNull(requestedImage(first));
        Wait.until(() -> welcomePic.equals(QpCacheComponent.get("welcome_pic", "")));
        first.finish();

        WelcomeActivity next = Robolectric.buildActivity(WelcomeActivity.class).create().get();
        assertEquals(welcomePic, requestedImage(next));
    }
}
