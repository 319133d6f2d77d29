/*
 * Serializable transport-line record: int ids for the line, the warehouse and the transfer
 * warehouse, the warehouse name, a chosen pickType with the list of allowed pick types, and the
 * spot-arrival time both as text and as a SpotArriveTime object.
 */
package main.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderTranslineDTO implements Serializable {
    private int transWarehouseId;
    private int translineId;
    private int warehouseId;
    /**
     * Single chosen value, kept apart from pickTypeList; no code here checks that it is one of the
     * list's entries.
     */
    private int pickType;
    private String warehouseName;

    private String spotArrivalTimeStr;

    /**
     * Boxed Integer list; a null entry compared against the int pickType throws on unboxing, and
     * the list itself is null until set.
     */
    private ArrayList<Integer> pickTypeList;
    private SpotArriveTime spotArriveTime;

    /**
     * Returns null when unset, unlike DLConfirmOrderResult.getArrivalTimeStr, which returns ""
     * instead.
     */
    public String getSpotArrivalTimeStr() {
        return spotArrivalTimeStr;
    }

    public void setSpotArrivalTimeStr(String spotArrivalTimeStr) {
        this.spotArrivalTimeStr = spotArrivalTimeStr;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public int getPickType() {
        return pickType;
    }

    public void setPickType(int pickType) {
        this.pickType = pickType;
    }

    public ArrayList<Integer> getPickTypeList() {
        return pickTypeList;
    }

    public void setPickTypeList(ArrayList<Integer> pickTypeList) {
        this.pickTypeList = pickTypeList;
    }

    public int getTransWarehouseId() {
        return transWarehouseId;
    }

    public void setTransWarehouseId(int transWarehouseId) {
        this.transWarehouseId = transWarehouseId;
    }

    public int getTranslineId() {
        return translineId;
    }

    public void setTranslineId(int translineId) {
        this.translineId = translineId;
    }

    public int getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(int warehouseId) {
        this.warehouseId = warehouseId;
    }

    public SpotArriveTime getSpotArriveTime() {
        return spotArriveTime;
    }

    public void setSpotArriveTime(SpotArriveTime spotArriveTime) {
        this.spotArriveTime = spotArriveTime;
    }
}
