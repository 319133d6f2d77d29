/*
 * Keeps one app-wide stack of activities: ChatUIActivity pushes itself in onCreate and removes
 * itself in onDestroy. topIsChatActivity then reports whether the most recently added activity
 * still present is a chat screen.
 */
package valvovo;

import android.app.Activity;

import java.util.Stack;

/**
 * 客服界面栈: 客服聊天界面打开时入栈, 关闭时出栈
 */
public class AppManager {

    private static final AppManager instance = new AppManager();

    private final Stack<Activity> activityStack = new Stack<>();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * @return 栈顶是客服聊天界面时返回它, 否则 null
     */
    public ChatUIActivity topIsChatActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        Activity top = activityStack.peek();
        // Only the top entry is checked, so a chat screen sitting under a newer entry yields null.
        return top instanceof ChatUIActivity ? (ChatUIActivity) top : null;
    }
}
