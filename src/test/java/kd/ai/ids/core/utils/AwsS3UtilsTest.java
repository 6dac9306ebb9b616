/*
 * Checks how AwsS3Utils.readS3File retries. A static mock keeps every real method except
 * getSleepTime, which returns 0 and runs a callback, so retries happen at once and a test can
 * change what the server holds between attempts. One test reads objects under /s3 on the StandIns
 * server. The other uses a raw socket server that cuts off its first response.
 */
package kd.ai.ids.core.utils;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import kd.ai.ids.core.StandIns;
import org.junit.Rule;
import org.junit.Test;
import org.mockito.MockedStatic;
import org.mockito.Mockito;

public class AwsS3UtilsTest {

    @Rule public final StandIns standIns = new StandIns();

    /**
     * Reads with the library's retry waits (5 s to 240 s) taken as 0 s; onWait runs at each wait.
     */
    private String read(String url, Runnable onWait) {
        // CALLS_REAL_METHODS lets readS3File itself run. try-with-resources closes the static
        // mock, so the stub stops once this read returns.
        try (MockedStatic<AwsS3Utils> utils = Mockito.mockStatic(AwsS3Utils.class, Mockito.CALLS_REAL_METHODS)) {
            utils.when(() -> AwsS3Utils.getSleepTime(Mockito.anyInt())).thenAnswer(invocation -> {
                onWait.run();
                return 0;
            });
            return AwsS3Utils.readS3File(url);
        }
    }

    private String readObject(String key, Runnable onWait) {
        // The object key becomes the path, with a signature query like a presigned URL.
        return read(standIns.server().baseUrl() + "/s3/" + key + "?signature=x", onWait);
    }

    @Test
    public void retriesAnErrorStatusUpToSixReads() throws Exception {
        // The first attempt misses, the wait callback stores the object, and the second attempt
        // returns it without its trailing newline.
        assertEquals("a\nb", readObject("late.csv", () -> standIns.server().putObject("late.csv", "a\nb\n")));
        assertEquals(2, standIns.server().requests("/s3/late.csv").size());
        // A key that never appears ends with an empty string after six requests, not with an
        // exception.
        assertEquals("", readObject("missing.csv", () -> { }));
        assertEquals(6, standIns.server().requests("/s3/missing.csv").size());
    }

    @Test
    public void aBodyCutOffByAResetIsReadAgain() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
            Thread store = new Thread(() -> {
                // Serves exactly two connections, one for each read attempt.
                for (int i = 0; i < 2; i++) {
                    try (Socket socket = server.accept()) {
                        BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                        String line;
                        // Reads the headers up to the blank line so the request is consumed before
                        // the reply is sent.
                        while ((line = request.readLine()) != null && !line.isEmpty()) {
                            // the request's headers
                        }
                        OutputStream response = socket.getOutputStream();
                        // Content-Length 7 fits "a,b\n1,2", so the first reply delivers only 3 of
                        // the 7 promised bytes.
                        response.write(("HTTP/1.1 200 OK\r\nContent-Length: 7\r\nConnection: close\r\n\r\n" + (i == 0 ? "a,b" : "a,b\n1,2"))
                                .getBytes(StandardCharsets.UTF_8));
                        response.flush();
                        if (i == 0) {
                            // the first body stops partway and the connection is reset
                            Thread.sleep(200);
                            // Linger 0 makes close send a reset instead of a normal end, after the
                            // sleep has let the partial body reach the reader.
                            socket.setSoLinger(true, 0);
                        }
                    } catch (Exception e) {
                        // Any socket failure ends the thread, so join cannot wait forever.
                        return;
                    }
                }
            });
            store.start();
            assertEquals("a,b\n1,2", read("http://127.0.0.1:" + server.getLocalPort() + "/s3/result.csv?signature=x", () -> { }));
            store.join();
        }
    }
}
