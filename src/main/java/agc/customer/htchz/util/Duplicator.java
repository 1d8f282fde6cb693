/*
 * Copies one tag's values for a date range from a site database into the matching files of a
 * center database, one chunk at a time. setSiteDB configures the shared LayeredDataBase reader and
 * the site counter, and setCenterDB supplies the center counter; duplicate dereferences both
 * counters, so both setters must run first. duplicate counts the points, then writes each chunk of
 * 4-byte values at the byte offset the center counter gives, and updates an optional progress bar
 * whose stop flag can end the copy.
 */
package agc.customer.htchz.util;

import agc.pleasure.TrendGraph.LayeredDataBase;
import agc.pleasure.std.Copy;
import agc.tool.accessdatabase.ProgressBarFrame;
import agc.tool.accessdatabase.dBProp;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Date;

public class Duplicator
{
	/**
	 * Center (C) and site (S) settings with their counters; each counter stays null until its
	 * setter runs.
	 */
	dBProp dbpropC = new dBProp();
	dBProp dbpropS = new dBProp();
	dataNumberCounter dncC = null;
	dataNumberCounter dncS = null;

	public int totalSize;
	/**
	 * Whole chunks and leftover points, e.g. a totalSize of 45000 with onceCaptureSize 20000 gives
	 * nloop 2 and amari 5000.
	 */
	public int nloop,amari;
	Date captureStartDate;
	int headerAddress;
	/**
	 * Number of points read and written per chunk; it is also the reader's initial buffer size.
	 */
	int onceCaptureSize = 20000;
	public float progress = 0f;
	
	ProgressBarFrame progressbar = null;
	
	static final boolean debug = false;
	
	public void setProgressBarFrame(ProgressBarFrame pb)
	{
		this.progressbar = pb;
	}

	public void setSiteDB(String pn)
	{
		dbpropS.setDataBase(pn);
		dncS = new dataNumberCounter(dbpropS);
		setupDatabaseAccess();
	}
	
	public void setSiteDB(dBProp dbps)
	{
		dbpropS=dbps;
		dncS = new dataNumberCounter(dbpropS);
		setupDatabaseAccess();
	}

	public void setCenterDB(dBProp dbpc)
	{
		dbpropC=dbpc;
		dncC = new dataNumberCounter(dbpropC);
	}

	LayeredDataBase ldb = new LayeredDataBase();
	
	/**
	 * Points the reader at the site database's directory, layers, sampling times and start date,
	 * starting with data type 0 (plain values).
	 */
	private void setupDatabaseAccess()
	{
		ldb.setDataDirectory(dbpropS.dataBaseDirectory);
		ldb.setIndexNumOfLayer(dbpropS.getDataDirectoryOfLayer());
		ldb.setSizeOfLayer(dbpropS.getDataDrawSizeOfLayer());
		ldb.setSamplingTimeOfLayer(dbpropS.getSamplingTime());
		ldb.setInitialDate(dbpropS.startDateOfDataBase);
		ldb.setDataType(0);
		ldb.setDataBufferSize(onceCaptureSize);
	}
	
	public byte[] getDataInByteFormat(String tagname, Date date, int datalengh, int layer) throws IOException
	{
		// The buffer size is reset on every call so that the final, shorter chunk returns only
		// amari points. A result other than 1 from getLayeredData becomes an IOException, as does
		// any IOException from the read itself.
		ldb.refresh();
		ldb.setDataBufferSize(datalengh);
		try
		{
			if(ldb.getLayeredData(tagname,date,layer)==1)
				{return ldb.getDataInByteFormat();}
			else
			{
				System.out.println("Duplicator getDataInByteFormat IO error!");
				throw new IOException("Duplicator getDataInByteFormat IO error!");
			}
		}
		catch(IOException e){e.printStackTrace();
			System.out.println("Duplicator getDataInByteFormat IO error!");
			throw new IOException("Duplicator getDataInByteFormat IO error!");}
	}

	public int processLoop = 1;
	public int nowLoop = 1;

	public void setChannelNumber(int pl)
	{
		processLoop = pl;
	}
	
	public int totalLayer = 1;
	public int nowLayer = 1;
	
	public void setLayerNumber(int ml)
	{
		totalLayer = ml;
	}
	
	String type;
	String outputdirname;
	String outputfilename;
	String pattern = "pattern";
	File outputfile;
	int address;
	long filesize;
	RandomAccessFile rd;
	Copy cp = new Copy();

