/*
 * Reads a location file as a two-column text table and derives the database URL it names.
 * Construction checks the layout first, so any instance has two columns, at least four rows and
 * "locationname" in its first cell. getDBURLString takes the root path from cell (1,1) and turns
 * backslashes into slashes. When the file came from a remote location and that path is local, it
 * resolves the path against the file's own URL.
 */
package com.lanlaren.pleasure.files;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.io.FileFormatException;
import com.lanlaren.apputil.io.Filename;
import com.lanlaren.apputil.io.Fopen;
import com.lanlaren.apputil.io.table.TextTableFile;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class PLocationFile extends TextTableFile
{
	public PLocationFile(String name) throws IOException
	{
		super(name);
		checkFormat();
	}

	public PLocationFile(File file) throws IOException
	{
		super(file);
		checkFormat();
	}

	void checkFormat() throws IOException
	{
		int columnCount = getColumnCount();
		int rowCount	= getRowCount();
		if ( columnCount!=2 )
		{
			throw new FileFormatException(getURLString()+": column count("+
				columnCount+") != 2!");
		}
		// At least four rows are required even though only rows 0 and 1 are read here.
		if ( rowCount < 4)
		{
			throw new FileFormatException(getURLString()+": row count("+rowCount+
					") < 4!");
		}
		int r=0, c=0;
		String key0	= getStringAt(r,c);
		String key0_ = "locationname";
		// The key comparison ignores case, so "LocationName" also passes.
		if ( key0==null || !key0.equalsIgnoreCase(key0_) )
		{
			throw new FileFormatException(getURLString()+": cell("+r+","+c+")!='"+key0_+"'!");
		}
	}

	public String getPleasureRootPath()
	{
		String path = getStringAt(1,1);
		return path;
	}

	public String getDBURLString()
	{
		String location = getURLString();
		String sysloc   = getPleasureRootPath().replace('\\','/');
		D.b("#0 url="+location);
		if ( Filename.isRemotePath(location) )
		{
			D.b("#1 url="+location);
			if ( Filename.isLocalPath(sysloc) )
			{
				D.b("#2 url="+sysloc);
				if ( !sysloc.startsWith("/") && !sysloc.startsWith("file:")) {
					sysloc = "/"+sysloc;
				}
				try
				{
					URL url		   = new URL(location);
					URL url2	   = new URL(url,sysloc);
					sysloc 		   = url2.toString();
					D.b("#3 du="+url2);
				}	catch (MalformedURLException e) { e.printStackTrace(); }
			}
		}
		return sysloc;
	}

	public URL getDBURL( )
	{
		String dbfURL = getDBURLString();
		URL url = Fopen.createURL(dbfURL);
		return url;
	}
}
