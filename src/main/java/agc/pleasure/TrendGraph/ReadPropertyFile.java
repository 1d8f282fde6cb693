/*
 * Reads a property file whose lines each pair a label with a file or directory name, and turns
 * those names into locations the trend graph can use. The constructor decides from the route
 * whether it is a network location, then the inherited setFile path leads to load, either locally
 * or through openConnection over a socket. load reads the lines in a fixed order and keeps only
 * the value after each label. It resolves relative names against the route, by prefixing the route
 * for network routes or as an absolute local path otherwise. FTP names and names holding their own
 * comma are kept as given.
 */
package agc.pleasure.TrendGraph;

import agc.pleasure.server.ClientConnection;

import com.lanlaren.pub.appl.I18N;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.StringTokenizer;


public class ReadPropertyFile extends ClientConnection
{
	/**
	 * Each public name holds the resolved value of one property line, or stays null when that line
	 * has no value.
	 */
	public String DataDirectory;
	public String MinMaxFileName;
	public String TimeInfoFileName;
	public String LastTimeInfoFileName;
	public String TagInfoDirectory;
	public String ButtonInfoFile;
	public String LayerDataInfoFileName;
	public String EventInfoFileName;
	public String RouteDirectory;

	public String protocol;

	final static boolean debug=false;
	/**
	 * Scratch value used only while resolving local relative names; cleared at the end of load.
	 */
	File relativeToAbsoluteFile;

	/**
	 * Token count of the line being parsed, shared by all sections: 2 means a label plus a
	 * relative name, 3 a name that held its own comma, and 0 is forced for FTP names to skip
	 * resolution.
	 */
	int count;
	/**
	 * Cleared at the end of load, so a later load resolves names as local.
	 */
	boolean isNetFile=false;

	/**
	 * A route of the form "host:port,directory" marks the property file as fetched over the
	 * network, which changes how relative names are resolved below.
	 */
	public ReadPropertyFile(String fname,String route)
	{
		RouteDirectory=route;
		StringTokenizer st=new StringTokenizer(RouteDirectory,":");
		// three parts for "host:port,C:\dir", two for "host:port,/dir"
		if(st.countTokens()==3||
			(st.countTokens()==2&&RouteDirectory.indexOf(',')>RouteDirectory.indexOf(':')))
		{
			isNetFile=true;
		}


		try
		{
			setFile(fname);
		}
		 catch(IOException iioo)
		{
			showMessageDialog(
				I18N.get("Something wrong with file I/O:")+fname,
				I18N.get("ERROR in I/O"));
			iioo.printStackTrace();
		}
	}

	public ReadPropertyFile()
	{
	}


