/*
 * Checks the request line a DBServer client sends and the status it reads back, using a one-shot
 * fake server on a loopback socket. A background thread accepts one connection, records bytes
 * through the first newline, answers with one big-endian int 1 and closes, and the test then
 * compares the recorded line and the reported status.
 */
package SelteFen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

public class DBServerTest {

    /** Commands go to the data server as CR LF lines, the form it answers in its normal mode. */
    @Test
    public void commandsEndWithCrLf() throws Exception {
        // Port 0 lets the system pick a free port, which the client reads back through
        // getLocalPort.
        final ServerSocket ss = new ServerSocket(0);
        final ByteArrayOutputStream got = new ByteArrayOutputStream();
        Thread server = new Thread() {
            public void run() {
                try {
                    Socket s = ss.accept();
                    InputStream in = s.getInputStream();
                    int c;
                    while ((c = in.read()) != -1) {
                        got.write(c);
                        if (c == '\n')
                            break;
                    }
                    new DataOutputStream(s.getOutputStream()).writeInt(1);
                    s.close();
                } catch (Exception e) {
                }
            }
        };
        server.start();
        DBServer db = new DBServer();
        db.connect("127.0.0.1", ss.getLocalPort());
        assertTrue(db.OpenLoginStatus());
        // The timed join keeps a stuck server thread from hanging the test, and it runs before got
        // is read so the recorded bytes are complete.
        server.join(5000);
        ss.close();
        assertEquals("LOGIN STATUS\r\n", got.toString());
        assertEquals(1, db.getloginStatus());
    }
}
