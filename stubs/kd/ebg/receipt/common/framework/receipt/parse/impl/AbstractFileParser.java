// Stand-in for the receipt platform's file name parser: the platform hands it a file name to split.
package kd.ebg.receipt.common.framework.receipt.parse.impl;

import java.util.regex.Pattern;

public abstract class AbstractFileParser {
    private String[] parsed;

    /** Drops the extension and splits the rest on getFileSplit(). */
    public void parse(String fileName) {
        int dot = fileName.lastIndexOf('.');
        parsed = (dot < 0 ? fileName : fileName.substring(0, dot)).split(Pattern.quote(getFileSplit()));
    }

    public String getParsedString(int index) {
        return parsed[index];
    }

    public abstract String getFileSplit();

    public abstract String getBankVersion();
}
