// Stand-in for the host platform (kd.bos): the result of an open API call (JSON: status, errorCode, message, data).
package kd.bos.openapi.common.result;

public class CustomApiResult {

    private boolean status;
    private String errorCode;
    private String message;
    private Object data;

    public static CustomApiResult fail(String errorCode, String message) {
        CustomApiResult r = new CustomApiResult();
        r.setErrorCode(errorCode);
        r.setMessage(message);
        return r;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
