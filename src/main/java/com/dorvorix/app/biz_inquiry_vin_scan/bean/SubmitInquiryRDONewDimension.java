/*
 * Same response layout as SubmitInquiryRDO, except that model is typed long, so DataBean exposes
 * it as a number instead of an untyped Object. Gson maps the keys model, msg and success onto
 * modelX, msgX and successX; the other fields match their JSON keys by name.
 */
package com.dorvorix.app.biz_inquiry_vin_scan.bean;

import com.google.gson.annotations.SerializedName;
import com.dorvorix.c_network.bean.CommonResultDO;

public class SubmitInquiryRDONewDimension extends CommonResultDO<SubmitInquiryRDONewDimension.DataBean> {


    public static class DataBean {

        private int code;
        private boolean empty;
        private int errorCode;
        private String errorMsg;
        @SerializedName("model")
        private long modelX;
        @SerializedName("msg")
        private String msgX;
        /**
         * notEmpty and unSuccess are read from their own keys, independent of empty and successX;
         * any missing boolean key leaves false.
         */
        private boolean notEmpty;
        @SerializedName("success")
        private boolean successX;
        private boolean unSuccess;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public boolean isEmpty() {
            return empty;
        }

        public void setEmpty(boolean empty) {
            this.empty = empty;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        public long getModelX() {
            return modelX;
        }

        public void setModelX(long modelX) {
            this.modelX = modelX;
        }

        public String getMsgX() {
            return msgX;
        }

        public void setMsgX(String msgX) {
            this.msgX = msgX;
        }

        public boolean isNotEmpty() {
            return notEmpty;
        }

        public void setNotEmpty(boolean notEmpty) {
            this.notEmpty = notEmpty;
        }

        public boolean isSuccessX() {
            return successX;
        }

        public void setSuccessX(boolean successX) {
            this.successX = successX;
        }

        public boolean isUnSuccess() {
            return unSuccess;
        }

        public void setUnSuccess(boolean unSuccess) {
            this.unSuccess = unSuccess;
        }
    }
}
