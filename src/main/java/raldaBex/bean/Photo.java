/*
 * Holds one photo as two independent mutable strings: its path on the device and the address
 * returned after uploading it.
 */
package raldaBex.bean;

public class Photo {
    private String phoneUrl;// 手机上的照片
    private String upLoadUrl;// 上传到服务器返回的照片地址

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
