/*
 * A Serializable record of one support agent: an account id, a nickname, and a linked user that
 * starts as an empty User. toString prints all three.
 */
package ewei.mobliesdk.main.entity;

import java.io.Serializable;

public class Engineer implements Serializable {
    //客服账号Id
    public int id;
    //昵称
    public String nickname;
    //客服账号
    public User user = new User();

    @Override
    public String toString() {
        return "Engineer{" +
                "id=" + id +
                ", nickname='" + nickname + '\'' +
                ", user=" + user +
                '}';
    }
}
