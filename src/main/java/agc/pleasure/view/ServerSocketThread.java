/*
 * Binds a server socket on the given port to detect whether another running instance already holds
 * it. isAlreadyUsed stays true until the bind succeeds, then accept blocks and keeps the port
 * held. On any IOException it beeps and shows an error dialog, in Japanese when
 * PropertyList.WhatLanguageIsUsed is 0 and in English otherwise. It then exits the process.
 */
package agc.pleasure.view;

import agc.pleasure.TrendGraph.PropertyList;

import java.awt.Toolkit;
import java.io.IOException;
import java.net.ServerSocket;

import javax.swing.JOptionPane;

public class ServerSocketThread extends Thread
{
	public boolean isAlreadyUsed = true;
	int portNo = 55050;

	public ServerSocketThread(int portNo)
	{
		this.portNo = portNo;
	}

	public void run()
	{
		try
		{
			ServerSocket server = new ServerSocket(portNo);
			// 利用中でないならフラグ isAlreadyUsed が 落ちます。
			isAlreadyUsed = false;
			// このaccept()メソッドは別のクライアントが接続しに
			// 来てないか待ち受けます。
			server.accept();
		} catch (IOException ex)
		{
			isAlreadyUsed = true;
			Toolkit.getDefaultToolkit().beep();
			// すでに使用中の場合はキャッチされます。
			if(PropertyList.WhatLanguageIsUsed == 0)
				JOptionPane.showMessageDialog(null,"Pleasure Viewerを起動できません。\n" + ex.toString(), "Message",JOptionPane.ERROR_MESSAGE);
			else
				JOptionPane.showMessageDialog(null,"Pleasure Viewer can't execute.\n" + ex.toString(), "Message",JOptionPane.ERROR_MESSAGE);
			System.exit(0);
		}
	}
}
