/*
 * Serializable wrapper that pairs a DLConfirmOrderResult with a noDistribute flag, both exposed
 * through plain accessors.
 */
package main.bean;

import java.io.Serializable;

public class DLConfirmOrder implements Serializable {

    private DLConfirmOrderResult result;

     /**
      * Defaults to false until the setter runs.
      */
     private boolean noDistribute;

    public DLConfirmOrderResult getResult() {
        return result;
    }

    public void setResult(DLConfirmOrderResult result) {
        this.result = result;
    }

    public boolean isNoDistribute() {
        return noDistribute;
    }

    public void setNoDistribute(boolean noDistribute) {
        this.noDistribute = noDistribute;
    }
}
