/*
 * Plain bean pairing a sub service id with a request id for the status query; values are stored
 * unchanged and neither field is checked for null.
 */
package kd.ai.ids.core.query.clientproxy.gpt;

/**
 * Request body of a PPT status query.
 */
public class GetPPTStatusQuery {
    private String subServiceId;
    private String requestId;

    public String getSubServiceId() {
        return subServiceId;
    }

    public void setSubServiceId(String subServiceId) {
        this.subServiceId = subServiceId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
