/*
 * Builds the XML for the 3108 detail query and the 2070 single-receipt query, and frames each with
 * the 10-byte header that PsbcSocketUtil parses. Both messages share a head of operation code,
 * teller code, group number and query date, and differ only in their Param children. The frame
 * length is counted in GBK bytes.
 */
package kd.ebg.receipt.banks.psdc.dc.service.receipt.util;

import java.io.UnsupportedEncodingException;

import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.common.core.utils.EBGStringUtils;
import kd.ebg.receipt.common.framework.context.RequestContextUtils;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;

import org.jdom2.Element;

public class RequestPacker {

    /*
     * 3108明细查询请求
     * */
    public static String detailtPack(String Outsys_Code, String merch_id, String queryDate, String accNo, String transDate, String pageNo, int pageNum) {
        Element root = new Element("root");
        Element Head = JDomUtils.addChild(root, "Head");
        JDomUtils.addChild(Head, "OpName", "3108");//3108接口编号
        JDomUtils.addChild(Head, "Outsys_Code", Outsys_Code);//外机柜员号
        JDomUtils.addChild(Head, "merch_id", merch_id);//预留字段，团体商户号
        JDomUtils.addChild(Head, "OpDate", queryDate);//前置系统当天时间，格式”yyyyMMdd”

        Element Param = JDomUtils.addChild(root, "Param");
        JDomUtils.addChild(Param, "Query_Account", accNo);
        JDomUtils.addChild(Param, "Begin_Date", transDate);
        // Using the same value for both ends limits the query to one transaction day.
        JDomUtils.addChild(Param, "End_Date", transDate);//开始时间和结束时间传同一个参数
        // Receives the caller's record offset, not a page index.
        JDomUtils.addChild(Param, "PageNo", pageNo);//分页参数
        JDomUtils.addChild(Param, "PageNum", String.valueOf(pageNum));
        JDomUtils.addChild(Param, "Reserved1", "");
        JDomUtils.addChild(Param, "Reserved2", "");
        JDomUtils.addChild(Param, "Reserved3", "");
        JDomUtils.addChild(Param, "Reserved4", "");

        // The XML is serialized with the request context charset, while the frame length below
        // always counts GBK bytes.
        String encoding = RequestContextUtils.getCharset();
        String xmlStr = JDomUtils.root2String(root, encoding);
        return createCommonMsg(xmlStr);
    }

    /*
     * 取前置单个回单
     * */
    public static String receiptPack(String Outsys_Code, String merch_id, String queryDate, String accNo, String transDate, String reserved2) {
        Element root = new Element("root");
        Element Head = JDomUtils.addChild(root, "Head");
        JDomUtils.addChild(Head, "OpName", "2070");//2070接口编号
        JDomUtils.addChild(Head, "Outsys_Code", Outsys_Code);//外机柜员号
        JDomUtils.addChild(Head, "merch_id", merch_id);//预留字段，团体商户号
        JDomUtils.addChild(Head, "OpDate", queryDate);//前置系统当天时间，格式”yyyyMMdd”

        Element Param = JDomUtils.addChild(root, "Param");
        // The 2070 query names these fields Account and Tx_Date, unlike Query_Account and
        // Begin_Date in 3108.
        JDomUtils.addChild(Param, "Account", accNo);
        JDomUtils.addChild(Param, "Tx_Date", transDate);
        JDomUtils.addChild(Param, "Cli_serial", "");
        JDomUtils.addChild(Param, "Cen_serila", "");
        JDomUtils.addChild(Param, "Unique_serial", reserved2);//变量，从3108中获取参数Reserved2
        JDomUtils.addChild(Param, "Reserved1", "");
        JDomUtils.addChild(Param, "Reserved2", "");
        JDomUtils.addChild(Param, "Reserved3", "");
        JDomUtils.addChild(Param, "Reserved4", "");

        String encoding = RequestContextUtils.getCharset();
        String xmlStr = JDomUtils.root2String(root, encoding);
        return createCommonMsg(xmlStr);
    }

    /**
     * Frames a message as a single, final frame.
     */
    public static String createCommonMsg(String xmlStr) {
        return createCommonMsg(xmlStr, false);
    }

    /**
     * The header is the body length as five characters padded with '0', then a continuation flag
     * ('1' when more frames follow, '0' otherwise), then "0000", giving ten characters before the
     * XML. read10_all checks the flag at position 5 to decide whether to read another frame.
     */
    public static String createCommonMsg(String xmlStr, boolean moreMsgFlag) {
        int xmlStrLen = getLength(xmlStr);
        StringBuilder buffer = new StringBuilder();
        buffer.append(formatLen(String.valueOf(xmlStrLen), 5, '0'));
        if (moreMsgFlag) {
            buffer.append("1");
        } else {
            buffer.append("0");
        }
        buffer.append("0000");
        buffer.append(xmlStr);
        return buffer.toString();
    }

    public static String formatLen(String orgStr, int exptecedLength, char pad) {
        try {
            // Wraps the checked encoding error in ReceiptException so callers need not declare it.
            return EBGStringUtils.formatLen(orgStr, exptecedLength, true, pad, "GBK");
        } catch (UnsupportedEncodingException e) {
            throw new ReceiptException(e);
        }
    }

    /**
     * Counts encoded GBK bytes, not characters, so each Chinese character adds two; for example,
     * "ab" plus one Chinese character gives 4.
     */
    public static int getLength(String msg) {
        int length = 0;
        try {
            length = msg.getBytes("GBK").length;
        } catch (UnsupportedEncodingException e) {
            throw new ReceiptException(e);
        }
        return length;
    }
}
