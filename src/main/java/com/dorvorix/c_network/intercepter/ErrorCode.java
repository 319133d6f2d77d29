/*
 * String error codes that HttpProgressSubscriber passes to _onError for each failure kind it maps
 * locally; an ApiException passes its own state instead.
 */
package com.dorvorix.c_network.intercepter;

public class ErrorCode {

    //IOException ErrorCode
    public static final String ERROR_CODE_IOException = "30100";

    //JsonTypeError
    public static final String ERROR_CODE_MalformedJsonException = "30101";

    //JsonSyntaxError
    public static final String ERROR_CODE_JsonSyntaxException = "30102";

    //请求超时
    public static final String ERROR_CODE_SocketTimeoutException = "30103";

    //UNDEFINED
    public static final String ERROR_CODE_UNDEFINED = "30200";
}
