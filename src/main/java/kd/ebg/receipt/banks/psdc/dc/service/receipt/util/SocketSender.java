/*
 * Sends a ready-made request string to the bank over a socket connection and returns the raw reply
 * text. The static entry point wraps the string in a request and hands it to the inherited doBiz.
 * The overrides supply the steps: pack passes the string through unchanged, recv reads and decodes
 * the reply bytes, parse wraps the reply as a success, and configFactory sets the connection
 * header.
 */
package kd.ebg.receipt.banks.psdc.dc.service.receipt.util;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceipt;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.common.framework.context.RequestContextUtils;
import kd.ebg.receipt.common.framework.frame.EBGLogger;

public class SocketSender extends AbstractBankReceiptImpl implements IBankReceipt {

    private static EBGLogger log = EBGLogger.getInstance().getLogger(SocketSender.class);

    /**
     * Builds a fresh instance per call, and the response data is cast to String, so non-String
     * data would throw ClassCastException.
     */
    public static String sendRequest(String requestStr,String bankLoginId,String encode) {
        SocketSender socketSender = new SocketSender();
        BankReceiptRequest bankReceiptRequest = BankReceiptRequest.builder().requestStr(requestStr).build();
        BankReceiptResponseEB receiptResponseEB = socketSender.doBiz(bankReceiptRequest);
        return (String)receiptResponseEB.getData();
    }

    @Override
    public String recv(InputStream inputStream) {
        // The request context charset is used both for reading and for decoding below.
        byte[] bytes = PsbcSocketUtil.readTcpByte(inputStream, "10", RequestContextUtils.getCharset());
        // Stays empty when decoding fails, so callers get "" instead of an exception.
        String rspStr = "";
        try {
            rspStr = new String(bytes, RequestContextUtils.getCharset());
        } catch (UnsupportedEncodingException e) {
            log.error("不支持的字符集");
        }
        return rspStr;

    }

    @Override
    public String getDeveloper() {
        return "";
    }

    @Override
    public String getBizCode() {
        return "";
    }

    @Override
    public String getBizDesc() {
        return "";
    }

    @Override
    public String pack(BankReceiptRequest bankReceiptRequest) {
        return bankReceiptRequest.getRequestStr();
    }

    @Override
    public BankReceiptResponseEB parse(BankReceiptRequest bankReceiptRequest, String responseStr) {
        // Any reply, including an empty one, is reported as success without inspecting its
        // content.
        return BankReceiptResponseEB.success(responseStr);
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        // Base configuration runs first, and the header is added on top of it.
        super.configFactory(factory);
        factory.setHttpHeader("Content-Type", "text/xml");
    }
}
