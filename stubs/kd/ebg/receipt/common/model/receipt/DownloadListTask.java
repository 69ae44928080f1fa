// Stand-in for the receipt platform's download task: one account's receipts of one day for one bank login.
package kd.ebg.receipt.common.model.receipt;

import java.time.LocalDate;

public class DownloadListTask {
    private final String accNo;
    private final LocalDate transDate;
    private final String bankLoginId;

    public DownloadListTask(String accNo, LocalDate transDate, String bankLoginId) {
        this.accNo = accNo;
        this.transDate = transDate;
        this.bankLoginId = bankLoginId;
    }

    public String getAccNo() {
        return accNo;
    }

    public LocalDate getTransDate() {
        return transDate;
    }

    public String getBankLoginId() {
        return bankLoginId;
    }
}
