/*
 * A network control panel that connects a JpavSender to the host typed in the text field and
 * installs it as the View's slave drawer. ON opens a connection, and OFF closes it and detaches
 * the drawer. Send pushes the view to the drawer, and Recv pulls it back and then asks the
 * optional CommandExecuter to run a View-update. The active flag and the lamp colour show whether
 * a sender is connected.
 */
package std.awt3d;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Event;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.io.IOException;

import std.awt.FrameBox;
import std.awt3d.jpav.JpavSender;
import std.basic.CommandExecuter;
import std.basic.Msg;
import std.basic.Str;

public class JpavSenderBox extends FrameBox
{
    private TextField hostName = new TextField("localhost", 14);
    private Label activeIndicator = new Label("ACTIVE");
	private Button
		sendButton = new Button("Send"),
		recvButton = new Button("Recv"),
		enableButton = new Button("ON "),
		disableButton = new Button("OFF");
    private boolean active;
    private CommandExecuter target;
    
    private JpavSender sender;
    private View view;
	
    public JpavSenderBox(View view,  CommandExecuter target)
    {
        super("Network Control", 1);
        this.view = view;
        this.target = target;
        setLayout(new BorderLayout());
        Container p = new Panel();
		p.add(sendButton);
		p.add(recvButton);
		p.add(hostName);
        p.add(activeIndicator);
        p.add(enableButton);
        p.add(disableButton);
        add("Center", p);
        setState(false);
    }
	
    public void setState(boolean a)
    {
        active = a;
        if( active)
			activeIndicator.setBackground(Color.yellow);
		else
			activeIndicator.setBackground(Color.darkGray);
        activeIndicator.setForeground(Color.black);
    }
	
    public void setHostname(String hostname)
    {
        this.hostName.setText(hostname);
    }
	
    public void connectToServer()
    {
        try
        {
			// Any earlier sender is closed before a new one replaces it, so reconnecting does not
			// leave the old one open.
			if( sender != null)
				sender.close();
			// Only the first token of the field, split on whitespace, is used. A blank field
			// passes null as the host.
			String[] hn = Str.toArray(hostName.getText(), " \n\t");
			if( hn.length == 0)
				sender = new JpavSender(null);
			else
				sender = new JpavSender(hn[0]);
            view.setSlaveDrawer(sender);
			setState(true);
        }
        catch(IOException j)
        {
			// On failure the box drops back to the inactive state and detaches the slave drawer,
			// so the view stops using the failed sender.
			Msg.err(j);
			setState(false);
			sender = null;
			view.removeSlaveDrawer();
        }
    }
	
    public void disconnectFromServer()
    {
		if( sender != null)
		{
			try
			{
				sender.close();
			}
			catch(IOException j)
			{
				// A close failure is only reported. The sender is still dropped and the state is
				// reset.
				Msg.err(j);
			}
			sender = null;
		}
		view.removeSlaveDrawer();
		setState(false);
    }
	
	public boolean action(Event e, Object o)
	{
		if( e.target == sendButton)
		{
			view.updateSlaveDrawer();
			return true;
		}
		if( e.target == recvButton)
		{
			view.fetchSlaveDrawer();
			// The target is optional, so Recv still fetches even when there is no executer to
			// notify.
			if( target != null)
				target.execute(this, "View-update");
			return true;
		}
		if( e.target == enableButton)
		{
			connectToServer();
			return true;
		}
		if( e.target == disableButton)
		{
			disconnectFromServer();
			return true;
		}
		return false;
	}
	
}
