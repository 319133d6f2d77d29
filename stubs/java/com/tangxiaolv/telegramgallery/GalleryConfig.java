/*
 * Stand-in for TelegramGallery's picker settings (com.tangxiaolv.telegramgallery, not served by the
 * registries here): how many photos may be picked. See GalleryActivity.
 */
package com.tangxiaolv.telegramgallery;

import java.io.Serializable;

public class GalleryConfig implements Serializable {

    int limitPickPhoto = 1;
    boolean singlePhoto;
    String hintOfPick;
    /**
     * GalleryActivity never reads this, so every image type is offered, unlike the library, which
     * shows only images of these MIME types.
     */
    String[] filterMimeTypes;

    public static class Build {

        private final GalleryConfig config = new GalleryConfig();

        public Build limitPickPhoto(int limit) {
            config.limitPickPhoto = limit;
            return this;
        }

        public Build singlePhoto(boolean singlePhoto) {
            config.singlePhoto = singlePhoto;
            return this;
        }

        public Build hintOfPick(String hint) {
            config.hintOfPick = hint;
            return this;
        }

        public Build filterMimeTypes(String[] mimeTypes) {
            config.filterMimeTypes = mimeTypes;
            return this;
        }

        public GalleryConfig build() {
            return config;
        }
    }
}
