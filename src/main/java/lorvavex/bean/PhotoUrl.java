/*
 * Holds two image paths for one photo: the server-side address and the path picked on the phone
 * for editing.
 */
package lorvavex.bean;

public class PhotoUrl {


    private String upLoadUrl;// 服务器端图片地址
    private String phoneUrl;// 手机进入图片编辑界面 被选择的图片地址

    public String getUpLoadUrl() {
        return upLoadUrl;
    }

    public void setUpLoadUrl(String upLoadUrl) {
        this.upLoadUrl = upLoadUrl;
    }

    public String getPhoneUrl() {
        return phoneUrl;
    }

    public void setPhoneUrl(String phoneUrl) {
        this.phoneUrl = phoneUrl;
    }
}
