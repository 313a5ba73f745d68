/*
 * Holds an ad error as a mutable code-and-message pair, with an optional tag object and a flag for
 * whether a failed request caused it. The flag is false unless the three-argument constructor or
 * setRequestFail sets it.
 */
package unnamed;

public class AdError2 {

    public int errorCode;
    public String errorMessage;
    public Object tag;
    public boolean requestFail = false;

    public AdError2(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public AdError2(int errorCode, String errorMessage, boolean requestFail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.requestFail = requestFail;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public boolean isRequestFail() {
        return requestFail;
    }

    /**
     * 设置错误是不是有请求失败引起的
     *
     * @param requestFail true || false
     */
    public AdError2 setRequestFail(boolean requestFail) {
        this.requestFail = requestFail;
        return this;
    }

    @Override
    public String toString() {
        // Only errorCode and errorMessage appear in the text; tag and requestFail are left out.
        return "QMAdError{" + "errorCode=" + errorCode + ", errorMessage='" + errorMessage + '\'' + '}';
    }
}
