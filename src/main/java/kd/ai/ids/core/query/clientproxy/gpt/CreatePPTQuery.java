/*
 * Plain bean pairing a sub service id with the content for a PPT request; setters store values
 * unchanged and nothing checks for null or empty text.
 */
package kd.ai.ids.core.query.clientproxy.gpt;

/**
 * Request body that creates a PPT.
 */
public class CreatePPTQuery {
    private String subServiceId;
    private String content;

    public String getSubServiceId() {
        return subServiceId;
    }

    public void setSubServiceId(String subServiceId) {
        this.subServiceId = subServiceId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
