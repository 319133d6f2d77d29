/*
 * Reply of the older publish-inquiry endpoint, with Publish as the data payload. model is typed
 * Object, so a caller must cast or convert it to read the inquiry id, and errorMsg is read only
 * when success is false.
 */
package melsaLio.newpostinquiry.bean;

import com.dorvorix.c_network.bean.CommonResultDO;

/**
 * 发布询价 (旧接口) 的结果: data.success, data.model 为询价单 id, 失败时 data.errorMsg
 */
public class PublishInquiryRDO extends CommonResultDO<PublishInquiryRDO.Publish> {

    public static class Publish {
        private boolean success;
        private Object model;
        private String errorMsg;

        public boolean isSuccess() {
            return success;
        }

        public Object getModel() {
            return model;
        }

        public String getErrorMsg() {
            return errorMsg;
        }
    }
}
