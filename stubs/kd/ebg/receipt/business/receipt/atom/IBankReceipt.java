// Stand-in for the receipt platform's bank exchange: pack a request, send it, read and parse the reply.
package kd.ebg.receipt.business.receipt.atom;

import java.io.InputStream;

import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;

public interface IBankReceipt {
    String pack(BankReceiptRequest request);

    BankReceiptResponseEB parse(BankReceiptRequest request, String responseStr);

    String recv(InputStream inputStream);

    void configFactory(ConnectionFactory factory);

    String getDeveloper();

    String getBizCode();

    String getBizDesc();

    BankReceiptResponseEB doBiz(BankReceiptRequest request);
}
