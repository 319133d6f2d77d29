/*
 * Stand-in for the Pgyer SDK's update check (com.pgyersdk), which no registry serves: the answers an
 * update check gives.
 */
package com.pgyersdk.update;

import com.pgyersdk.update.javabean.AppBean;

public interface UpdateManagerListener {

    void onNoUpdateAvailable();

    void onUpdateAvailable(AppBean appBean);

    void checkUpdateFailed(Exception e);
}
