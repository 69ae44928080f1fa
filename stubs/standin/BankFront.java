// Stand-in for the bank's front processor: a TCP server on loopback answering 3108 and 2070 from a receipts
// CSV file, one receipt a line: account, date (yyyyMMdd), EnterpriseID, unique serial, the bank's file name.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

public class BankFront implements Runnable {
    private static final Charset GBK = Charset.forName("GBK");
    private static final int MAX_SEGMENT = 99999;

    private final ServerSocket server;
    private final List<String[]> receipts = new ArrayList<String[]>();

    public BankFront(ServerSocket server, Path receiptsFile) throws IOException {
        this.server = server;
        for (String line : Files.readAllLines(receiptsFile)) {
            if (!line.isBlank()) {
                receipts.add(line.split(",", -1));
            }
        }
    }

    /** Arguments: the platform's settings file (front.port), the receipts file. */
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(PlatformStart.loadSettings(Path.of(args[0])).getProperty("front.port"));
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        System.out.println("bank front listening on " + server.getLocalSocketAddress());
        new BankFront(server, Path.of(args[1])).run();
    }

    /** One framed request per connection, answered with one framed reply. */
    @Override
    public void run() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] head = new byte[10];
                do {
                    in.readFully(head);
                    byte[] segment = new byte[Integer.parseInt(new String(head, 0, 5, GBK))];
                    in.readFully(segment);
                    body.write(segment);
                } while (head[5] == '1');
                OutputStream out = socket.getOutputStream();
                out.write(frame(answer(body.toString(GBK))));
                out.flush();
            } catch (IOException | JDOMException | RuntimeException e) {
                if (!server.isClosed()) {
                    System.err.println("bank front: " + e);
                }
            }
        }
    }

    private String answer(String request) throws JDOMException, IOException {
        Element root = new SAXBuilder().build(new StringReader(request)).getRootElement();
        Element head = root.getChild("Head");
        Element param = root.getChild("Param");
        Element reply = new Element("Param");
        String opName = head.getChildText("OpName");
        String error;
        if (isEmpty(head.getChildText("Outsys_Code")) || isEmpty(head.getChildText("merch_id"))) {
            error = "外机柜员号或团体商户号为空";
        } else if ("3108".equals(opName)) {
            error = page(param, reply);
        } else if ("2070".equals(opName)) {
            error = receipt(param, reply);
        } else {
            error = "未知交易：" + opName;
        }
        Element replyHead = new Element("Head");
        replyHead.addContent(new Element("OpRetCode").setText(error == null ? "00" : "99"));
        replyHead.addContent(new Element("OpRetMsg").setText(error == null ? "交易成功" : error));
        Element replyRoot = new Element("root").addContent(replyHead).addContent(reply);
        return new XMLOutputter(Format.getCompactFormat().setEncoding("GBK")).outputString(new Document(replyRoot));
    }

    /** 3108: the account's receipts of the dates asked, PageNum of them from record offset PageNo. */
    private String page(Element param, Element reply) {
        String account = param.getChildText("Query_Account");
        if (isEmpty(account)) {
            return "查询账号为空";
        }
        String begin = param.getChildText("Begin_Date");
        String end = param.getChildText("End_Date");
        List<String[]> found = new ArrayList<String[]>();
        for (String[] r : receipts) {
            if (r[0].equals(account) && r[1].compareTo(begin) >= 0 && r[1].compareTo(end) <= 0) {
                found.add(r);
            }
        }
        int from = Integer.parseInt(param.getChildText("PageNo"));
        int to = Math.min(found.size(), from + Integer.parseInt(param.getChildText("PageNum")));
        for (String[] r : found.subList(Math.min(from, to), to)) {
            Element set = new Element("RecordSet");
            set.addContent(new Element("EnterpriseID").setText(r[2]));
            set.addContent(new Element("Reserved2").setText(r[3]));
            reply.addContent(set);
        }
        reply.addContent(new Element("NextPage").setText(to < found.size() ? String.valueOf(to) : "-1"));
        return null;
    }

    /** 2070: the bank's file name of one receipt. */
    private String receipt(Element param, Element reply) {
        String account = param.getChildText("Account");
        if (isEmpty(account)) {
            return "账号为空";
        }
        for (String[] r : receipts) {
            if (r[0].equals(account) && r[1].equals(param.getChildText("Tx_Date"))
                    && r[3].equals(param.getChildText("Unique_serial"))) {
                reply.addContent(new Element("File_name").setText(r[4]));
                return null;
            }
        }
        return "回单不存在：" + param.getChildText("Unique_serial");
    }

    /** 5-digit GBK length, flag 1 on all segments but the last (0), "0000", then the body. */
    private static byte[] frame(String xml) {
        byte[] body = xml.getBytes(GBK);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int from = 0;
        do {
            int len = Math.min(MAX_SEGMENT, body.length - from);
            out.writeBytes(String.format("%05d%s0000", len, from + len < body.length ? "1" : "0").getBytes(GBK));
            out.write(body, from, len);
            from += len;
        } while (from < body.length);
        return out.toByteArray();
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
