package testutil;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import ewei.mobliesdk.main.constants.SystemInfo;
import ewei.mobliesdk.main.entity.SDKPartyParam;
import ewei.mobliesdk.main.request.HRequest;
import ewei.mobliesdk.main.sdkcenter.SDKCenter;
import ewei.mobliesdk.main.service.ChatService;
import ewei.mobliesdk.main.service.TicketService;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import stubserver.StubServer;
import stubserver.routes.EweiPush;

/**
 * The helpdesk SDK as a host app starts it: initialized with the helpdesk stand-in of this machine
 * (stubs/server, under /ewei; uploads to its Qiniu stand-in, pushes from EweiPush) and the seeded app key and user.
 */
public class EweiSdk {

    public static final String DOMAIN = "http://localhost:" + StubServer.ensureStarted() + "/ewei";

    public static SDKPartyParam param() {
        SDKPartyParam param = new SDKPartyParam();
        param.setmDomain(DOMAIN);
        param.setmAppKey("dorvorix-app");
        param.setmAppSecret("dorvorix-app-secret");
        param.setmUserExternalId("10001");
        param.setmUserName("张师傅");
        param.setmUserEmail("zhang@example.com");
        param.setmUserPhone("13800000001");
        return param;
    }

    /** Initializes the SDK and waits until its key is accepted. */
    public static SDKCenter init() {
        HRequest.URL_UPLOAD_HOST = "http://localhost:" + StubServer.ensureStarted() + "/qiniu/";
        HRequest.URL_PUSH = EweiPush.uri();
        SDKCenter center = new SDKCenter(RuntimeEnvironment.getApplication());
        center.initialize(param());
        Wait.until(SystemInfo::isValidate);
        // the user update after the token clears the user id until the user is read back
        Wait.until(() -> SystemInfo.getDefaultServiceDesk() != null && !TextUtils.isEmpty(SystemInfo.user.id));
        return center;
    }

    /** Builds the activity the last start (from the app context or the given activity) asked for. */
    public static Activity next(Activity from) {
        Intent next = from == null ? Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                : Shadows.shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts a row of the list shows, row by row (the list's own rows, without header and footer). */
    public static List<String> rows(ListView list) {
        ListAdapter adapter = list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(texts(adapter.getView(i, null, list)));
        }
        return rows;
    }

    /** The texts of the visible text views under the view, joined by spaces. */
    public static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = texts(((ViewGroup) view).getChildAt(i));
                if (!text.isEmpty()) {
                    sb.append(sb.length() > 0 ? " " : "").append(text);
                }
            }
        }
        return sb.toString();
    }

    /** What the system does on bindService: hands over the push services' binders. */
    public static void bindServices() {
        Application app = RuntimeEnvironment.getApplication();
        ChatService chat = Robolectric.buildService(ChatService.class).create().get();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, ChatService.class),
                new ComponentName(app, ChatService.class), chat.new LocalBinder());
        TicketService ticket = Robolectric.buildService(TicketService.class).create().get();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, TicketService.class),
                new ComponentName(app, TicketService.class), ticket.new LocalBinder());
    }
}
