package model;

import java.util.ArrayList;

/**
 * 按 VIN 码查到的候选车型 (旧询价页读的形式): state 为 0 时 data 为车型列表
 */
public class GetVinCode {

    private int state;
    private String msg;
    private ArrayList<getVinCodeData> data;

    public int getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<getVinCodeData> getData() {
        return data;
    }

    /**
     * 一个候选车型, 字段同新接口的旧版结果
     */
    public static class getVinCodeData extends GetCarTypeInfosByVinResultDOOLD.DataBean {
    }
}
