/*
 * Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit, the modified copy this app was built
 * on), which no registry serves: a plain replacement with the members the chat module uses, enough
 * to list, show and send messages through the NIM stand-in.
 */
package com.netease.nim.uikit.common.util.media;

public class ImageUtil {

    public static class ImageSize {
        public int width;
        public int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * The size a thumbnail is shown at: the picture scaled so that its longer edge is at most
     * maxEdge and its shorter edge at least minEdge (unknown sizes get a minEdge square).
     */
    public static ImageSize getThumbnailDisplaySize(float srcWidth, float srcHeight, float maxEdge, float minEdge) {
        if (srcWidth <= 0 || srcHeight <= 0) {
            return new ImageSize((int) minEdge, (int) minEdge);
        }
        float scale = Math.min(1f, maxEdge / Math.max(srcWidth, srcHeight));
        float width = srcWidth * scale;
        float height = srcHeight * scale;
        float shorter = Math.min(width, height);
        if (shorter < minEdge) {
            float up = minEdge / shorter;
            width = Math.min(maxEdge, width * up);
            height = Math.min(maxEdge, height * up);
        }
        return new ImageSize((int) width, (int) height);
    }
}
