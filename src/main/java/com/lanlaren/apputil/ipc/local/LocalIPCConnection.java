package com.lanlaren.apputil.ipc.local;

import com.lanlaren.apputil.ipc.IPCClient;
import com.lanlaren.apputil.ipc.IPCConnection;
import com.lanlaren.apputil.ipc.IPCException;

/**
 * An active but abstract connection between IPCClient and IPCServer,
 * which actually corresponding to a pair of files in the local system
 * for LocalXXX classes.
 */
public class LocalIPCConnection implements IPCConnection {
	IPCClient client;
	public LocalIPCConnection(IPCClient client){
		this.client = client;
	}
	public void sendCommand(String command) throws IPCException{
		FileRegistry.sendCommand(client.getServerID(), command);
	}
	public Object sendRequest(String request) throws IPCException{
		throw new RuntimeException("Unimplemented method!");
	}
	public void close(){ // NOP
	}
}
