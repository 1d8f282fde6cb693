package com.lanlaren.apputil.ipc.local;

import com.lanlaren.apputil.ipc.IPCClient;
import com.lanlaren.apputil.ipc.IPCConnection;
import com.lanlaren.apputil.ipc.IPCException;
import com.lanlaren.apputil.ipc.NoSuchServerException;

/**
 * This class is an implementation of IPCClient, where the client and the
 * server, connected through this class, stay within the same local machine;
 * the client and the server can reside in different Java VM on the same
 * machine, but cannot reside on two physically different machines connected
 * through TCP/IP network connection.
 * If the client and the server are on opposite sides of the network, neither
 * this class nor {@link LocalIPCServer} can be used.
 */
public class LocalIPCClient implements IPCClient {
	String serverID;
	public LocalIPCClient(String serverID) throws IPCException{
		this.serverID = serverID;
		if(!FileRegistry.isServerRunning(serverID))
			throw new NoSuchServerException(serverID);
	}
	public String getServerID(){
		return serverID;
	}
	public IPCConnection openConnection(){
		return new LocalIPCConnection(this);
	}
}
