/*
 * Models one cell of the photo grid: a local path, an optional remote URL, an upload flag and an
 * optional file to upload. A cell whose path equals the add marker stands for the add button
 * rather than a photo.
 */
package com.dorvorix.ui_image_chooser_card_2.bean;

import java.io.File;
import java.io.Serializable;

public class GridImageDO implements Serializable {
  /**
   * Marker path that identifies the add-photo cell.
   */
  public final static String PATH_ADD_PHOTO_INDICATOR = "#add";
  /**
   * 是否已经上传至Server
   */
  private boolean hasUpload;
  // 没有为null,需要根据此是否为null判断是否执行上传操作
  private File uploadFile;

  public File getUploadFile() {
    return uploadFile;
  }

  public void setUploadFile(File uploadFile) {
    this.uploadFile = uploadFile;
  }

  /**
   * 如果是添加按钮，则是固定的值
   * "#add"
   */
  private String path;


  private String url;

  /**
   * The URL and upload file start as null and are set later through their setters.
   */
  public GridImageDO(String path, boolean hasUpload) {
    this.path = path;
    this.hasUpload = hasUpload;
  }

  @Deprecated
  public boolean isHasUpload() {
    // The add cell always counts as uploaded, so upload logic skips it whatever the flag holds.
    if (PATH_ADD_PHOTO_INDICATOR.equals(path)) {
      return true;
    }
    return hasUpload;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public String getPath() {
    return this.path;
  }

  public void setHasUpload(boolean hasUpload) {
    this.hasUpload = hasUpload;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }
}
