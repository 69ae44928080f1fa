/*
 * Reads the account, transaction day and receipt number back from local receipt file names split
 * on "-", in the same order that BankReceiptFetchListImpl writes them.
 */
package kd.ebg.receipt.banks.psdc.dc.service.receipt;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import kd.ebg.receipt.common.framework.receipt.parse.impl.AbstractFileParser;

/**
 * 获取文件名的参数格式
 */
public class PsbcdcFileParser extends AbstractFileParser {
    public String getAccNo() {
        return getParsedString(0);
    }

    public LocalDate getDate() {
        // The second field must be in yyyyMMdd form, or parsing throws.
        return LocalDate.parse(getParsedString(1), DateTimeFormatter.BASIC_ISO_DATE);
    }

    public String getReceiptNo() {
        return getParsedString(2);
    }

    public String getFileSplit() {
        return "-";
    }

    public String getBankVersion() {
        return "PSBC_DC";
    }
}
