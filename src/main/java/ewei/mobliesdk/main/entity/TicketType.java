/*
 * Serializable ticket type with id, name, description, default flag and timestamps; toString
 * quotes the string fields.
 */
package ewei.mobliesdk.main.entity;

import java.io.Serializable;

public class TicketType implements Serializable{
    public int id;
    public String name;
    public String description;
    /**
     * A plain boolean, so it reads false whenever the value is never set.
     */
    public boolean isDefault;
    public String createdAt;
    public String updatedAt;

    @Override
    public String toString() {
        return "TicketType{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", isDefault=" + isDefault +
                ", createdAt='" + createdAt + '\'' +
                ", updatedAt='" + updatedAt + '\'' +
                '}';
    }
}
