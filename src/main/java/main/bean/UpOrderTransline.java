/*
 * Plain data holder for one order's transport-line details: delivery mode, transit and destination
 * warehouse ids, the destination warehouse name and two arrival times. Each field is read and
 * written only through its getter and setter, with no checks or conversion. Int fields read as 0
 * until set, and reference fields read as null.
 */
package main.bean;

import java.util.ArrayList;

public class UpOrderTransline {

    //送货方式
    private int pickType;
    // 用于储存枚举数据
    private ArrayList<Integer> pickTypeList;
    //到达站点时间
    private String spotArriveTime;
    //到达指定站点时间
    private String subscribeArriveTime;
    //中转仓id
    private int transWarehouseId;
    //物流线
    private int translineId;
    //目的地仓id
    private int warehouseId;
    //目的地仓名称
    private String warehouseName;

    /**
     * 送货方式
     */
    public int getPickType() {
        return pickType;
    }

    public void setPickType(int pickType) {
        this.pickType = pickType;
    }

    /**
     * 用于储存枚举数据
     */
    public ArrayList<Integer> getPickTypeList() {
        return pickTypeList;
    }

    public void setPickTypeList(ArrayList<Integer> pickTypeList) {
        this.pickTypeList = pickTypeList;
    }

    /**
     * 到达站点时间
     */
    public String getSpotArriveTime() {
        return spotArriveTime;
    }

    public void setSpotArriveTime(String spotArriveTime) {
        this.spotArriveTime = spotArriveTime;
    }

    /**
     * 到达指定站点时间
     */
    public String getSubscribeArriveTime() {
        return subscribeArriveTime;
    }

    public void setSubscribeArriveTime(String subscribeArriveTime) {
        this.subscribeArriveTime = subscribeArriveTime;
    }

    /**
     * 中转仓id
     */
    public int getTransWarehouseId() {
        return transWarehouseId;
    }

    public void setTransWarehouseId(int transWarehouseId) {
        this.transWarehouseId = transWarehouseId;
    }

    /**
     * 物流线
     */
    public int getTranslineId() {
        return translineId;
    }

    public void setTranslineId(int translineId) {
        this.translineId = translineId;
    }

    /**
     * 目的地仓id
     */
    public int getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(int warehouseId) {
        this.warehouseId = warehouseId;
    }

    /**
     * 目的地仓名称
     */
    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

}
