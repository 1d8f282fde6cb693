/*
 * Starts TestApp as an IPC server named TESTSV in a second Java VM and waits for its start message
 * and its lease file. It then connects from this VM, sends one command and reads the server's
 * output until that command is echoed back. Both VMs use the temporary folder as java.io.tmpdir,
 * where the server writes TESTSV.lease. The property is set here only for the duration of the test
 * and is restored afterwards. The server process is destroyed even when the test fails.
 */
package com.lanlaren.apputil.ipc;

import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IPCTestAppTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** TestApp -s serves an ID in another VM; a command sent to the ID reaches its control. */
    @Test
    public void clientCommandReachesServer() throws Exception {
        String tmpDir = tmp.getRoot().getPath();
        // Merging stderr into stdout lets the single reader below see all of the server's
        // messages.
        Process server = new ProcessBuilder(
            new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-Djava.io.tmpdir=" + tmpDir, "-cp", System.getProperty("java.class.path"),
            TestApp.class.getName(), "-s", "TESTSV").redirectErrorStream(true).start();
        String saved = System.getProperty("java.io.tmpdir");
        System.setProperty("java.io.tmpdir", tmpDir);
        try {
            BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
            String line;
            // Discards lines up to the start message. End of stream also ends the loop, and the
            // bounded lease wait below still follows.
            while ((line = out.readLine()) != null && !line.contains("IPCServer(TESTSV) started")) { }
            File lease = new File(tmpDir, "TESTSV.lease");
            // Polls at most 50 times, 100 ms apart, so about five seconds.
            for (int i = 0; i < 50 && !lease.exists(); i++) Thread.sleep(100);
            IPCConnection con = IPCManager.openConnection("TESTSV");
            con.sendCommand("HELLO-42");
            con.close();
            boolean got = false;
            long end = System.currentTimeMillis() + 20000;
            // The 20 second deadline is checked only between lines, because readLine blocks while
            // the server prints nothing.
            while (!got && System.currentTimeMillis() < end && (line = out.readLine()) != null) {
                got = line.contains("cmd=HELLO-42");
            }
            assertTrue(got);
        } finally {
            System.setProperty("java.io.tmpdir", saved);
            server.destroy();
            server.waitFor(10, TimeUnit.SECONDS);
        }
    }
}
