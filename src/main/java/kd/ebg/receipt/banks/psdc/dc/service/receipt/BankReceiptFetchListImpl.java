/*
 * Lists the receipt files for one download task of a PSBC_DC account. doBiz loads the task and
 * pages through 3108 detail queries for the task's transaction day, collecting each record's
 * Reserved2 value. For each value it sends a 2070 request, uses the returned File_name as the file
 * link, and builds a local file name from the account, the day and that value. RequestPacker
 * builds each request, SocketSender sends it in GBK, and ResponseParser reads the reply and throws
 * on any bank error, so one failed exchange ends the task. init must run before the two services
 * are used, and doBiz calls it first.
 */
package kd.ebg.receipt.banks.psdc.dc.service.receipt;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.receipt.banks.psdc.dc.service.receipt.util.RequestPacker;
import kd.ebg.receipt.banks.psdc.dc.service.receipt.util.ResponseParser;
import kd.ebg.receipt.banks.psdc.dc.service.receipt.util.SocketSender;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptHandleImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.receipt.util.EBConfigBuilder;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.framework.services.receipt.DownloadTaskService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.model.receipt.DownloadListTask;
import kd.ebg.receipt.common.utils.SpringContextUtil;

public class BankReceiptFetchListImpl extends AbstractBankReceiptHandleImpl implements IBankReceiptHandle {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(BankReceiptFetchListImpl.class);

    /**
     * Filled from the Spring context by init at the start of each doBiz call; null before that.
     */
    public DownloadListDetailService downloadListDetailService;
    public DownloadTaskService downloadTaskService;


    public void init(BankReceiptHandleRequest request) {
        this.downloadListDetailService = SpringContextUtil.getBean(DownloadListDetailService.class);
        this.downloadTaskService = SpringContextUtil.getBean(DownloadTaskService.class);
    }

    /**
     * Accepts only requests whose task status equals the PROCESSING id; a null request or a null
     * status is declined instead of failing.
     */
    @Override
    public boolean match(BankReceiptHandleRequest request) {
        if (request == null) {
            return false;
        }
        Integer status = request.getTaskStatus();
        if (status == null) {
            return false;
        }
        if (status.intValue() != TaskStatus.PROCESSING.getId()) {
            return false;
        }
        return true;
    }

    @Override
    public BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest bankReceiptHandleRequest) {

        init(bankReceiptHandleRequest);
        long taskId = bankReceiptHandleRequest.getTaskId();
        // The task supplies the account and the transaction date, and also the bank login used for
        // the 2070 requests below.
        DownloadListTask task = downloadTaskService.findById(taskId);
        List<DownloadListDetail> result = new ArrayList<DownloadListDetail>(16);
        //设置参数
        String accNo = task.getAccNo();
        // Both dates are rendered as yyyyMMdd with no separators. The query date is today and goes
        // into OpDate, while the transaction date selects which day's receipts are listed.
        String TransDate = task.getTransDate().format(DateTimeFormatter.BASIC_ISO_DATE);//交易日期
        String queryDate = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);//当前时间
        String bankLoginId = bankReceiptHandleRequest.getBankLoginId();
        // Per-login settings supply the teller code and group number placed in the head of every
        // 3108 and 2070 request.
        PsbcDcCommConfig config = EBConfigBuilder.getInstance().buildConfig(PsbcDcCommConfig.class, bankLoginId);

        // pageNo is a record offset, not a page index: it advances by pageNum, so successive
        // requests carry PageNo 0, 300, 600 and so on.
        int pageNo = 0;//3108报文中的PageNo
        int pageNum = 300;//自定义一页获取回单个数
        //接收第三次回单请求所需的Reserved2参数
        List<String> reserved2_list = new ArrayList<String>(1);
        //查询Reserved2的3108报文
        while (true) {
            //组装3108请求
            String detailRequest = RequestPacker.detailtPack(config.getOutsys_Code(), config.getGroupNo(), queryDate, accNo, TransDate, String.valueOf(pageNo), pageNum);
            //查询并解析3108响应
            String detailResponse = SocketSender.sendRequest(detailRequest, bankLoginId, "GBK");
            // Throws if the bank's return code is not "00", which aborts the task before any
            // receipt is requested.
            reserved2_list.addAll(ResponseParser.detailPageParser(detailResponse));
            //获取NextPage的值，决定是否继续循环查询3108
            pageNo += pageNum;
            // Only the exact value "-1" ends the loop; any other NextPage value, including an
            // empty one, requests the next offset.
            String nextPage = ResponseParser.hasNextPage(detailResponse);
            if ("-1".equals(nextPage)) {
                break;
            }
        }

        //接收每次单个File_name信息
        for (String reserved2 : reserved2_list) {
            //查询单个回单的2070报文
            String request = RequestPacker.receiptPack(config.getOutsys_Code(), config.getGroupNo(), queryDate, accNo, TransDate, reserved2);
            logger.info("邮储银行查询回单请求：\n{}", request);
            //发送2070请求
            String response = SocketSender.sendRequest(request, task.getBankLoginId(), "GBK");
            logger.info("邮储银行查询回单响应：\n{}", response);
            // Throws on a non-"00" code or an absent File_name, so one bad receipt discards the
            // whole list.
            String PDFName = ResponseParser.receipt2070Parser(response);
            //拼接PDF文件名
            StringBuilder builder = new StringBuilder();
            // File name is accNo-TransDate-reserved2.pdf, split on "-" by PsbcdcFileParser into
            // account, date and receipt number; an account number containing "-" would shift those
            // fields.
            builder.append(accNo).append("-").append(TransDate).append("-").append(reserved2).append(".").append("pdf");
            String newFileName = builder.toString();
            DownloadListDetail detail = new DownloadListDetail();
            // The link keeps the bank-side file name for the download step, while the local name
            // follows the pattern that PsbcdcFileParser splits.
            detail.setFileLink(PDFName);
            detail.setFileName(newFileName);
            result.add(detail);
        }

        // An empty list, as when the 3108 pages hold no RecordSet, is reported as an error and not
        // as a successful empty result.
        if (result.size() == 0) {
            throw new ReceiptException(ResManager.loadKDString("本次任务获取的回单文件列表为空。", "BankReceiptFetchListImpl_3", "ebg-receipt-banks-psbc-dc", new Object[0]));
        }

        if (result.size() == 0) {
            throw new ReceiptException(ResManager.loadKDString("回单文件已下载成功，将不再重复下载（请检查备份目录）。", "BankReceiptFetchListImpl_2", "ebg-receipt-banks-psbc-dc", new Object[0]));
        }
        return BankReceiptHandleResponseEB.success(result);
    }

    public String getDeveloper() {
        return null;
    }

    public String getBizCode() {
        return "PSBC_DC_BankReceiptFetchList";
    }

    public String getBizDesc() {
        return ResManager.loadKDString("获取邮储银行直联版回单文件列表。", "BankReceiptFetchListImpl_4", "ebg-receipt-banks-psbc-dc", new Object[0]);
    }

    public boolean isBreak() {
        return true;
    }
}
