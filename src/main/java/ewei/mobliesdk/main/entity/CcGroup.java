/*
 * An entry in Ticket.ccs that pairs an email address with a user; the user starts as a new, empty
 * User.
 */
package ewei.mobliesdk.main.entity;

import java.io.Serializable;

public class CcGroup implements Serializable {
    public String email;
    public User user = new User();

    @Override
    public String toString() {
        return "CcGroup{" +
                "email='" + email + '\'' +
                ", user=" + user +
                '}';
    }
}
