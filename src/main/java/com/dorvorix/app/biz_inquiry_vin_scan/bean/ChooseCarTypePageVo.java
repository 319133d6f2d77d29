/*
 * Serializable holder for a single public, unchecked VIN string.
 */
package com.dorvorix.app.biz_inquiry_vin_scan.bean;

import java.io.Serializable;

public class ChooseCarTypePageVo implements Serializable {
    public String vin;
}
