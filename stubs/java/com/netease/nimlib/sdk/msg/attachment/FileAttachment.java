/*
 * Stand-in for the NetEase NIM Android SDK (com.netease.nimlib), which no registry serves: a plain
 * in-process replacement that lets the customer-service chat run. Messages live in memory
 * (com.netease.nimlib.session.MessageStore); there is no cloud behind it.
 */
package com.netease.nimlib.sdk.msg.attachment;

import android.text.TextUtils;

import com.netease.nimlib.session.MessageStore;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * A file on the file server: its url, name, size and, once sent or downloaded, its local path.
 * The text form is {"url","name","size","ext","md5"}.
 */
public class FileAttachment implements MsgAttachment {

    protected String path;
    protected long size;
    protected String md5;
    protected String url;
    protected String displayName;
    protected String extension;

    public FileAttachment() {
    }

    public FileAttachment(String attach) {
        try {
            JSONObject json = new JSONObject(attach);
            url = json.optString("url", null);
            displayName = json.optString("name", null);
            size = json.optLong("size");
            extension = json.optString("ext", null);
            md5 = json.optString("md5", null);
            path = json.optString("path", null);
            load(json);
        } catch (JSONException ignored) {
        }
    }

    /** The subclasses' own keys. */
    protected void load(JSONObject json) {
    }

    protected void save(JSONObject json) throws JSONException {
    }

    /** The local file, or null while it is only on the server. */
    public String getPath() {
        String p = !TextUtils.isEmpty(path) ? path : getPathForSave();
        return p != null && new File(p).exists() ? p : null;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** Where a download of this file is kept. */
    public String getPathForSave() {
        String key = !TextUtils.isEmpty(md5) ? md5 : (url == null ? displayName : Integer.toHexString(url.hashCode()));
        if (key == null) {
            return null;
        }
        return new File(MessageStore.fileDir(), key + (TextUtils.isEmpty(extension) ? "" : "." + extension)).getPath();
    }

    public String getThumbPath() {
        return null;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getMd5() {
        return md5;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        try {
            json.put("url", url);
            json.put("name", displayName);
            json.put("size", size);
            json.put("ext", extension);
            json.put("md5", md5);
            if (!send) {
                json.put("path", path);
            }
            save(json);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }
}
