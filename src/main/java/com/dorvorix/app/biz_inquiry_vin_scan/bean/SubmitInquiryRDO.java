/*
 * Models a submit-inquiry response. The outer type passes DataBean as CommonResultDO's type
 * argument. DataBean carries a status code, an error code and message, a message, four flags and a
 * model value. Gson fills each field by its name, except where @SerializedName maps the JSON keys
 * model, msg and success onto modelX, msgX and successX.
 */
package com.dorvorix.app.biz_inquiry_vin_scan.bean;

import com.google.gson.annotations.SerializedName;
import com.dorvorix.c_network.bean.CommonResultDO;

public class SubmitInquiryRDO extends CommonResultDO<SubmitInquiryRDO.DataBean> {
    public static class DataBean {
        private int code;
        private boolean empty;
        private int errorCode;
        private String errorMsg;
        @SerializedName("model")
        private Object modelX;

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

        public Object getModelX() {
            return modelX;
        }

        public void setModelX(Object modelX) {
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

        /**
         * These fields are declared after the accessors, which matters neither to Java nor to
         * Gson's field mapping. empty and notEmpty, and successX and unSuccess, are read from
         * separate keys, and nothing here keeps either pair consistent.
         */
        @SerializedName("msg")
        private String msgX;
        private boolean notEmpty;
        @SerializedName("success")
        private boolean successX;
        private boolean unSuccess;
    }
}
