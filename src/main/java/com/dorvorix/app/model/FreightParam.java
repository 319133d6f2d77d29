/*
 * Gathers freight request input: total price text, a three-id address and a list of cart ids.
 */
package com.dorvorix.app.model;

import java.util.ArrayList;
import java.util.List;

public class FreightParam {
    
    public class ParamAdress{
        public int provinceId;

        public int cityId;
        
        public int countyId;
    }
    public class CartIds{
        public String cartId;
    }
    public String totalPrice;
    
    /**
     * Inner classes need an enclosing instance; this makes one here without adding it to cartIds.
     */
    public CartIds getCartIds(){
        return new  CartIds();
    }
    
    public ParamAdress address = new ParamAdress(); 
    
    public List<CartIds> cartIds = new ArrayList<CartIds>();
    
}
