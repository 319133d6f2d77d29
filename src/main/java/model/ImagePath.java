/*
 * Read-only reply object with no setters. Nothing in this code assigns its fields. Each nested
 * level (result, then its data list, then each filepath) stays null when the reply lacks it.
 */
package model;

import java.util.List;

/**
 * 图片上传的结果: state 为 0 时成功, url 为第一张图片的地址, result.data 为每张图片的地址.
 */
public class ImagePath {

    private int state;
    private String msg;
    private String url;
    private Result result;

    public int getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {

        private List<ImageData> data;

        public List<ImageData> getData() {
            return data;
        }
    }

    public static class ImageData {

        private String filepath;

        public String getFilepath() {
            return filepath;
        }
    }
}
