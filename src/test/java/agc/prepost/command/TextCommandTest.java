/*
 * Runs the line-based text tools, an image-list HTML writer, an address lookup, a client and
 * server exchange, and a line-ending converter. Standard output is captured through
 * UdsTestFiles.stdout, or a child JVM is started when the tool reads stdin, listens on a port or
 * needs the temporary folder as working directory.
 */
package agc.prepost.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static agc.prepost.UdsTestFiles.stdout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.Socket;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import agc.prepost.UdsTestFiles;

/** The text and network utilities of agc.prepost.command, each from its main. */
public class TextCommandTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    String write(String name, String text) throws IOException {
        return UdsTestFiles.write(tmp.getRoot(), name, text);
    }

    @Test
    public void lineTools() throws Exception {
        final String in = write("t.txt", "a\nb\nc\nd\n");
        // Lines pair up with a space between; the first filled line starts with a and is padded to
        // exactly 80 characters.
        assertEquals("a b\nc d\n", stdout(() -> TwoLinesToOne.main(new String[] {in})));
        String filled = stdout(() -> Fill80Columns.main(new String[] {in}));
        assertEquals(80, filled.split("\n")[0].length());
        assertTrue(filled.startsWith("a "));

        // Skiplines reads standard input, so it runs as a child process fed from the file;
        // dropping carriage returns keeps the check independent of the platform line ending.
        Process p = UdsTestFiles.java(Skiplines.class, "2").redirectInput(new File(in)).start();
        String rest = new String(p.getInputStream().readAllBytes()).replace("\r", "");
        assertEquals(0, p.waitFor());
        assertEquals("c\nd\n", rest);
    }

    @Test
    public void countNumsCountsSecondWords() throws Exception {
        final String in = write("n.txt", "1 2 3\n4 5\n6 5\n");
        // The second word of each line is counted: 2 once and 5 twice, giving min 2 and max 5.
        String s = stdout(() -> CountNums.main(new String[] {in}));
        assertTrue(s.contains("count[2]=1\n"));
        assertTrue(s.contains("count[5]=2\n"));
        assertTrue(s.contains("Min num = 2\nMax num = 5\n"));
    }

    @Test
    public void makeHtmlListsImages() throws Exception {
        String s = stdout(() -> MakeHtml.main(new String[] {"a.gif", "b.gif"}));
        assertTrue(s.contains("<IMG SRC=\"a.gif\">\n<IMG SRC=\"b.gif\">\n</BODY>"));
    }

    @Test
    public void getAddressOfLocalhost() throws Exception {
        assertTrue(stdout(() -> GetAddress.main(new String[] {"localhost"})).startsWith("Address:\t127.0.0.1\n"));
    }

    @Test
    public void simpleClientTalksToSimpleServer() throws Exception {
        Process server = UdsTestFiles.java(SimpleServer.class).start();
        try {
            // Polls the fixed port 1234 up to 100 times, 100 ms apart, so the client only starts
            // once the server accepts connections.
            for (int i = 0; i < 100; i++) {
                try {
                    new Socket("127.0.0.1", 1234).close();
                    break;
                } catch (IOException e) {
                    Thread.sleep(100);
                }
            }
            PrintStream old = System.err;
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            // The client logs to standard error, which is captured here and restored in finally
            // even if the client throws.
            System.setErr(new PrintStream(buf, true));
            try {
                SimpleClient.main(new String[] {"localhost", "hello", "again"});
            } finally {
                System.setErr(old);
            }
            String log = buf.toString();
            assertTrue(log, log.contains("Sending hello"));
            // Splitting with limit -1 keeps trailing empty parts, so the part count minus one is
            // the number of replies: one for each of the two messages.
            assertEquals(2, log.split("Received ok", -1).length - 1);
        } finally {
            server.destroy();
            server.waitFor();
        }
    }

    @Test
    public void textToUnixTurnsLineEnds() throws Exception {
        write("dos.txt", "a\r\nb\rc\n");
        assertEquals(0, UdsTestFiles.runMain(tmp.getRoot(), TextToUnix.class, "dos.txt"));
        // CRLF and a lone CR both become LF, and the output ends with one extra newline; the
        // original stays in dos.txt.bak.
        assertEquals("a\nb\nc\n\n", new String(java.nio.file.Files.readAllBytes(new File(tmp.getRoot(), "dos.txt").toPath())));
        assertTrue(new File(tmp.getRoot(), "dos.txt.bak").exists());
    }
}
