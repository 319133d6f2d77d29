/*
 * A node in a tree of reply entries. children holds sub-entries of the same type and starts null;
 * children_count is a separate stored number.
 */
package ewei.mobliesdk.main.entity;

import java.util.ArrayList;

public class ReplyInfo implements java.io.Serializable {
    public int children_count;
    public int id;
    public String name;
    //自动回复
    public int no;
    //子列表
    public ArrayList<ReplyInfo> children;
    //服务台模板
    public int serviceCatalogId;


}
