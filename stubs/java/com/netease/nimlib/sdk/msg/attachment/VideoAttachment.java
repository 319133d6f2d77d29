/*
 * Stand-in for the NetEase NIM Android SDK (com.netease.nimlib), which no registry serves: a plain
 * in-process replacement that lets the customer-service chat run. Messages live in memory
 * (com.netease.nimlib.session.MessageStore); there is no cloud behind it.
 */
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/** A video: a file with its frame size and duration ("w", "h", "dur"). */
public class VideoAttachment extends FileAttachment {

    private int width;
    private int height;
    private long duration;

    public VideoAttachment() {
    }

    public VideoAttachment(String attach) {
        super(attach);
    }

    @Override
    protected void load(JSONObject json) {
        width = json.optInt("w");
        height = json.optInt("h");
        duration = json.optLong("dur");
    }

    @Override
    protected void save(JSONObject json) throws JSONException {
        json.put("w", width);
        json.put("h", height);
        json.put("dur", duration);
    }

    /** Where the first frame is kept. */
    public String getThumbPathForSave() {
        String save = getPathForSave();
        return save == null ? null : save + ".thumb";
    }

    @Override
    public String getThumbPath() {
        String thumb = getThumbPathForSave();
        return thumb != null && new File(thumb).exists() ? thumb : null;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getDuration() {
        return duration;
    }
}
