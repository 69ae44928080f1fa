// Stand-in for the receipt platform's task request to a handler.
package kd.ebg.receipt.business.receipt.bank.task;

public class BankReceiptHandleRequest {
    private final long taskId;
    private final Integer taskStatus;
    private final String bankLoginId;

    public BankReceiptHandleRequest(long taskId, Integer taskStatus, String bankLoginId) {
        this.taskId = taskId;
        this.taskStatus = taskStatus;
        this.bankLoginId = bankLoginId;
    }

    public long getTaskId() {
        return taskId;
    }

    public Integer getTaskStatus() {
        return taskStatus;
    }

    public String getBankLoginId() {
        return bankLoginId;
    }
}
