/*
 * Feeds ResponseParser replies built by reply and checks what each parser reads from Param, and
 * that each parser refuses a bank error code.
 */
package kd.ebg.receipt.banks.psdc.dc.service.receipt.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;

import org.junit.Test;

public class ResponseParserTest {
    /**
     * Builds a reply shaped like BankFront's, with the given OpRetCode, a fixed OpRetMsg and param
     * as the Param body.
     */
    private static String reply(String code, String param) {
        return "<?xml version=\"1.0\" encoding=\"GBK\"?><root><Head><OpRetCode>" + code
                + "</OpRetCode><OpRetMsg>账号不存在</OpRetMsg></Head><Param>" + param + "</Param></root>";
    }

    @Test
    public void readsPagesOfRecordSets() {
        // The second RecordSet has empty fields: detailPageParser is expected to keep it as "",
        // detailParser to leave it out, and hasNextPage to return NextPage's text unchanged.
        String page = reply("00", "<RecordSet><EnterpriseID>E1</EnterpriseID><Reserved2>S1</Reserved2></RecordSet>"
                + "<RecordSet><EnterpriseID/><Reserved2/></RecordSet><NextPage>-1</NextPage>");
        assertEquals(Arrays.asList("S1", ""), ResponseParser.detailPageParser(page));
        assertEquals(Arrays.asList("E1"), ResponseParser.detailParser(page));
        assertEquals("-1", ResponseParser.hasNextPage(page));
    }

    @Test
    public void refusesABankErrorCodeAndAMissingFileName() {
        // Each of the four parsers is expected to throw on E9, with the code and the OpRetMsg in
        // its message.
        List<Function<String, ?>> parsers = Arrays.asList(ResponseParser::detailParser, ResponseParser::detailPageParser,
                ResponseParser::receiptParser, ResponseParser::receipt2070Parser);
        for (Function<String, ?> parser : parsers) {
            String message = assertThrows(ReceiptException.class, () -> parser.apply(reply("E9", ""))).getMessage();
            assertTrue(message, message.contains("E9") && message.contains("账号不存在"));
        }
        for (Function<String, String> parser : Arrays.<Function<String, String>>asList(ResponseParser::receiptParser,
                ResponseParser::receipt2070Parser)) {
            // An empty File_name is expected to read as "", and a missing one to throw.
            assertEquals("", parser.apply(reply("00", "<File_name/>")));
            assertThrows(ReceiptException.class, () -> parser.apply(reply("00", "")));
        }
    }
}
