package com.lanlaren.pleasure.protocol;

import static org.junit.Assert.assertTrue;

import agc.pleasure.server.PleasureServer;

import com.lanlaren.pleasure.MainRunner;
import com.lanlaren.pleasure.PldbFixture;
import com.lanlaren.pleasure.PleasureAppLauncher;
import com.lanlaren.pub.appl.I18N;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The pdtp: protocol against the data server: the server (agc.pleasure.server.PleasureServer,
 * Start Service) runs in a child JVM on a free loopback port with a PLDB made here in its working
 * directory; the trend graph window opens pdtp://127.0.0.1:PORT/./db/ and shows its values.
 */
public class PdtpProtocolTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	Process server;

	/** The child: the server window on the port, its Start Service button pressed; at most 60 s. */
	public static void main(String[] args) throws Exception {
		PleasureServer cs = new PleasureServer(Integer.parseInt(args[0]));
		cs.setBounds(0, 0, 600, 400);
		cs.setup();
		cs.setVisible(true);
		Button start = find(cs, I18N.get("Start Service"));
		ActionListener[] l = start.getActionListeners();
		for (int i = 0; i < l.length; i++)
			l[i].actionPerformed(new ActionEvent(start, ActionEvent.ACTION_PERFORMED, start.getActionCommand()));
		Thread.sleep(60000);
		System.exit(2);
	}

	static Button find(Container c, String label) {
		for (Component k : c.getComponents()) {
			if (k instanceof Button && label.equals(((Button)k).getLabel())) return (Button)k;
			if (k instanceof Container) {
				Button b = find((Container)k, label);
				if (b != null) return b;
			}
		}
		return null;
	}

	@After
	public void stop() throws Exception {
		if (server != null) server.destroy();
	}

	@Test
	public void trendGraphShowsADatabaseServedOverPdtp() throws Exception {
		File dir = tmp.newFolder("server");
		PldbFixture.create(new File(dir, "db"));
		// the fixture's files are big endian; the server reports little endian without this flag
		new File(dir, "bigendian.flag").createNewFile();
		Files.copy(PleasureServer.class.getResourceAsStream("version.txt"), new File(dir, "version.txt").toPath());
		ServerSocket free = new ServerSocket(0);
		int port = free.getLocalPort();
		free.close();
		server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				System.getProperty("java.class.path"), getClass().getName(), String.valueOf(port))
				.directory(dir).redirectErrorStream(true).redirectOutput(new File(dir, "server.log")).start();
		for (int i = 0; ; i++) {
			try {
				new Socket("127.0.0.1", port).close();
				break;
			} catch (IOException e) {
				if (i == 200 || !server.isAlive()) throw e;
				Thread.sleep(100);
			}
		}
		String out = MainRunner.run(tmp.newFolder("client"), PleasureAppLauncher.class.getName(),
				"com.lanlaren.pleasure.app.trendgraph.TrendGraphConfig", "pdtp://127.0.0.1:" + port + "/./db/");
		assertTrue(out, out.contains("\nLABEL TI101\nLABEL Inlet temperature\n"));
		// TI101 rises by one per 10 s sample: 180 at 00:30
		assertTrue(out, out.contains("\nLABEL 180\n"));
	}
}
