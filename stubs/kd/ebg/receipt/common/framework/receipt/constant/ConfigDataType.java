// Stand-in for the receipt platform's kinds of config value.
package kd.ebg.receipt.common.framework.receipt.constant;

public enum ConfigDataType {
    TEXT
}
