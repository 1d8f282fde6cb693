/*
 * Presents a list of locations as one byte stream by opening each in turn through Fopen with mode
 * "r" and closing the previous one. The cursor nextURL only moves forward. Once it passes the end,
 * in becomes null and reads return -1. A null urls array marks the stream as closed, and
 * ensureOpen checks for it at the start of every public method except close. The reading methods
 * are synchronized, so switching to the next source cannot interleave with another call.
 */
package com.lanlaren.apputil.io;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Input stream concatenater
 */
public class ConcatInputStream extends InputStream
{
	protected String[] urls;
	protected InputStream in;
	protected int nextURL;

	/** Checks to make sure that this stream has not been closed */
    private void ensureOpen() throws IOException {
        if (urls == null)
            throw new IOException("Stream closed");
    }

	/**
	 * Create ConcatInputStream with a set of files
	 * @param files	- Files to read
	 */
	public ConcatInputStream(File[] files) throws IOException
	{
		int n=files.length;
		urls = new String[n];
		for(int i=0; i<n; i++)
			urls[i]=files[i].getPath();

		// Opens the first source at once, so the constructor throws if it cannot be opened. An
		// empty array leaves in null, so the stream starts at end.
		openNext();
	}
	/**
	 * Create ConcatInputStream with a set of urls
	 * @param urls	- Urls to read
	 */
	public ConcatInputStream(String[] urls) throws IOException
	{
		this.urls=urls;
		openNext();
	}
	private void openNext() throws IOException
	{
		// Closes the finished source before replacing it, so at most one source is open at a time.
		if(in!=null)
			in.close();

		if(urls.length<=nextURL) {
			in = null;
			return;
		}

		String url = urls[nextURL++];
		Fopen file = new Fopen(url, "r");
		in = file.in();
	}
	public synchronized int read() throws IOException
	{
		ensureOpen();
		if(in==null)
			return -1;

		int ret = in.read();
		// An exhausted source moves the stream to the next one and retries only once. An empty
		// source in the middle of the list therefore raises an error instead of being skipped.
		if(ret==-1) {
			openNext();
			if(in==null)
				return -1;
			ret = in.read();
			if(ret==-1)
				throw new IOException("The source url contains zero size file!");
		}
		return ret;
	}
	public synchronized int read(byte cbuf[], int off, int len) throws IOException 
	{
		ensureOpen();
		if(in==null)
			return -1;

		int ret = in.read(cbuf, off, len);
		if(ret==-1) {
			openNext();
			if(in==null)
				return -1;
			ret = in.read(cbuf, off, len);
			if(ret==-1)
				throw new IOException("The source url contains zero size file!");
		}
		return ret;
	}
	public synchronized long skip(long n) throws IOException
	{
		ensureOpen();

		if (n == 0L) return 0L;

		if(in==null)
			return n;

		long ret = in.skip(n);
		// A zero skip is taken to mean the current source is used up.
		if(ret==0L) {
			openNext();
			if(in==null)
				return 0L;
			ret = in.skip(n);
			if(ret==0L)
				throw new IOException("The source url contains zero size file!");
		}
		return ret;
	}
	public synchronized int available() throws IOException
	{
		ensureOpen();

		if(in!=null && in.available()==0)
			openNext();

		if(in==null)
			return 0;

		int ret = in.available();
		if(ret==0)
			throw new IOException("The source url contains zero size file!");
		return ret;
	}
	public synchronized void close() throws IOException 
	{
        if (urls == null)
            return;
        // Clearing urls first makes later calls fail in ensureOpen and makes a second close return
        // at once.
        urls = null;
		if(in != null) {
			in.close();
		}
	}
}
