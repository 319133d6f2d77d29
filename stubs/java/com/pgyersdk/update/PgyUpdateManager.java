/*
 * Stand-in for the Pgyer SDK's update check (com.pgyersdk), which no registry serves: there is no
 * app distribution service to ask, so a check always finds no update.
 */
package com.pgyersdk.update;

public class PgyUpdateManager {

    private static UpdateManagerListener sListener;

    public static void unregister() {
        sListener = null;
    }

    public static class Builder {

        private UpdateManagerListener listener;

        public Builder setUpdateManagerListener(UpdateManagerListener listener) {
            this.listener = listener;
            return this;
        }

        /** Checks for an update: none is published. */
        public void register() {
            sListener = listener;
            if (sListener != null) {
                sListener.onNoUpdateAvailable();
            }
        }
    }
}
