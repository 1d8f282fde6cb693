package com.lanlaren.pleasure;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;

/**
 * Runs a program's main in a JVM of its own (PleasurePluginInit.init() may run once per JVM),
 * waits for its windows and prints what they show: "WINDOW title", "IFRAME title",
 * "BUTTON text", "TIP tool tip", "LABEL text", then exits.
 */
public class MainRunner {

	public static void main(String[] args) throws Exception {
		String[] rest = Arrays.copyOfRange(args, 1, args.length);
		Class.forName(args[0]).getMethod("main", String[].class).invoke(null, (Object)rest);
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end && showing().isEmpty()) Thread.sleep(200);
		Thread.sleep(1500);
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				for (Window w : showing()) {
					System.out.println("WINDOW " + (w instanceof Frame ? ((Frame)w).getTitle() : w.getClass().getName()));
					dump(w);
				}
			}
		});
		System.out.flush();
		System.exit(0);
	}

	static List<Window> showing() {
		List<Window> l = new ArrayList<Window>();
		for (Window w : Window.getWindows()) if (w.isShowing()) l.add(w);
		return l;
	}

	static void dump(Container c) {
		for (Component k : c.getComponents()) {
			if (!k.isVisible()) continue;
			if (k instanceof JInternalFrame) System.out.println("IFRAME " + ((JInternalFrame)k).getTitle());
			if (k instanceof AbstractButton && ((AbstractButton)k).getText() != null && ((AbstractButton)k).getText().length() > 0)
				System.out.println("BUTTON " + ((AbstractButton)k).getText());
			if (k instanceof JComponent && ((JComponent)k).getToolTipText() != null)
				System.out.println("TIP " + ((JComponent)k).getToolTipText());
			if (k instanceof JLabel && ((JLabel)k).getText() != null && ((JLabel)k).getText().length() > 0)
				System.out.println("LABEL " + ((JLabel)k).getText());
			if (k instanceof Container) dump((Container)k);
		}
	}

	/**
	 * Runs MainRunner for the class and arguments in a new JVM in dir (also its user.home, where
	 * the programs keep their preferences, and its own pdtp download cache); returns its output.
	 */
	public static String run(File dir, String... classAndArgs) throws Exception {
		List<String> cmd = new ArrayList<String>();
		cmd.add(new File(System.getProperty("java.home"), "bin/java").getPath());
		cmd.add("-Duser.home=" + dir.getPath());
		cmd.add("-Dpdtp.cache=" + new File(dir, "pdtp.cache").getPath());
		cmd.add("-cp");
		cmd.add(System.getProperty("java.class.path"));
		cmd.add(MainRunner.class.getName());
		cmd.addAll(Arrays.asList(classAndArgs));
		Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
		StringBuilder out = new StringBuilder();
		BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
		for (String line; (line = r.readLine()) != null; ) out.append(line).append('\n');
		p.waitFor();
		return out.toString();
	}
}
