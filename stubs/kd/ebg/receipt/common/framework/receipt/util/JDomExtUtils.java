// Stand-in for the receipt platform's further JDOM helpers.
package kd.ebg.receipt.common.framework.receipt.util;

import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class JDomExtUtils {
    public static String getUnNullChildText(Element parent, String name) {
        return JDomUtils.getUnNullChildText(parent, name);
    }

    /** null when the child is missing, "" when it is empty. */
    public static String getChildText(Element parent, String name) {
        return parent.getChildText(name);
    }
}
