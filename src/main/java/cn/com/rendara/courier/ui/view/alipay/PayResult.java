/*
 * Splits the raw string on semicolons and keeps the braced values of resultStatus and result. memo
 * is ignored, and a null input leaves both fields null.
 */
package cn.com.rendara.courier.ui.view.alipay;

/**
 * 支付宝返回结果: parses the SDK's "resultStatus={..};memo={..};result={..}" string.
 */
public class PayResult {

	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String part : rawResult.split(";")) {
			// resultStatus must be tested first, because it also starts with result.
			if (part.startsWith("resultStatus")) {
				resultStatus = getValue(part, "resultStatus");
			} else if (part.startsWith("result")) {
				result = getValue(part, "result");
			}
		}
	}

	private String getValue(String content, String key) {
		String prefix = key + "={";
		// Takes the text after key={ up to the last closing brace, so resultStatus={abc} yields
		// abc.
		return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
