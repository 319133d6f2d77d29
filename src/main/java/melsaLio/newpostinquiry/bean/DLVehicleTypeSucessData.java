/*
 * Wraps the reply that gives the next level of vehicle parameter values for the fields already
 * filled in, in two layers: an outer int state, and an inner DLVehicleTypeSucess whose success
 * flag tells whether model or errorMsg holds the answer.
 */
package melsaLio.newpostinquiry.bean;

/**
 * 按已填车型号查到的下一级参数值: {state, data: {success, errorMsg, model: DLVehicleType}}
 */
public class DLVehicleTypeSucessData {
    private int state;
    private DLVehicleTypeSucess data;

    public int getState() {
        return state;
    }

    public DLVehicleTypeSucess getData() {
        return data;
    }

    public static class DLVehicleTypeSucess {
        private boolean success;
        private String errorMsg;
        private DLVehicleType model;

        public boolean isSuccess() {
            return success;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public DLVehicleType getModel() {
            return model;
        }
    }
}
