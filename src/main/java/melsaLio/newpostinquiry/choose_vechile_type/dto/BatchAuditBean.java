/*
 * Mutable holder for a batch audit result: a status code, an error code, four boolean flags and a
 * list of Boolean results, read and written through plain accessors with no logic between them.
 */
package melsaLio.newpostinquiry.choose_vechile_type.dto;

import java.util.List;

public class BatchAuditBean {

    private int code;
    private boolean empty;
    private int errorCode;
    /**
     * Nothing here keeps notEmpty opposite to empty, or unSuccess opposite to success; each flag
     * is stored on its own.
     */
    private boolean notEmpty;
    private boolean success;
    private boolean unSuccess;
    private List<Boolean> model;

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

    public boolean isNotEmpty() {
        return notEmpty;
    }

    public void setNotEmpty(boolean notEmpty) {
        this.notEmpty = notEmpty;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isUnSuccess() {
        return unSuccess;
    }

    public void setUnSuccess(boolean unSuccess) {
        this.unSuccess = unSuccess;
    }

    public List<Boolean> getModel() {
        return model;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through getModel.
     */
    public void setModel(List<Boolean> model) {
        this.model = model;
    }
}
