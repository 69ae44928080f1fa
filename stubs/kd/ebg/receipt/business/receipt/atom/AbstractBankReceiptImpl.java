// Stand-in for the receipt platform's bank exchange: one request and its reply over one connection.
package kd.ebg.receipt.business.receipt.atom;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.common.framework.context.RequestContextUtils;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;

public abstract class AbstractBankReceiptImpl implements IBankReceipt {
    @Override
    public BankReceiptResponseEB doBiz(BankReceiptRequest request) {
        String packed = pack(request);
        ConnectionFactory factory = new ConnectionFactory();
        configFactory(factory);
        try (Socket socket = factory.open()) {
            OutputStream out = socket.getOutputStream();
            out.write(packed.getBytes(RequestContextUtils.getCharset()));
            out.flush();
            return parse(request, recv(socket.getInputStream()));
        } catch (IOException e) {
            throw new ReceiptException(e);
        }
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
    }
}
