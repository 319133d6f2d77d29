/*
 * Mutable holder that carries a delivery address, a list of cart entries and a total price
 * together, with one getter and setter per field and no checks on any value.
 */
package model.FreightUp;

import com.dorvorix.app.model.FreightParam.CartIds;
import com.dorvorix.app.model.FreightParam.ParamAdress;

import java.util.List;

public class UploadFreight {
    private ParamAdress address;
    private List<CartIds> cartIds;
    /**
     * Kept as a String rather than a number, so any parsing or formatting of the price is left to
     * the code that sets or reads it.
     */
    private String totalPrice;

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public ParamAdress getAddress() {
        return address;
    }

    public void setAddress(ParamAdress address) {
        this.address = address;
    }

    public List<CartIds> getCartIds() {
        return cartIds;
    }

    public void setCartIds(List<CartIds> cartIds) {
        this.cartIds = cartIds;
    }
}
