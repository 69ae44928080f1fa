/*
 * Checks the socket framing in two ways. sendRequest runs against a one-shot loopback server that
 * captures the request bytes and replies in two frames, and readTcpByte reads frames whose second
 * header holds non-digits.
 */
package kd.ebg.receipt.banks.psdc.dc.service.receipt.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;

import kd.ebg.receipt.common.framework.context.RequestContextUtils;

import org.junit.Test;

public class SocketSenderTest {
    @Test
    public void sendsAGbkFrameAndJoinsAReplyInTwoSegments() throws Exception {
        try (ServerSocket front = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Properties settings = new Properties();
            settings.setProperty("front.host", "localhost");
            settings.setProperty("front.port", String.valueOf(front.getLocalPort()));
            settings.setProperty("charset", "GBK");
            RequestContextUtils.setContext(settings);
            CompletableFuture<String> received = CompletableFuture.supplyAsync(() -> {
                try (Socket socket = front.accept()) {
                    // A 10-byte header, then the 11-byte body; readFully blocks until all of it
                    // has arrived.
                    byte[] request = new byte[10 + 11];
                    new DataInputStream(socket.getInputStream()).readFully(request);
                    // The first frame is marked to continue, so the reply is expected back joined
                    // as one body.
                    String reply = RequestPacker.createCommonMsg("<a>第一", true) + RequestPacker.createCommonMsg("段</a>");
                    socket.getOutputStream().write(reply.getBytes("GBK"));
                    return new String(request, "GBK");
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });

            // 中文 counts two GBK bytes a character: 11 bytes in all.
            String reply = SocketSender.sendRequest(RequestPacker.createCommonMsg("<a>中文</a>"), "demo", "GBK");

            // The header is expected as 00011 for the body's GBK length, 0 for a last segment,
            // then 0000, the same layout BankFront's frame writes.
            assertEquals("0001100000<a>中文</a>", received.get());
            assertEquals("<a>第一段</a>", reply);
        }
    }

    @Test
    public void aHeaderWithoutDigitsEndsReadingWithTheSegmentsGathered() throws Exception {
        // The second header starts 0x003, which is not five digits, so reading is expected to stop
        // and return only <a>.
        String frames = RequestPacker.createCommonMsg("<a>", true) + "0x00310000</a>";
        byte[] read = PsbcSocketUtil.readTcpByte(new ByteArrayInputStream(frames.getBytes("GBK")), "10", "GBK");
        assertEquals("<a>", new String(read, "GBK"));
    }
}
