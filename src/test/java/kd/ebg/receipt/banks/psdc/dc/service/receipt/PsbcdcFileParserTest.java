/*
 * Checks that a file name built as account-yyyyMMdd-serial.pdf splits back into the account, the
 * date as a LocalDate and the receipt serial.
 */
package kd.ebg.receipt.banks.psdc.dc.service.receipt;

import static org.junit.Assert.assertEquals;

import java.time.LocalDate;

import org.junit.Test;

public class PsbcdcFileParserTest {
    @Test
    public void readsAccountDateAndReceiptNumberBackFromTheFileName() {
        PsbcdcFileParser parser = new PsbcdcFileParser();
        parser.parse("6221-20240305-SN1.pdf");
        assertEquals("6221", parser.getAccNo());
        assertEquals(LocalDate.of(2024, 3, 5), parser.getDate());
        assertEquals("SN1", parser.getReceiptNo());
    }
}
