// Stand-in for the receipt platform's download list store; the plug-in only looks the bean up.
package kd.ebg.receipt.common.framework.services.receipt;

public class DownloadListDetailService {
}
