/*
 * Parses a payment result string of key={value} pairs separated by semicolons into three fields.
 * Unknown keys are ignored, and any field not found stays null, as do all three when the input is
 * empty.
 */
package selviRa.alipay;

import android.text.TextUtils;

/**
 * 支付宝支付结果: resultStatus={9000};memo={...};result={...}
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            // resultStatus must be tested before result, because a resultStatus={x} pair also
            // starts with "result". If result were checked first, that pair would set result to
            // null and resultStatus would never be set.
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result")) {
                result = getValue(resultParam, "result");
            } else if (resultParam.startsWith("memo")) {
                memo = getValue(resultParam, "memo");
            }
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        if (!content.startsWith(prefix) || !content.endsWith("}")) {
            return null;
        }
        // Strips the key prefix and the closing brace, so memo={ok} yields "ok"; a pair without
        // that shape gives null.
        return content.substring(prefix.length(), content.length() - 1);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
