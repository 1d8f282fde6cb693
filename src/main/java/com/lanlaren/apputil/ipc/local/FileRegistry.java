package com.lanlaren.apputil.ipc.local;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.ipc.IPCException;
import com.lanlaren.apputil.ipc.TimeOutException;

import java.util.Hashtable;

/**
 * FileRegistry manages IPCServer-specific resources (files) maintained in the
 * local disk.  All files related to a single server, such as location file
 * and message file, are created and maintained using the list of LocFiles
 * and MessageFiles managed by this FileRegistry.
 */
public class FileRegistry{
    static Hashtable serverLocFiles = new Hashtable();
    static Hashtable clientLocFiles = new Hashtable();
    static String locFileDir = determinLogFileDir();
    static String determinLogFileDir(){
	String tmpDir  = System.getProperties().getProperty("java.io.tmpdir");
	if(tmpDir==null) tmpDir = ".";
	D.b("IPC:FileRegistry:tmpdir sets as "+tmpDir);
	return tmpDir;
    }

    static LocFile retrieveServerLocFile(String serverID){
	LocFile lfile = (LocFile)serverLocFiles.get(serverID);
	if(lfile == null){
	    lfile = new LocFile(locFileDir, serverID, AbstractIPCFile.SERVER);
	    serverLocFiles.put(serverID, lfile);
	}
	return lfile;
    }
    static LocFile retrieveClientLocFile(String serverID){
	LocFile lfile = (LocFile)clientLocFiles.get(serverID);
	if(lfile == null){
	    lfile = new LocFile(locFileDir, serverID, AbstractIPCFile.CLIENT);
	    clientLocFiles.put(serverID, lfile);
	}
	return lfile;
    }
    static public boolean isServerRunning(String serverID){
	ClientLeaseFile lease = new ClientLeaseFile(locFileDir, serverID);
	return(lease.isAlive());
    }

  /**
   * Start service for updating the lease of the local side, where
   * the sever process is in.
   */
    static public void startLeaseService(String serverID){
	ServerLeaseFile lease = new ServerLeaseFile(locFileDir, serverID);
	lease.startService();
    }
    /**
     * State-less retrieval of the file.  Therefore, use this method carefully
     * because lack of an updated file does not prove the lack of new message.
     * The update can occur while the client is composing a message!
     */

    static public boolean isServerLocFileUpdated(String serverID){
	return retrieveServerLocFile(serverID).isUpdated();
    }

    static public String retrieveNextCommand(String serverID) throws IPCException{
	String command = new MessageFile(locFileDir, serverID, AbstractIPCFile.SERVER).retrieveMessage();
	retrieveClientLocFile(serverID).touch(); // -update time- command retrieved notification
	return command;
    }
    static public void sendCommand(String serverID, String command) throws IPCException{
	new MessageFile(locFileDir, serverID, AbstractIPCFile.SERVER).updateMessage(command);
	retrieveServerLocFile(serverID).touch();

	// start waiting to receive reply
	LocFile replyFile = retrieveClientLocFile(serverID);
	int count=0, maxCount= TimeSettings.timeout / TimeSettings.check_interval;
	while(true){
	    // wait for some period
	    try{
		Thread.sleep(TimeSettings.check_interval);
		if(replyFile.isUpdated())
		    return; // retrieve the reply and continue the remote call
		if(count++ > maxCount){
		    throw new TimeOutException(serverID);
		}

	    }catch(InterruptedException ex){
		ex.printStackTrace();
	    }
	}
    }
}
