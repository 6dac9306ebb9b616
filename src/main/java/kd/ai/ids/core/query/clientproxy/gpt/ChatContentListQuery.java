package kd.ai.ids.core.query.clientproxy.gpt;

/**
 * Request body of the GPT chat list.
 */
public class ChatContentListQuery {
    private String subServiceId;

    public String getSubServiceId() {
        return subServiceId;
    }

    public void setSubServiceId(String subServiceId) {
        this.subServiceId = subServiceId;
    }
}
