/*
 * Wraps the reply of a car type lookup by parameter values in two layers: an outer int state, and
 * an inner DLCarTypeFilter whose success flag tells whether model or errorMsg holds the answer.
 * Only getters are exposed, so instances are read, never built by callers.
 */
package melsaLio.newpostinquiry.bean;

/**
 * 按参数查到的车型: {state, data: {success, errorMsg, model: DLCarTypeFilterDTOs}}
 */
public class DLCarTypeFilterDTOsData {
    private int state;
    private DLCarTypeFilter data;

    public int getState() {
        return state;
    }

    public DLCarTypeFilter getData() {
        return data;
    }

    public static class DLCarTypeFilter {
        private boolean success;
        private String errorMsg;
        private DLCarTypeFilterDTOs model;

        public boolean isSuccess() {
            return success;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public DLCarTypeFilterDTOs getModel() {
            return model;
        }
    }
}