	public void load(InputStream is)
	{
		try
		{
			InputStreamReader isr=new InputStreamReader(is);
			LineNumberReader lnr=new LineNumberReader(isr);
			// The first seven lines are read in this fixed order, so the property file must keep
			// that order; the event line after them is optional.
			String DataDir=lnr.readLine();
			String MinMax=lnr.readLine();
			String TimeInfo=lnr.readLine();
			String LastTimeInfo=lnr.readLine();
			String TagInfo=lnr.readLine();
			String ButtonInfo=lnr.readLine();
			String LayerInfo=lnr.readLine();


			// The delimiters are comma and tab; the first token is the label and is dropped.
			StringTokenizer st=new StringTokenizer(DataDir,",	");
			count=st.countTokens();
			if(st.hasMoreTokens())
				st.nextToken();
			if(st.hasMoreTokens())
			{
				DataDirectory=st.nextToken();

				// An FTP name is left untouched because count 0 matches neither branch. With count
				// 3, a value split by its own comma is joined back, so tokens srv:5000 and
				// /data/trend become "srv:5000,/data/trend". With more than three tokens only the
				// first value token is kept.
				if(DataDirectory.toUpperCase().startsWith("FTP"))count=0;

				// With route "srv:5000,/data/" and value "trend", a network route gives
				// "srv:5000,/data/trend" by plain concatenation, so the route needs its trailing
				// separator. A local route gives the absolute path of trend under that directory.
				if(count==2)
				{
					if(isNetFile)
						DataDirectory=
							RouteDirectory+DataDirectory;
					else
					{
						relativeToAbsoluteFile=
							new File(RouteDirectory,DataDirectory);
						DataDirectory=relativeToAbsoluteFile.getAbsolutePath();
					}
				}
				else
					if(count==3)
						DataDirectory=DataDirectory+","+st.nextToken();
			}

			// The remaining lines repeat the same parse and resolution as the data directory line.
			st=new StringTokenizer(MinMax,",	");
			count=st.countTokens();
			if(st.hasMoreTokens())
				st.nextToken();
			if(st.hasMoreTokens())
			{
				MinMaxFileName=st.nextToken();

				if(MinMaxFileName.toUpperCase().startsWith("FTP"))count=0;

				if(count==2)
				{
					if(isNetFile)

						MinMaxFileName=
							RouteDirectory+MinMaxFileName;
					else
					{
						relativeToAbsoluteFile=
							new File(RouteDirectory,MinMaxFileName);
						MinMaxFileName=
							RouteDirectory+MinMaxFileName;
						MinMaxFileName=
							relativeToAbsoluteFile.getAbsolutePath();
					}
				}
				else
					if(count==3)
						MinMaxFileName=MinMaxFileName+","+st.nextToken();
			}

			st=new StringTokenizer(TimeInfo,",	");
			count=st.countTokens();
			if(st.hasMoreTokens())
				st.nextToken();
			if(st.hasMoreTokens())
			{
				TimeInfoFileName=
					st.nextToken();

				if(TimeInfoFileName.toUpperCase().startsWith("FTP"))count=0;

				if(count==2)
				{
					if(isNetFile)

						TimeInfoFileName=
							RouteDirectory+TimeInfoFileName;
					else
					{
						relativeToAbsoluteFile=
							new File(RouteDirectory,TimeInfoFileName);
						TimeInfoFileName=
							relativeToAbsoluteFile.getAbsolutePath();
					}
				}
				else
					if(count==3)
						TimeInfoFileName=TimeInfoFileName+","+st.nextToken();
			}

			st=new StringTokenizer(LastTimeInfo,",	");
			count=st.countTokens();
			if(st.hasMoreTokens())
				st.nextToken();
			if(st.hasMoreTokens())
			{
				LastTimeInfoFileName=
					st.nextToken();

				if(LastTimeInfoFileName.toUpperCase().startsWith("FTP"))count=0;

				if(count==2)
				{
					if(isNetFile)

						LastTimeInfoFileName=
							RouteDirectory+LastTimeInfoFileName;
					else
					{
						relativeToAbsoluteFile=
							new File(RouteDirectory,LastTimeInfoFileName);
						LastTimeInfoFileName=
							relativeToAbsoluteFile.getAbsolutePath();
					}
				}
				else
					if(count==3)
						LastTimeInfoFileName=
							LastTimeInfoFileName+","+st.nextToken();
			}

			// The tag info directory is taken as written, with no FTP check and no resolution
			// against the route.
			st=new StringTokenizer(TagInfo,",	");
			if(st.hasMoreTokens())
				st.nextToken();
			if(st.hasMoreTokens())
				TagInfoDirectory=st.nextToken();

			st=new StringTokenizer(ButtonInfo,",	");
			count=st.countTokens();
			if(st.hasMoreTokens())
				st.nextToken();
			if(st.hasMoreTokens())
			{
				ButtonInfoFile=st.nextToken();

				if(ButtonInfoFile.toUpperCase().startsWith("FTP"))count=0;

				if(count==2)
				{
					if(isNetFile)

						ButtonInfoFile=
							RouteDirectory+ButtonInfoFile;
					else
					{
						relativeToAbsoluteFile=
							new File(RouteDirectory,ButtonInfoFile);
						ButtonInfoFile=
							relativeToAbsoluteFile.getAbsolutePath();
					}
				}
				else
					if(count==3)
						ButtonInfoFile=ButtonInfoFile+","+st.nextToken();
			}

			st=new StringTokenizer(LayerInfo,",	");
			count=st.countTokens();
			if(st.hasMoreTokens())
				st.nextToken();
			if(st.hasMoreTokens())
			{
				LayerDataInfoFileName=st.nextToken();

				if(LayerDataInfoFileName.toUpperCase().startsWith("FTP"))count=0;

				if(count==2)
				{
					if(isNetFile)

						LayerDataInfoFileName=
							RouteDirectory+LayerDataInfoFileName;
					else
					{
						relativeToAbsoluteFile=
							new File(RouteDirectory,LayerDataInfoFileName);
						LayerDataInfoFileName=
							relativeToAbsoluteFile.getAbsolutePath();
					}
				}
				else
					if(count==3)
						LayerDataInfoFileName=
							LayerDataInfoFileName+","+st.nextToken();
			}

			String EventInfo;
			// The event line also splits on spaces, and a UNC name starting with two backslashes
			// is kept as given, like an FTP name.
			if((EventInfo=lnr.readLine())!=null)
			{
				st=new StringTokenizer(EventInfo,", \t");
				count=st.countTokens();
				if(st.hasMoreTokens())
					st.nextToken();
				if(st.hasMoreTokens())
				{
					EventInfoFileName=st.nextToken();

					if(EventInfoFileName.toUpperCase().startsWith("FTP"))count=0;
					if(EventInfoFileName.startsWith("\\\\"))count=0;

					if(count==2)
					{
						if(isNetFile)
						{
							// build a UNC path from the server host and the share in the route
							String host=null;
							try
							{
								// The host comes from the inherited hostname field; if it cannot
								// be resolved, a dialog is shown and host stays null.
								host=
									InetAddress.getByName(hostname).getHostName();
							}
							 catch(UnknownHostException uhe)
							{
								showMessageDialog(
									I18N.get("Can't find the host:")+
									hostname,
									I18N.get("NETWORK ERROR"));
								uhe.printStackTrace();
							}

							StringTokenizer hoststok=
								new StringTokenizer(RouteDirectory,",:");
							// The route, split on commas and colons, must give host, port, share
							// and path. For example, "srv:5000,D:\data\" yields share D and path
							// \data\, so events.csv becomes \\host\D\data\events.csv. With fewer
							// tokens the name is left unchanged.
							if(hoststok.countTokens()>=4)
							{
								hoststok.nextToken();
								hoststok.nextToken();
								String sharefolder=hoststok.nextToken();
								String path=hoststok.nextToken();
								EventInfoFileName=
									"\\\\"+host+
									"\\"+sharefolder+path+
									EventInfoFileName;
							}

						}
						else
						{
							relativeToAbsoluteFile=
								new File(RouteDirectory,EventInfoFileName);
							EventInfoFileName=
								relativeToAbsoluteFile.getAbsolutePath();
						}
					}
					else
						if(count==3)
							EventInfoFileName=EventInfoFileName+","+st.nextToken();
				}
			}

			// Resetting isNetFile here means the flag set by the constructor holds for one load
			// only.
			relativeToAbsoluteFile=null;
			isNetFile=false;

			// exitValue, which is inherited, is set only once every section has been read without
			// an IOException.
			exitValue=true;

			isr.close();
			lnr.close();
		}
		 catch(IOException tie)
		{
			// Any read failure ends the process with status 1.
			System.out.println("System.inf can not read");
			System.exit(1);
		}
	}

	public void openConnection(String addr,int port,String filename)
		throws UnknownHostException,IOException
	{
		// The request asks the server for the file and is closed with an end line; load then reads
		// the reply from the same socket before anything is closed.
		String fname="getFile,"+filename+"\n"+"end";
		Socket s=new Socket(addr,port);
		DataInputStream dis=
			new DataInputStream(new BufferedInputStream(s.getInputStream()));

		PrintWriter os=new PrintWriter(s.getOutputStream(),true);
		os.println(fname);

		load(dis);

		dis.close();
		os.close();
		s.close();
	}

	public static void main(String args[])
	{
		if(args.length==0)
		{
			System.out.println("FileName is null.");
			return;
		}

		// Needs both the property file name and the route as arguments.
		ReadPropertyFile
			propFile=new ReadPropertyFile(args[0],args[1]);
		System.out.println(propFile.DataDirectory);
		System.out.println(propFile.MinMaxFileName);
		System.out.println(propFile.TimeInfoFileName);
		System.out.println(propFile.TagInfoDirectory);
		System.out.println(propFile.LayerDataInfoFileName);
	}
}
