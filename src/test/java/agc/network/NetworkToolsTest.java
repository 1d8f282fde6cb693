/*
 * Sets up a local endpoint for each tool before running it. The mail test starts an SMTP peer
 * thread on loopback, points the sender at its port through a system property, and after joining
 * the thread checks the lines it received. The index test builds a folder layout and reads back
 * the generated page. The name search test serves a fixed page from a JDK HttpServer and checks
 * both the query it received and the text the panel shows. Each system property is cleared in a
 * finally block so later tests do not inherit it.
 */
package agc.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import agc.network.client.NameSearchPanel;
import agc.network.mail.MailSender;
import agc.network.util.GenerateIndexPage;

import com.sun.net.httpserver.HttpServer;

import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import std.basic.Cmdline;

/**
 * The mail sender against an SMTP peer on loopback, the index page generator on a folder, and the
 * name search against a local page.
 */
public class NetworkToolsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void noExit() {
        // Runs once before any test, since the tools are started through their main methods.
        Cmdline.setExitEnabled(false);
    }

    /** Answers one SMTP session and keeps everything the client sent. */
    static class SmtpPeer extends Thread {
        /**
         * Port 0 lets the system pick a free port, which the test reads back. Backlog 1 and a
         * loopback bind match the single session served.
         */
        final ServerSocket server;
        /**
         * StringBuffer is synchronized. The peer thread writes it and the test reads it only after
         * join.
         */
        final StringBuffer got = new StringBuffer();

        SmtpPeer() throws Exception {
            server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        }

        public void run() {
            try {
                Socket s = server.accept();
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                PrintWriter out = new PrintWriter(s.getOutputStream(), true);
                // The 220 greeting is sent before any line is read, since an SMTP client waits for
                // it.
                out.print("220 peer\r\n");
                out.flush();
                boolean data = false;
                String line;
                // Every line received is kept, including message body lines and the closing dot.
                while ((line = in.readLine()) != null) {
                    got.append(line).append('\n');
                    // In data mode, lines get no reply until a lone dot ends the message, which is
                    // answered with 250.
                    if (data) {
                        if (line.equals(".")) {
                            data = false;
                            out.print("250 ok\r\n");
                            out.flush();
                        }
                        continue;
                    }
                    String cmd = line.length() >= 4 ? line.substring(0, 4).toUpperCase() : line;
                    if (cmd.equals("DATA")) {
                        data = true;
                        out.print("354 go\r\n");
                    } else if (cmd.equals("QUIT")) {
                        out.print("221 bye\r\n");
                        out.flush();
                        break;
                    } else {
                        // Any other command, such as HELO, MAIL or RCPT, is accepted with 250.
                        out.print("250 ok\r\n");
                    }
                    out.flush();
                }
                s.close();
                server.close();
            } catch (Exception e) {
                // The exception text is appended so a failed session shows up in the assertion
                // messages.
                got.append(e);
            }
        }
    }

    @Test
    public void mailSenderSendsTheMessageLinesToTheSmtpServer() throws Exception {
        SmtpPeer peer = new SmtpPeer();
        peer.start();
        // The chosen port is handed to the mail sender through this property. The empty string
        // concatenation turns the int into text.
        System.setProperty("mail.smtp.port", "" + peer.server.getLocalPort());
        try {
            MailSender.main(new String[] {"-smtp", "127.0.0.1", "-from", "a@b.example",
                    "-to", "c@d.example", "-cc", "e@f.example,g@h.example", "-subject", "Test",
                    "hello", "world"});
        } finally {
            System.clearProperty("mail.smtp.port");
        }
        // Waits up to ten seconds for the session to end before reading what was received.
        peer.join(10000);
        String s = peer.got.toString();
        assertTrue(s, s.contains("MAIL FROM:<a@b.example>"));
        assertTrue(s, s.contains("RCPT TO:<c@d.example>"));
        // The cc list is comma-separated, and its second address must still get its own RCPT
        // command.
        assertTrue(s, s.contains("RCPT TO:<g@h.example>"));
        assertTrue(s, s.contains("Subject: Test"));
        // The trailing arguments become body lines, followed by the terminating dot.
        assertTrue(s, s.contains("\nhello\nworld\n.\n"));
    }

    @Test
    public void generateIndexPageLinksSubfoldersWithAnIndex() throws Exception {
        File dir = tmp.getRoot();
        new File(dir, "a").mkdir();
        new File(dir, "a/index.html").createNewFile();
        new File(dir, "b").mkdir();
        // Only folder a holds an index.html. Folder b is empty and c.gif is a plain file.
        new File(dir, "c.gif").createNewFile();
        GenerateIndexPage.main(new String[] {dir.getPath()});
        String s = new String(Files.readAllBytes(new File(dir, "index.html").toPath()));
        assertTrue(s, s.contains("<a href=\"a/index.html\">a</a>"));
        // Folder b has no index, so no link into it may appear.
        assertEquals(-1, s.indexOf("\"b/"));
        assertTrue(s, s.contains("</tr>\n</table>"));
    }

    /**
     * Depth-first search returning the text of the first TextArea found, or null.
     */
    static String text(java.awt.Container c) {
        for (java.awt.Component k : c.getComponents()) {
            if (k instanceof java.awt.TextArea) return ((java.awt.TextArea)k).getText();
            if (k instanceof java.awt.Container) {
                String s = text((java.awt.Container)k);
                if (s != null) return s;
            }
        }
        return null;
    }

    @Test
    public void nameSearchShowsThePageFoundForTheName() throws Exception {
        // Bound to loopback on a free port. Backlog 0 leaves the queue length to the system
        // default.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        final String[] query = new String[1];
        http.createContext("/search", ex -> {
            // Keeps the raw query string and answers with a fixed page whose pre block holds the
            // result line.
            query[0] = ex.getRequestURI().getQuery();
            byte[] b = "<html><pre>\nSuzuki Ichiro 123\n</pre></html>\n".getBytes();
            ex.sendResponseHeaders(200, b.length);
            OutputStream o = ex.getResponseBody();
            o.write(b);
            o.close();
        });
        http.start();
        // The URL ends with "?" and the test expects the query to be "kana=suzuki".
        System.setProperty("namesearch.url",
                "http://127.0.0.1:" + http.getAddress().getPort() + "/search?");
        try {
            NameSearchPanel p = new NameSearchPanel();
            // The input field is the second component of the panel's first child container.
            TextField input = (TextField)((java.awt.Container)p.getComponent(0)).getComponent(1);
            input.setText("suzuki");
            // The handler is called directly. The assertions that follow expect the request and
            // the text update to be finished when it returns.
            p.actionPerformed(new ActionEvent(input, ActionEvent.ACTION_PERFORMED, ""));
            assertEquals("kana=suzuki", query[0]);
            String shown = text(p);
            assertTrue(shown, shown.contains("Suzuki Ichiro 123"));
        } finally {
            System.clearProperty("namesearch.url");
            // Stops the server with no delay, even when an assertion failed.
            http.stop(0);
        }
    }
}
