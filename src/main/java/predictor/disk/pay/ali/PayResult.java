package predictor.disk.pay.ali;

import android.text.TextUtils;

/**
 * Alipay's PayTask answer, "resultStatus={9000};result={...};memo={...}": its status and result.
 * 9000 is a paid order, 8000 one still being processed.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) return;
        // a value may hold ';', so split only where the next key starts
        for (String part : rawResult.split(";(?=(resultStatus|result|memo)=\\{)")) {
            if (part.startsWith("resultStatus=")) {
                resultStatus = getValue(part, "resultStatus");
            } else if (part.startsWith("result=")) {
                result = getValue(part, "result");
            }
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        int end = content.lastIndexOf("}");
        if (end < prefix.length()) return "";
        return content.substring(prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
