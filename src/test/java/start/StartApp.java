package start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import ewei.mobliesdk.main.sdkcenter.UICenter;

import guidance.view.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import testutil.EweiSdk;

/**
 * The host's part when the app is started (README, "Start"): launches the first screen, lets the main
 * looper run, prints the texts on the screen and saves a picture of it in target/, then does the same
 * for the screen that the first one opens. Run by the Maven profile "start", not by the test suite.
 * -Dscreen chooses the first screen: welcome (the launcher), ewei (the helpdesk SDK's menu), capacitor
 * (the Capacitor shell com.dorvorix.app.MainActivity).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        String screen = System.getProperty("screen", "welcome");
        Class<? extends Activity> first;
        switch (screen) {
            case "welcome":
                first = WelcomeActivity.class;
                break;
            case "ewei":
                // the helpdesk SDK initialized with this machine's helpdesk stand-in, then its menu
                EweiSdk.init();
                UICenter.MenuUI();
                first = Class.forName(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                        .getComponent().getClassName()).asSubclass(Activity.class);
                break;
            case "capacitor":
                // the Capacitor shell, as Android starts it for a view intent; no Chrome here for the
                // custom tabs its Browser plugin binds
                Shadows.shadowOf(RuntimeEnvironment.getApplication())
                        .declareActionUnbindable("android.support.customtabs.action.CustomTabsService");
                first = com.dorvorix.app.MainActivity.class;
                break;
            default:
                throw new IllegalArgumentException("unknown screen " + screen);
        }
        Activity activity = Robolectric.buildActivity(first).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        show(activity, screen);

        // the splash and the other first screens move on by themselves
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            Activity second = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            show(second, screen + "-next");
        }
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName());
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String file = "target/start-" + name + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (text != null && text.length() > 0) {
                System.out.println("  " + text);
            }
        }
        if (view instanceof WebView) {
            System.out.println("  page " + ((WebView) view).getUrl());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
