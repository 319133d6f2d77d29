/*
 * Serializable user record with contact details and a photo attachment; toString prints the string
 * fields quoted and the photo through its own toString.
 */
package ewei.mobliesdk.main.entity;

import java.io.Serializable;

public class User implements Serializable {
    /**
     * Unlike the int ids on the other entities here, this id is a String that starts empty, so a
     * User created with new never has a null id.
     */
    public String id="";
    public String nickname;
    public String name;
    public Attachment photo;
    public String email;
    public String phone;
    public String type;
    public String signature;
    public String externalId;
    public String notes;

    @Override
    public String toString() {
        return "User{" +
                "id='" + id + '\'' +
                ", nickname='" + nickname + '\'' +
                ", name='" + name + '\'' +
                ", photo=" + photo +
                ", email='" + email + '\'' +
                ", type='" + type + '\'' +
                ", phone='" + phone + '\'' +
                ", signature='" + signature + '\'' +
                ", notes='" + notes + '\'' +
                ", externalId='" + externalId + '\'' +
                '}';
    }
}
