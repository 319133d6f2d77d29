/*
 * Holds one vehicle's description and the delivery details of its parts.
 */
package main.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 产品清单中一辆车的配件: 车型信息和它的配送明细
 */
public class ProductsData implements Serializable {
    private String vehicleInfo;
    private List<ProductDetail> productDetail;

    public String getVehicleInfo() {
        return vehicleInfo;
    }

    public List<ProductDetail> getProductDetail() {
        return productDetail;
    }
}
