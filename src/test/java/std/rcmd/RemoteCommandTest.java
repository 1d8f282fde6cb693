/*
 * Starts a server under the name slicer whose target records its argument arrays, then sends a
 * command line from a client with the same name and checks that it arrives unchanged. The 300 ms
 * sleeps give the server time to listen and to handle the call.
 */
package std.rcmd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

public class RemoteCommandTest {
    @Test
    public void clientRunsCommandLineInServer() throws Exception {
        final Vector calls = new Vector();
        RemoteCommandServer server = new RemoteCommandServer("slicer", new CommandTarget() {
            public void remoteMain(String[] args) {
                calls.addElement(args);
            }
        });
        server.startService();
        Thread.sleep(300);
        new RemoteCommandClient("slicer").remoteMain(new String[]{"-open", "a.pol"});
        Thread.sleep(300);
        assertArrayEquals(new String[]{"-open", "a.pol"}, (String[])calls.elementAt(0));
        // 7040 is returned for the bare service and 7042 once a user and display are passed.
        assertEquals(7040, new PortMapper().getPortNum("slicer", null, null));
        assertEquals(7042, new PortMapper().getPortNum("slicer", "kenken", ":0.0"));
    }
}