	public boolean duplicate(String tagname, Date date0, Date date1, int layer) throws IOException
	{
		// データベースにある点数を数える
		totalSize = checkDataCount(date0,date1,layer);
		System.out.println("********** layer : " + layer + ", size : " + totalSize);
		System.out.println("********** date0 : " + date0);
		System.out.println("********** date1 : " + date1);

		// A negative count means the site database is not selected; when nowLayer is not 0 the
		// call reports full progress and succeeds, otherwise it returns false.
		if(totalSize<0)
		{
			if(nowLayer != 0)
			{
	 			totalSize = 0;
				progress = 100f;
				if(progressbar != null)
					progressbar.progress = (int)(((progress + 100f*nowLoop) / processLoop + 100f*nowLayer) / totalLayer);
				return true;
			}
			return false;
		}

		nloop = totalSize / onceCaptureSize;
		amari = totalSize - onceCaptureSize*nloop;

		captureStartDate = dncS.getHeadPositionDate(date0,layer);
		// Each point takes 4 bytes after an 8-byte header, so a head position of 100 maps to byte
		// 408.
		headerAddress = dncC.getHeadPosition(date0,layer)*4 + 8;

		progress = 0f;

		outputdirname = dbpropC.dataBaseDirectory + File.separator
							+ dbpropC.dataDirectoryOfLayer[layer] + File.separator;
		cp.forceOverwrite(true);

		type = "/";
			// Pass 0 writes the plain file and passes 1 and 2 write the /min/ and /max/ files,
			// with the reader's data type switched to match each pass.
			for(int loop2=0;loop2<3;loop2++)
			{
				// layer 0 only has the plain data file, the other layers also have min and max files
				if(loop2>0 && layer==0) break;
				switch(loop2)
				{
					case 0:
						type = "/";
						ldb.setDataType(0);
						break;
					case 1:
						type = "/min/";
						ldb.setDataType(1);
						break;
					case 2:
						type = "/max/";
						ldb.setDataType(2);
						break;
				}
				outputfilename = outputdirname + type + tagname;
				outputfile = new File(outputfilename);
				// A missing output file starts as a copy of the layer directory's pattern file.
				if(!outputfile.exists())
					cp.copy(outputdirname + pattern,outputfilename);
				rd = new RandomAccessFile(outputfilename, "rw");
				filesize = rd.length();
				if(filesize < headerAddress)
				{
					// pad the file up to the header address with blank values
					int sa = headerAddress - (int)filesize;
					rd.seek(filesize);
					rd.write(makeBlankData(sa,-9999f));
				}
			for(int i=0;i<nloop;i++)
			{
				// Chunk i starts i*onceCaptureSize samples after the first captured point; with a
				// 10 s sampling time, chunk 1 starts 200000 s later. The long literal makes the
				// millisecond product a long.
				Date date = new Date(captureStartDate.getTime() + i * onceCaptureSize * 1000l * dbpropS.getSamplingTime()[layer]);
				address = dncC.getHeadPosition(date,layer)*4 + 8;
					rd.seek(address);
					rd.write(getDataInByteFormat(tagname,date,onceCaptureSize,layer));
					// On layers above 0 the three passes share the bar, so the last chunk of pass
					// 1 shows 200/3, about 66.7.
					if(layer==0)
						progress = (float)(100.0 * (i+1) / nloop);
					else
						progress = (float)(100.0 * (i+1) / nloop * (loop2+1)/ 3.0);
					if(progressbar != null)
					{
						// Scales this tag's progress into the whole job, e.g. progress 50, nowLoop
						// 1, processLoop 4, nowLayer 0 and totalLayer 2 give ((50+100)/4 + 0)/2 =
						// 18.75, shown as 18.
						progressbar.progress = (int)(((progress + 100f*nowLoop) / processLoop + 100f*nowLayer) / totalLayer);
						progressbar.titleLabel2.setText(tagname);
						// The stop flag is checked only after a chunk is written; the file is
						// closed and false is returned, leaving the chunks already written in
						// place.
						if(progressbar.isStop==true){
							rd.close();
							return false;
						}
					}
			}
				if(amari > 0){
					Date date = new Date(captureStartDate.getTime() + nloop * onceCaptureSize * 1000l * dbpropS.getSamplingTime()[layer]);
					address = dncC.getHeadPosition(date,layer)*4 + 8;
					rd.seek(address);
					rd.write(getDataInByteFormat(tagname,date,amari,layer));
					if(layer==0)
						progress = 100f;
					else
						progress = 100f * (loop2+1) / 3f;
					if(progressbar != null){
						progressbar.progress = (int)(((progress + 100f*nowLoop) / processLoop + 100f*nowLayer) / totalLayer);
						if(progressbar.isStop==true){
							rd.close();
							return false;
						}
					}
					
				}
				rd.close();
			}

		return true;
	}

	public int checkDataCount(Date date0, Date date1, int layer)
	{
		if(dncS.isSelectedDB()) return dncS.getDataNumber(date0,date1,layer);
		return -1;
	}
	
	/**
	 * Fills the array with the float's bits in little-endian order, four bytes per step, so size
	 * must be a multiple of 4.
	 */
	public byte[] makeBlankData(int size, float value)
	{
		byte[] data = new byte[size];
		int val = Float.floatToIntBits(value);
		int i=0, j=0;
		
		while(i<size)
		{
			data[i++] = (byte)((val) & 0xff);
			data[i++] = (byte)((val >> 8) & 0xff);
			data[i++] = (byte)((val >> 16) & 0xff);
			data[i++] = (byte)((val >> 24) & 0xff);
			j++;
		}
		return data;
	}
		
	public static void main(String args[])
	{
	}
}
