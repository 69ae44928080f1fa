// Stand-in for the receipt platform's start: does the platform's part for one download task and prints the list.
package standin;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Properties;

import kd.ebg.receipt.banks.psdc.dc.service.receipt.BankReceiptFetchListImpl;
import kd.ebg.receipt.banks.psdc.dc.service.receipt.PsbcdcFileParser;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.context.RequestContextUtils;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.framework.services.receipt.DownloadTaskService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.model.receipt.DownloadListTask;
import kd.ebg.receipt.common.utils.SpringContextUtil;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

public class PlatformStart {
    /** Arguments: the platform's settings file, bank login, account, date (yyyyMMdd). */
    public static void main(String[] args) throws IOException {
        RequestContextUtils.setContext(loadSettings(Path.of(args[0])));
        try {
            for (DownloadListDetail detail : fetch(args[1], args[2], LocalDate.parse(args[3], DateTimeFormatter.BASIC_ISO_DATE))) {
                PsbcdcFileParser parser = new PsbcdcFileParser();
                parser.parse(detail.getFileName());
                System.out.println(detail.getFileLink() + " " + detail.getFileName() + " account=" + parser.getAccNo()
                        + " date=" + parser.getDate() + " receipt=" + parser.getReceiptNo());
            }
        } catch (ReceiptException e) {
            System.err.println(e.getMessage());
            System.exit(1);
        }
    }

    static Properties loadSettings(Path file) throws IOException {
        Properties settings = new Properties();
        try (Reader in = Files.newBufferedReader(file)) {
            settings.load(in);
        }
        return settings;
    }

    /** Records the task as PROCESSING and hands it to the plug-in, in the request context already set. */
    public static List<DownloadListDetail> fetch(String bankLoginId, String accNo, LocalDate transDate) {
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(
                DownloadTaskService.class, DownloadListDetailService.class, SpringContextUtil.class)) {
            long taskId = context.getBean(DownloadTaskService.class).save(new DownloadListTask(accNo, transDate, bankLoginId));
            BankReceiptHandleRequest request = new BankReceiptHandleRequest(taskId, TaskStatus.PROCESSING.getId(), bankLoginId);
            IBankReceiptHandle handler = new BankReceiptFetchListImpl();
            if (!handler.match(request)) {
                throw new ReceiptException("task " + taskId + " is not for " + handler.getClass().getSimpleName());
            }
            return handler.doBiz(request).getData();
        }
    }
}
