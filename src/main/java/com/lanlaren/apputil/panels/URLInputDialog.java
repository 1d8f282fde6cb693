/*
 * Collects a URL from the user as four fields: protocol, host, port and path. The constructor
 * builds the form and fills it from the static defaults, and setURL can overwrite the fields from
 * an existing URL. The fields become a URL only when setVisible(true) returns: an OK result runs
 * parseURL and a cancel clears url, so read getURL after that call.
 */
package com.lanlaren.apputil.panels;

import com.lanlaren.apputil.AppUtilities;
import com.lanlaren.apputil.D;
import com.lanlaren.apputil.i18n.I18NSupport;
import com.lanlaren.apputil.io.Fopen;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class URLInputDialog extends OkCancelDefaultDialog {
	static I18NSupport i18n = I18NSupport.get(URLInputDialog.class);
	static final boolean debug = false;

	/**
	 * Shared by every instance. The constructor and the default action copy these into the fields,
	 * and parseURL falls back to defaultPort when the port text is not a number.
	 */
	public static String defaultProtocol = "http";
	public static String defaultHost;
	public static int defaultPort = 80;
	public static String defaultPath;

	protected JTextField protocol = new JTextField(12);
	protected JTextField hostname = new JTextField(12);
	protected JTextField port = new JTextField(5);
	protected JTextField path = new JTextField(25);

	/**
	 * The result read by getURL: set directly by setURL, rebuilt by parseURL on OK, and cleared on
	 * cancel.
	 */
	protected URL url;

	public URLInputDialog(Component parent) {
		this(parent, i18n.s("Input URL"));
	}

	public URLInputDialog(Component parent, String title) {
		super(parent, title);
		myInit();
	}

	private void myInit() {
		JPanel p = new JPanel(new GridLayout(5, 1, 5, 5));
		p.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		Container b, ps, ph, pp, pf;
		b = new JPanel(new FlowLayout(FlowLayout.RIGHT, 3, 0));
		ps = new JPanel(new FlowLayout(FlowLayout.RIGHT, 3, 0));
		ph = new JPanel(new FlowLayout(FlowLayout.RIGHT, 3, 0));
		pp = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		pf = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));

		b.add(new JLabel(i18n.s("Protocol:")));
		b.add(protocol);
		ps.add(new JLabel(i18n.s("Host:")));
		ps.add(hostname);
		ph.add(new JLabel(i18n.s("Port:")));
		ph.add(port);
		pp.add(new JLabel(i18n.s("Path:")));
		pf.add(path);

		p.add(b);
		p.add(ps);
		p.add(ph);
		p.add(pp);
		p.add(pf);

		getUserPane().add(p);

		pack();

		// Enter in the path field calls fireOK, while the other three fields get the shared
		// FocusTransferAction.
		protocol.addActionListener(FocusTransferAction.getDefault());
		hostname.addActionListener(FocusTransferAction.getDefault());
		port.addActionListener(FocusTransferAction.getDefault());
		path.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fireOK();
			}
		});

		// default handler
		addDefaultAction(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setDefauultShowing();
			}
		});

		// The fields start from the static defaults, and the default action registered above
		// reruns the same reset.
		setDefauultShowing();

	}

	void setDefauultShowing() {
		protocol.setText(defaultProtocol);
		port.setText(String.valueOf(defaultPort));
		hostname.setText(defaultHost);
		path.setText(defaultPath);
	}

	public void setVisible(boolean b) {
		if (b) {

			AppUtilities.moveToScreenCenter(this);
			super.setVisible(b);
			// isOK() is read as soon as super.setVisible returns. OK parses the fields into url,
			// and anything else sets url to null.
			if (isOK()) {
				parseURL();
			}
			else {
				url = null;
			}
		}
		else {
			super.setVisible(b);
		}
	}

	public void setURL(String urlString) {
		D.b("URLInputDialog setURL urlString)=" + urlString);
		setURL(Fopen.createURL(urlString));
	}

	/**
	 * Fills the fields from the URL's parts, and a null URL gives empty fields and port 80.
	 * URL.getPort returns -1 when the URL names no port, and that -1 is shown as is.
	 */
	public void setURL(URL url) {
		D.b("URLInputDialog setURL url(URL)=" + url);
		this.url = url;
		String str1 = "";
		String str2 = "";
		String str3 = "";
		int i2 = 80;
		if (url != null) {
			str1 = url.getProtocol();
			str2 = url.getHost();
			i2 = url.getPort();
			str3 = url.getFile();
		}

		protocol.setText(str1);
		hostname.setText(str2);
		port.setText(String.valueOf(i2));
		path.setText(str3);
	}

	public URL getURL() {
		return url;
	}

	/**
	 * Builds url from the trimmed fields. An unparsable port becomes defaultPort. An empty path
	 * becomes "/", and otherwise backslashes turn into slashes and a leading slash is added, so
	 * "docs\a.html" becomes "/docs/a.html". With protocol "file" only the path is used, passed to
	 * Fopen.createURL. On MalformedURLException an error box is shown and url keeps its earlier
	 * value.
	 */
	protected void parseURL() {
		try {
			String SC_protocol = protocol.getText().trim();
			String SC_hostname = hostname.getText().trim();
			int SC_port;
			try {
				SC_port = Integer.parseInt(port.getText().trim());
			}
			catch (NumberFormatException e) {
				SC_port = defaultPort;
			}
			String SC_path;
			String pString = path.getText().trim();

			if (pString.length() == 0) {
				SC_path = "/";
			}
			else {
				SC_path = pString.replace('\\', '/');
				if (!SC_path.startsWith("/")) {
					SC_path = "/" + SC_path;
				}
			}

			if (SC_protocol.equals("file")) {
				this.url = Fopen.createURL(SC_path);
			}
			else {
				this.url = new URL(SC_protocol, SC_hostname, SC_port, SC_path);
			}
		}
		catch (MalformedURLException ex) {
			JOptionPane.showMessageDialog(this, ex.toString(), "Error",
					JOptionPane.ERROR_MESSAGE);
		}
	}

	public static void main(String argv[]) {
		Frame f = new Frame();
		URLInputDialog d = new URLInputDialog(f);
		d.setVisible(true);
	}
}
