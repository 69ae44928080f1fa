/*
 * Tests the receipt listing end to end against BankFront over loopback TCP. The class setup writes
 * the receipts CSV, starts the front on its own thread and puts the shared settings in place, so
 * both tests rely on it having run. Each test reaches the handler through PlatformStart.fetch with
 * a login, an account and a day.
 */
package kd.ebg.receipt.banks.psdc.dc.service.receipt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.common.framework.context.RequestContextUtils;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.BankFront;
import standin.PlatformStart;

public class BankReceiptFetchListImplTest {
    private static final LocalDate DAY = LocalDate.of(2024, 3, 5);
    private static ServerSocket front;

    @BeforeClass
    public static void startBankFront() throws Exception {
        List<String> receipts = new ArrayList<String>();
        // 501 receipts of the day, so the listing must follow NextPage whenever the handler asks
        // BankFront for fewer records per page.
        for (int i = 0; i < 501; i++) {
            receipts.add("6221,20240305,E" + i + ",SN" + i + ",/bank/F" + i + ".pdf");
        }
        // One row of another day and one of another account now sit between E0 and E1; the ordered
        // F0 to F500 check expects both to be dropped.
        receipts.add(1, "6221,20240304,E,OTHERDAY,/bank/x.pdf");
        receipts.add(2, "6222,20240305,E,OTHERACC,/bank/y.pdf");
        Path data = Files.createTempFile("receipts", ".csv");
        Files.write(data, receipts);
        // Port 0 takes a free port; closing the socket in stopBankFront ends BankFront's accept
        // loop.
        front = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        new Thread(new BankFront(front, data)).start();

        Properties settings = new Properties();
        settings.setProperty("front.host", "localhost");
        settings.setProperty("front.port", String.valueOf(front.getLocalPort()));
        settings.setProperty("charset", "GBK");
        settings.setProperty("login.demo.groupNum", "G1");
        settings.setProperty("login.demo.Outsys_Code", "OS1");
        // noCode has no Outsys_Code.
        settings.setProperty("login.noCode.groupNum", "G1");
        RequestContextUtils.setContext(settings);
    }

    @AfterClass
    public static void stopBankFront() throws Exception {
        front.close();
    }

    @Test
    public void listsEveryReceiptOfTheDayOnceAcrossPages() {
        List<DownloadListDetail> list = PlatformStart.fetch("demo", "6221", DAY);
        assertEquals(501, list.size());
        for (int i = 0; i < 501; i++) {
            assertEquals("/bank/F" + i + ".pdf", list.get(i).getFileLink());
            assertEquals("6221-20240305-SN" + i + ".pdf", list.get(i).getFileName());
        }
    }

    @Test
    public void refusesWhatItCannotList() {
        BankReceiptFetchListImpl handler = new BankReceiptFetchListImpl();
        assertFalse(handler.match(new BankReceiptHandleRequest(1, 2, "demo")));
        assertFalse(handler.match(new BankReceiptHandleRequest(1, null, "demo")));

        // There are no 20240306 rows, so the front answers 00 with an empty page, and the test
        // expects ReceiptException for it.
        assertThrows(ReceiptException.class, () -> PlatformStart.fetch("demo", "6221", DAY.plusDays(1)));

        // The front's 99 and its 外机柜员号 text are expected in the message, so noCode must get past
        // config with an empty Outsys_Code.
        String message = assertThrows(ReceiptException.class, () -> PlatformStart.fetch("noCode", "6221", DAY)).getMessage();
        assertTrue(message, message.contains("99") && message.contains("外机柜员号"));
    }
}
