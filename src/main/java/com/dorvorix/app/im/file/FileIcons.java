/*
 * Maps a file name to one of five drawables by its extension, lowercased with Locale.US so
 * matching does not depend on the device's language.
 */
package com.dorvorix.app.im.file;

import com.dorvorix.app.im.R;

import java.util.Locale;

/** The icon of a file by the extension of its name. */
public class FileIcons {

    public static int smallIcon(String fileName) {
        String name = fileName == null ? "" : fileName.toLowerCase(Locale.US);
        // The extension is whatever follows the last dot, so "Report.Final.PDF" gives "pdf". A
        // name with no dot, a trailing dot or a null name gives "" and gets the default icon.
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
        switch (ext) {
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
            case "bmp":
                return R.drawable.file_ic_image;
            // Audio and video extensions share one media icon.
            case "mp4":
            case "mov":
            case "avi":
            case "mp3":
            case "aac":
            case "wav":
                return R.drawable.file_ic_media;
            case "doc":
            case "docx":
            case "xls":
            case "xlsx":
            case "ppt":
            case "pptx":
            case "pdf":
            case "txt":
                return R.drawable.file_ic_document;
            case "zip":
            case "rar":
            case "7z":
                return R.drawable.file_ic_archive;
            default:
                return R.drawable.file_ic_default;
        }
    }
}
