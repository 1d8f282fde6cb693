/*
 * Frame that edits a URL through protocol, host and path fields and reports the result as a "LOAD
 * <url>" ActionEvent to registered listeners. The constructor builds the layout, seeds url with a
 * default and, when appName is given, overrides each part from AppPreferences keys
 * urlDialog.protocol/host/path. Every action re-parses the fields into url, writes them back to
 * the preference table, and refreshes the fields with the parsed form. setVisible centres the
 * frame on its parent, or on the screen, before showing it.
 */
package std.awt;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import std.basic.AppPreferences;

/**
URL入力 Dialog.
*/
public class URLInputDialog extends Frame implements ActionListener {


protected TextField
	protocol=new TextField(8),
	hostname=new TextField(8),
	path=new TextField(30);

protected Button
	okButton=new Button("OK"),
	cancelButton=new Button("Cancel");

protected Component parent;
protected Vector actionListeners=new Vector();
protected URL url;
protected String appName;


public URLInputDialog(Component parent, String appName){
	super("URL");
	this.parent=parent;
	this.appName=appName;

	Container dialog=new Panel(); {
		dialog.setLayout(new GridLayout(5, 1, 0, 0));
		Container cP=new Panel(); {
			cP.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));
			cP.add(new Label("Protocol:"));
			cP.add(protocol);
			dialog.add(cP);
		}
		cP=new Panel(); {
			cP.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));
			cP.add(new Label("Host:"));
			cP.add(hostname);
			dialog.add(cP);
		}
		cP=new Panel(); {
			cP.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
			cP.add(new Label("Path:"));
			dialog.add(cP);
		}
		cP=new Panel(); {
			cP.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));
			cP.add(path);
			dialog.add(cP);
		}
		cP=new Panel(); {
			cP.setLayout(new FlowLayout(FlowLayout.CENTER));
			Container cp=new Panel(); {
				cp.setLayout(new GridLayout(1, 2, 20, 5));
				cp.add(okButton);
				cp.add(cancelButton);
				cP.add(cp);
			}
			dialog.add(cP);
		}
		add("Center", dialog);
	}
	protocol.addActionListener(this);
	hostname.addActionListener(this);
	path.addActionListener(this);
	okButton.addActionListener(this);
	cancelButton.addActionListener(this);

	addWindowListener(new WindowAdapter(){
		public void windowClosing(WindowEvent e){setVisible(false);}
	});

	//initialize url
	try {
		// The seeded URL supplies the fallback for any preference key that is absent.
		url=new URL("ftp", "host.example", "/");
		showValues();
	}catch(MalformedURLException e){}
	if(appName!=null){
		String _protocol=url.getProtocol();
		String _host=url.getHost();
		String _file=url.getFile();

		//load app. preference

		AppPreferences.load(appName);
		Properties p=AppPreferences.getProperties(appName);

		String tmp;
		tmp=p.getProperty("urlDialog.protocol");
		if(tmp!=null)_protocol=tmp;
		tmp=p.getProperty("urlDialog.host");
		if(tmp!=null)_host=tmp;
		tmp=p.getProperty("urlDialog.path");
		if(tmp!=null)_file=tmp;
		// If the stored parts don't form a valid URL, url keeps the seeded default, which
		// showValues has already put in the fields.
		try {
			url=new URL(_protocol, _host, _file);
			showValues();
		}catch(MalformedURLException e){}
	}
}


public void setAppName(String appName){
	this.appName=appName;
}

public void setVisible(boolean visible){
	if(visible){
 		// pack must come first so that getSize below returns the laid-out size used for centring.
 		pack();

		Point p=new Point();
		Dimension s=Toolkit.getDefaultToolkit().getScreenSize();
		int x, y;

		if(parent!=null){
			Dimension r=parent.getSize();
			Point lo=parent.getLocationOnScreen();
			x=lo.x+r.width/2;
			y=lo.y+r.height/2;
		}else{
			x=s.width/2;
			y=s.height/2;
		}

		Dimension d=getSize();
		// Example: a 400x300 parent at (100,100) has its centre at (300,250), so a 200x150 dialog
		// goes to (200,175); the checks below then clamp it onto the screen.
		p.x=x-d.width/2;
		p.y=y-d.height/2;
		if(p.x<0)p.x=0;
		else if(p.x+d.width>s.width)p.x=s.width-d.width;
		if(p.y<0)p.y=0;
		else if(p.y+d.height>s.height)p.y=s.height-d.height;
		setLocation(p);
	}
	super.setVisible(visible);
}

/**
Action Event.
*/
public void actionPerformed(ActionEvent e){
	// Runs for every source, including Enter in the protocol or host field and Cancel, so the
	// fields are always normalised and preferences updated before the branch below.
	parseValues();
	showValues();

	// Enter in the path field counts as OK; Enter in protocol or host only re-parses without
	// closing.
	if(e.getSource()==okButton || e.getSource()==path){
		deliverAction(new ActionEvent(this, 0, "LOAD "+url.toString()));
		setVisible(false);
	}else if(e.getSource()==cancelButton){
		setVisible(false);
	}
}

public void addActionListener(ActionListener listener){
	actionListeners.addElement(listener);
}


/**
 * Listeners are called synchronously, in the order they were added.
 */
void deliverAction(ActionEvent e){
	for(int i=0; i<actionListeners.size(); ++i)
		((ActionListener)actionListeners.elementAt(i)).actionPerformed(e);
}

void showValues(){
	protocol.setText(url.getProtocol());
	hostname.setText(url.getHost());
	path.setText(url.getFile());
}

void parseValues(){
	try {
		// On malformed input the exception leaves url and the preferences unchanged, so the
		// following showValues puts the previous values back into the fields.
		url=new URL(protocol.getText(), hostname.getText(), path.getText());

		//save app. preference

		if(appName!=null){
			String _protocol=url.getProtocol();
			String _host=url.getHost();
			String _file=url.getFile();

			// Puts the values into the table returned by getDefaultProperties; no save call is
			// made here.
			Hashtable t=AppPreferences.getDefaultProperties(appName);
			t.put("urlDialog.protocol", _protocol);
			t.put("urlDialog.host", _host);
			t.put("urlDialog.path", _file);
		}
	}catch(MalformedURLException e){}
}


/////////////////////////////////////
/// static
/////////////////////////////////////

public static void main(String[] args){
	// Stand-alone demo: with no parent it centres on the screen, and with no appName no
	// preferences are read or written.
	new URLInputDialog(null, null).setVisible(true);
}

}
