// Stand-in for the receipt platform's resource manager: it has one language, so the text comes back as written.
package kd.bos.dataentity.resource;

public class ResManager {
    public static String loadKDString(String text, String key, String resourceProject, Object... args) {
        return text;
    }
}
