/*
 * Plain bean pairing a sub service id with the user's message text; setters store values unchanged
 * and nothing checks for null or empty text.
 */
package kd.ai.ids.core.query.clientproxy.gpt;

/**
 * Request body of a GPT user message.
 */
public class UserMessageQuery {
    private String subServiceId;
    private String message;

    public String getSubServiceId() {
        return subServiceId;
    }

    public void setSubServiceId(String subServiceId) {
        this.subServiceId = subServiceId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
