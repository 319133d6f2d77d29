/*
 * Shared limits and activity request codes for adding photos from the gallery or the camera.
 */
package com.dorvorix.ui_image_chooser_card_2;

public class Constant {
  /**
   * Caps how many photos the web image chooser accepts.
   */
  public static final int WEB_IMAGE_CHOOSER_PHOTOS_MAX_COUNT = 10;

  public static final int REQUEST_CODE_ADD_PHOTOS_FROM_GALLERY = 101;
  public static final int REQUEST_CODE_ADD_PHOTOS_FROM_CAMERA = 102;
  public static final int REQUEST_CODE_ADD_PHOTOS_FROM_CAMERA_FOR_API_N = 103;
}
