/*
 * Runtime error that carries a numeric server state code alongside its message.
 */
package common.network;

/**
 * Description：统一API错误
 */
@Deprecated
public class ApiException extends RuntimeException {

    public int code;

    public ApiException(int code, String detailMessage) {
        super(detailMessage);
        this.code = code;
    }

}
