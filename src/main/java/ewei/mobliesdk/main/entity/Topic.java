/*
 * Serializable topic record in which every string field starts empty and creator starts as a new
 * User, so a Topic created with new holds no null strings or null creator.
 */
package ewei.mobliesdk.main.entity;

import java.io.Serializable;

public class Topic implements Serializable{
    public String name = "";
    public int id;
    public String type="";
    public String createdAt="";
    public String updatedAt="";
    public String access = "";
    public User creator = new User();
    public String notes = "";
    public int position;

    @Override
    public String toString() {
        // The creator part comes from User.toString, and position, being an int, prints 0 when
        // unset.
        String str="Topic{"+
                "name='"+name+'\''+
                ", id="+id+
                ", type='"+type+'\''+
                ", createdAt='"+createdAt+'\''+
                ", updatedAt='"+updatedAt+'\''+
                ", access='"+access+'\''+
                ", creator="+creator+
                ", notes='"+notes+'\''+
                ", position="+position+
                ", parent='";
        return str+"}";
    }
}
