/*
 * Gson target for a list response; its data array becomes one page of rows.
 */
package cyrador.bean;

import java.util.ArrayList;

public class InquiryResultData {
  private ArrayList<InquiryResult> data;

  public ArrayList<InquiryResult> getData() {
    return data;
  }

  public void setData(ArrayList<InquiryResult> data) {
    this.data = data;
  }
}
