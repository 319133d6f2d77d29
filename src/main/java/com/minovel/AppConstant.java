/*
 * Groups shared keys and codes for passing image, video and VIN data, camera requests and result
 * messages.
 */
package com.minovel;

public class AppConstant {
  public interface KEY {
    String IMG_PATH = "IMG_PATH";
    String VIDEO_PATH = "VIDEO_PATH";
    String VIN = "VIN";
  }

  public interface RESULT_CODE {
    int RESULT_CANCELED = 0;
    int RESULT_ERROR = 1;
    /**
     * Mirror Activity result codes: OK is -1, canceled is 0.
     */
    int RESULT_OK = -1;
  }

  public interface REQUEST_CODE {
    int CAMERA = 0;
  }

  public class CAMERA_TYPE {
    public static final int VIN = 3;
  }

  public interface WHAT {
    int SUCCESS = 0;
    int FAILURE = 1;
    int ERROR = 2;
  }

}
