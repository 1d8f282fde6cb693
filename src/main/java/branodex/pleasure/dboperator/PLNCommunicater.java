/*
 * Talks a small text command protocol with a file server, opening a fresh connection for each
 * request to the host stored by autoConnection(), which must be called first. A request is a
 * command head and a path, followed by CRLF and an end line. existFile reads a boolean reply,
 * getUserDir reads a string, and copyFile and getInputStream take the file bytes from the raw
 * socket stream.
 */
package branodex.pleasure.dboperator;

import branodex.common.StaticMethod;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JOptionPane;

public class PLNCommunicater extends NetCommunicater{
	public final String cmdGetFileHead = "getFile,";
	public final String cmdEndTail = "\r\nend";
	public final String cmdExistHead = "exists,";
	public final String cmdUserDir = "GET USER.DIR";
	public final String cmdEnd = "end";

	private boolean serializeOpen=false;

	private String hostName;
	private int port;

	public PLNCommunicater(){
		
	}
	/**
	 * Only records the target; no connection is made here.
	 */
	public void autoConnection(String hostName, int port){
		this.hostName = hostName;
		this.port = port;
	}
	/**
	 * Joins the folder and the file name with the platform separator on both sides, so the same
	 * relative name is used on the host and locally.
	 */
	public boolean copyFile(String hostFolder,String fileName, String localFolder){
		
		String hostFile = SM.addLastDelim(hostFolder,File.separator)+fileName;
		String localFile = SM.addLastDelim(localFolder,File.separator)+fileName;
		return copyFile(hostFile,localFile);
	}

	public boolean existFile(String hostFile){
		boolean res = false;
		if (openConnection(hostName,port)){
			// println adds a final line break after the "end" tail.
			println(cmdExistHead+hostFile+cmdEndTail);
			res = readBoolean();
			close();
		}
		return res;
	}
	/**
	 * Leaves the connection open so the caller can read the file bytes;
	 * DBWriterNet.closeInputStream ends it with close().
	 */
	public InputStream getInputStream(String hostFile){
		InputStream is=null;
		if (openConnection(hostName,port)){
			long fileSize=0;
			println(cmdGetFileHead+hostFile+cmdEndTail);
			is = isNet;
		}
		return isNet;
	}

	/**
	 * Returns false when no earlier connection stream exists or connecting fails. Otherwise it
	 * streams the reply into localFile and treats zero copied bytes as failure, shown in an error
	 * dialog.
	 */
	public boolean copyFile(String hostFile,String localFile){
		if(isNet==null) return false;
		boolean res = false;
	try{
		if (openConnection(hostName,port)){
			long fileSize=0;
			println(cmdGetFileHead+hostFile+cmdEndTail);

			fileSize = SM.copyFile(isNet,localFile);

			if(fileSize == 0){
				JOptionPane.showMessageDialog(
					null, "ホストからのファイルのコピーに失敗しました。("+hostFile+")", "Error",
					JOptionPane.ERROR_MESSAGE);
				res = false;
			}else res = true;
			close();
		}
	}catch(IOException e){e.printStackTrace();res=false;}
		return res;
	}
	
	/**
	 * Sends the user-directory command and the end marker as two lines, then reads one modified
	 * UTF-8 string; null means failure and is returned as is.
	 */
	public String getUserDir(){
		String res=null;
		if (openConnection(hostName,port)){
			println(cmdUserDir);
			println(cmdEnd);
			res = readString();
			if(res == null){
				JOptionPane.showMessageDialog(
					null, "ホスト側ユーザディレクトリの取得に失敗しました。", "Error",
					JOptionPane.ERROR_MESSAGE);
			}
			close();
		}
		return res;
	}
}
