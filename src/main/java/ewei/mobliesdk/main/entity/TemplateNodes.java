/*
 * Pairs an integer position with an engineer and a service desk; both references start null.
 * toString prints "null" for whichever one is unset.
 */
package ewei.mobliesdk.main.entity;

import java.io.Serializable;

public class TemplateNodes implements Serializable {
    public int position;
    public Engineer engineer;
    public ServiceDesk servicedesk;

    @Override
    public String toString() {
        return "TemplateNodes{" +
                "position=" + position +
                ", engineer=" + engineer +
                ", servicedesk=" + servicedesk +
                '}';
    }
}
