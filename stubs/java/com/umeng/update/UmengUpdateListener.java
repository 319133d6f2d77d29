/*
 * Stand-in for the Umeng update SDK (see UmengUpdateAgent): the answer of an update check.
 */
package com.umeng.update;

public interface UmengUpdateListener {

    /**
     * @param updateStatus 0 an update is available, 1 none
     */
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
