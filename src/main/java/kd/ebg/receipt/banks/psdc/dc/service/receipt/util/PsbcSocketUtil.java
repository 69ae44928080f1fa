/*
 * Reads one framed response from a socket stream. Each frame is a 10-byte header followed by a
 * body: the header's first five characters give the body length in bytes, and its sixth is '0' on
 * the last frame. The bodies of all frames are joined into one array. Failures are logged, not
 * thrown, so callers get null, a short array or zero-filled bytes instead of an exception.
 */
package kd.ebg.receipt.banks.psdc.dc.service.receipt.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import kd.ebg.receipt.common.framework.frame.EBGLogger;

public class PsbcSocketUtil {
    private static EBGLogger log = EBGLogger.getInstance().getLogger(PsbcSocketUtil.class);

    public PsbcSocketUtil() {
    }

    public static byte[] readTcpByte(InputStream in, String headLength, String coding) {
        byte[] Message = null;
        try {
            // Only a header length of "10" is handled; any other value is logged and null is
            // returned.
            if (headLength.trim().equals("10")) {
                log.info("开始读取10位规范报文消息");
                Message = read10_all(in, coding);
                log.info("Message[" + Message + "]");
                return Message;
            } else {
                log.error("报文头配置错误![" + headLength + "]");
            }
        } catch (Exception e) {
            log.error("读取报文异常" + e);
        }
        return Message;
    }

    public static byte[] read10_all(InputStream in, String coding) throws Exception {
        byte[] head = null, buff = null, message = null;
        int totalLen = 0;
        List<byte[]> segments = new ArrayList<byte[]>();
        String headStr;
        try {
            // Example: headers reading 00120 with flag 1 and then 00080 with flag 0 read 120 and
            // then 80 body bytes and return a 200-byte array.
            do {
                head = Read_n(in, 10);
                int len = identifyHeadLen(head, coding);
                buff = Read_n(in, len);
                totalLen = Math.addExact(totalLen, len);
                segments.add(buff);
                headStr = new String(head, coding);
            } while (!headStr.substring(5, 6).equals("0"));
        } catch (Exception e) {
            log.error("读取报文异常" + e);
        }
        message = new byte[totalLen];
        int n = 0;
        for (byte[] b : segments) {
            System.arraycopy(b, 0, message, n, b.length);
            n += b.length;
        }
        return message;
    }

    /**
     * All five length characters must be digits, so a body is at most 99999 bytes; anything else
     * throws IllegalArgumentException.
     */
    private static int identifyHeadLen(byte[] head, String coding) throws UnsupportedEncodingException {
        String headstring = new String(head, coding);
        String length = headstring.substring(0, 5);
        for (int i = 0; i < length.length(); i++) {
            if (length.charAt(i) < '0' || length.charAt(i) > '9') {
                throw new IllegalArgumentException("报文头长度非法![" + length + "]");
            }
        }
        return Integer.parseInt(length);
    }

    /**
     * Loops because one read may return fewer bytes than asked. If the stream ends early or an
     * error occurs, the buffer comes back with its unread tail as zero bytes; for example, asking
     * for 10 and getting 4 leaves bytes 4 to 9 at zero.
     */
    public static byte[] Read_n(InputStream in, int len) {
        byte[] buffer = new byte[len];
        int nIdx = 0;
        int nTotalLen = buffer.length;
        int nReadLen = 0;
        try {
            while (nIdx < nTotalLen) {
                nReadLen = in.read(buffer, nIdx, (nTotalLen - nIdx));
                if (nReadLen <= 0) {
                    return buffer;
                }
                nIdx += nReadLen;
            }
        } catch (IOException e) {
            log.error(PsbcSocketUtil.class.getName()
                    + "中 Read_n() 方法读取流时，出现IO异常！" + e);
        } catch (Exception e) {
            log.error(PsbcSocketUtil.class.getName()
                    + "中 Read_n() 方法读取流时，出现未知异常！" + e);
        }
        return buffer;
    }
}
