package com.dorvorix.app.im.webservice.response;

/** Whether a session can still be rated, and the name of who served it. */
public class CanEvaluate {

    private boolean canEvaluate;
    private String displayName;

    public boolean isCanEvaluate() {
        return canEvaluate;
    }

    public void setCanEvaluate(boolean canEvaluate) {
        this.canEvaluate = canEvaluate;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
