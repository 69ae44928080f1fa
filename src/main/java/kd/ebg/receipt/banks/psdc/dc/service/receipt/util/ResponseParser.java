/*
 * Reads GBK XML responses from the bank. Each method except hasNextPage first checks
 * Head/OpRetCode and throws a ReceiptException carrying the code and OpRetMsg unless the code is
 * "00". detailPageParser collects Reserved2 from each RecordSet, hasNextPage returns NextPage, and
 * receipt2070Parser returns File_name. detailParser does the same checks for EnterpriseID, and
 * receiptParser does them for File_name. Each method parses the string afresh, so the fetch loop
 * parses each 3108 response twice.
 */
package kd.ebg.receipt.banks.psdc.dc.service.receipt.util;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.common.core.utils.EBGStringUtils;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.receipt.util.JDomExtUtils;

import org.jdom2.Element;

public class ResponseParser {
    /*
     * 解析3108响应参数
     * */
    public static List<String> detailParser(String response) {
        // Collects the EnterpriseID of each RecordSet, skipping empty values.
        List<String> EnterpriseID_list = new ArrayList<String>(16);
        Element root = JDomUtils.str2DocGBK(response).getRootElement();
        Element Head = JDomUtils.getUnNullChildElement(root, "Head");
        // The code and message are both read before the check so that the exception can report
        // them.
        String OpRetCode = JDomUtils.getUnNullChildText(Head, "OpRetCode");
        String OpRetMsg = JDomUtils.getUnNullChildText(Head, "OpRetMsg");
        if (!"00".equals(OpRetCode)) {
            throw new ReceiptException(
                    String.format(ResManager.loadKDString("银行返回错误，响应码：%1$s 描述：%2$s。",
                            "ResponseParser_3", "ebg-receipt-banks-psbc-dc", new Object[0]), OpRetCode, OpRetMsg));
        }

        Element Param = JDomUtils.getUnNullChildElement(root, "Param");
        List<Element> RecordSet = Param.getChildren("RecordSet");
        //如果没有RecordSet，则说明当日没有数据
        if (RecordSet.size() == 0) {
            return EnterpriseID_list;
        }
        for (Element element : RecordSet) {
            String EnterpriseID = JDomUtils.getUnNullChildText(element, "EnterpriseID");
            if (!EBGStringUtils.isEmpty(EnterpriseID)) {
                EnterpriseID_list.add(EnterpriseID);
            }
        }
        return EnterpriseID_list;
    }

    /*
    * 判断是否继续查询3108
    * */
    public static String hasNextPage(String response) {
        // Does not check OpRetCode; the fetch loop calls it only after detailPageParser has
        // accepted the same response.
        Element root = JDomUtils.str2DocGBK(response).getRootElement();
        Element Param = JDomUtils.getUnNullChildElement(root, "Param");
        // Returned as text; the caller compares it with "-1" to stop paging.
        String nextPage = JDomUtils.getUnNullChildText(Param, "NextPage");
        return nextPage;
    }

    /*
     * 获取Reserved2参数
     * */
    public static List<String> detailPageParser(String response) {
        List<String> reserved2_list = new ArrayList<String>(1);
        Element root = JDomUtils.str2DocGBK(response).getRootElement();
        Element Head = JDomUtils.getUnNullChildElement(root, "Head");
        String opRetCode = JDomUtils.getUnNullChildText(Head, "OpRetCode");
        String opRetMsg = JDomUtils.getUnNullChildText(Head, "OpRetMsg");
        if (!"00".equals(opRetCode)) {
            throw new ReceiptException(
                    String.format(ResManager.loadKDString("银行返回错误，响应码：%1$s 描述：%2$s。",
                            "ResponseParser_3", "ebg-receipt-banks-psbc-dc", new Object[0]), opRetCode, opRetMsg));
        }

        Element Param = JDomUtils.getUnNullChildElement(root, "Param");
        List<Element> RecordSet = Param.getChildren("RecordSet");
        //如果没有Reserved2，则说明当日没有数据
        if (RecordSet.size() == 0) {
            return reserved2_list;
        }
        for (Element element : RecordSet) {
            // Every RecordSet contributes its Reserved2 with no emptiness check, unlike
            // detailParser, and each entry later becomes one 2070 request.
            String reserved2 = JDomExtUtils.getUnNullChildText(element, "Reserved2");
            reserved2_list.add(reserved2);
        }
        return reserved2_list;
    }

    /*
     * 解析2070响应参数
     * */
    public static String receiptParser(String response) {
        // Same checks and result as receipt2070Parser, which is the one the fetch handler calls.
        Element root = JDomUtils.str2DocGBK(response).getRootElement();
        Element Head = JDomUtils.getUnNullChildElement(root, "Head");
        String OpRetCode = JDomUtils.getUnNullChildText(Head, "OpRetCode");
        String OpRetMsg = JDomUtils.getUnNullChildText(Head, "OpRetMsg");
        if (!"00".equals(OpRetCode)) {
            throw new ReceiptException(
                    String.format(ResManager.loadKDString("银行返回错误，响应码：%1$s 描述：%2$s。",
                            "ResponseParser_3", "ebg-receipt-banks-psbc-dc", new Object[0]), OpRetCode, OpRetMsg));
        }
        Element param = JDomUtils.getUnNullChildElement(root, "Param");
        // Only a null result raises the empty-file-name error; otherwise the text is returned as
        // read.
        String File_name = JDomExtUtils.getChildText(param, "File_name");
        if (File_name == null) {
            throw new ReceiptException(ResManager.loadKDString("银行返回文件名为空。", "ResponseParser_2",
                    "ebg-receipt-banks-psbc-dc", new Object[0]));
        }
        return File_name;
    }

    /*
     * 解析2070响应参数
     * */
    public static String receipt2070Parser(String response) {
        // Returns the bank-side file name of the receipt identified by the Unique_serial sent in
        // the 2070 request.
        Element root = JDomUtils.str2DocGBK(response).getRootElement();
        Element Head = JDomUtils.getUnNullChildElement(root, "Head");
        String opRetCode = JDomUtils.getUnNullChildText(Head, "OpRetCode");
        String opRetMsg = JDomUtils.getUnNullChildText(Head, "OpRetMsg");
        if (!"00".equals(opRetCode)) {
            throw new ReceiptException(
                    String.format(ResManager.loadKDString("银行返回错误，响应码：%1$s 描述：%2$s。",
                            "ResponseParser_3", "ebg-receipt-banks-psbc-dc", new Object[0]), opRetCode, opRetMsg));
        }
        Element param = JDomUtils.getUnNullChildElement(root, "Param");
        String file_name = JDomExtUtils.getChildText(param, "File_name");
        if (file_name == null) {
            throw new ReceiptException(ResManager.loadKDString("银行返回文件名为空。", "ResponseParser_2",
                    "ebg-receipt-banks-psbc-dc", new Object[0]));
        }
        return file_name;
    }
}
