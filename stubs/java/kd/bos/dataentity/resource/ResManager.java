// Stand-in for the host platform (kd.bos): resource strings; the text given is the text used.
package kd.bos.dataentity.resource;

public class ResManager {

    public static String loadKDString(String text, String resourceId, String system, Object... args) {
        return text;
    }
}
