/*
 * Manual test harness for IPCManager. With -s it opens and starts a server for the given ID whose
 * control receives each command; otherwise it shows a Swing panel with server ID and command
 * fields and a Send button that delivers one command per click. Both modes first register an auto
 * invoker for the ID PWS.
 */
package com.lanlaren.apputil.ipc;

import com.lanlaren.apputil.Cmdline;
import com.lanlaren.apputil.AbstractControl;
import com.lanlaren.apputil.D;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class TestApp extends JPanel {
  JTextField serverID;
  JTextField command;
  JButton sendButton;

  public static void main0( String args[] )throws IOException {
    String commandLine = "/home/devuser/src/com/lanlaren/pleasure/pws/t";
    new ProcessInvoker( commandLine ).invokeProcess();
  }

  public static void main( String args[] ) throws IPCException {
    Cmdline cmdline = new Cmdline( args );
    boolean server = cmdline.gb( "-s", "Open as server rather than client" );
    final String serverID = cmdline.gs( "ServerID" );
    cmdline.check();

    // Registered before either branch, so a client sending to PWS starts that Java process when no
    // server is found and waits for it.
    IPCManager.setAutoInvoker( "PWS", new ProcessInvoker( "java com.lanlaren.pleasure.app.workshop.WorkShopApp" ) );
    if( server == true ){
      IPCServer sv = IPCManager.openServer( serverID );
      sv.setControl( new AbstractControl(){
        // Passes each received command string to D.b and returns true.
        public boolean accept( String str ){
          D.b( "cmd="+str );
          return true;
        }
      });
      sv.startService();
    } else {
      JFrame frame = new JFrame();
      TestApp app = new TestApp();
      frame.getContentPane().add( app );
      frame.pack();
      frame.setVisible(true);
      // Filled after the frame is shown; the field stays editable, so the target can be changed
      // before sending.
      app.setServerID( serverID );
    }
  }

  public void setServerID( String id ){
    serverID.setText( id );
  }

  public TestApp(){
    JPanel p = new JPanel();
    p.setLayout( new GridLayout(3,1,10,10) );
    p.setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) );
    JPanel bp = new JPanel();
    sendButton = new JButton( "Send" );
    bp.add( sendButton );
    p.add( serverID = new JTextField() );
    p.add( command = new JTextField( "No command specified" ) );
    p.add( bp );
    add( p );
    sendButton.addActionListener( new ActionListener(){
      public void actionPerformed( ActionEvent ev ){ sendCommand(); }
      });
  }

  /**
   * Runs on the event thread for each click: opens a fresh connection, sends the trimmed command,
   * closes it, and only prints failures.
   */
  void sendCommand(){
    String sid = serverID.getText().trim();
    String cmd = command.getText().trim();
    try {
      IPCConnection con = IPCManager.openConnection( sid );
      con.sendCommand( cmd );
      con.close();
    } catch( IPCException ex ){
      ex.printStackTrace();
    }
  }
}
