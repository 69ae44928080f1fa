// Stand-in for the receipt platform's request context: the platform's settings, set before it runs a handler.
package kd.ebg.receipt.common.framework.context;

import java.util.Properties;

public class RequestContextUtils {
    private static Properties settings = new Properties();

    public static void setContext(Properties platformSettings) {
        settings = platformSettings;
    }

    public static String getSetting(String key) {
        return settings.getProperty(key);
    }

    public static String getCharset() {
        return getSetting("charset");
    }
}
