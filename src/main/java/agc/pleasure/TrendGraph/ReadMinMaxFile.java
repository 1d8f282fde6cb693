/*
 * Loads a per-tag table of plotting ranges for trend graphs. Each tag gets an item label, an
 * optional fixed min/max range and an optional display cut range, kept in parallel arrays that
 * share one index. The file arrives either through the inherited setFile path or over a socket in
 * openConnection, and both reach load. Entries from a hand.csv file beside the loaded file are
 * appended after the file's own entries. The get methods then look values up by tag among the
 * first DataNum entries.
 */
package agc.pleasure.TrendGraph;

import agc.pleasure.server.ClientConnection;
import agc.tool.csvToDB.NormalCSVStringTokenizer;

import com.lanlaren.apputil.i18n.I18NSupport;
import com.lanlaren.pub.appl.I18N;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

public class ReadMinMaxFile extends ClientConnection
{
	static I18NSupport i18n;

	/**
	 * Header count from the first line plus the hand-file count; it sets the array lengths, while
	 * DataNum counts the entries actually filled.
	 */
	int MaxNum;
	public String Tag[];
	public String Koumoku[];
	public double Min[],Max[];
	public int DataNum;

	/**
	 * Set in the constructor to hand.csv in the directory of the loaded file; openConnection also
	 * takes a server path from it.
	 */
	File handFile=null;
	/**
	 * Set from the server's reply in openConnection, so load reads the hand file even when it is
	 * not present locally.
	 */
	public boolean exHand=false;
	final static boolean debug=false;

	public boolean isFixMinMaxRange[];
	public boolean isDisplayCut[];
	public float dispCutMin[],dispCutMax[];

	/**
	 * Number of entries taken from the hand file; zero when none is read.
	 */
	public int HandDataNum=0;
	private String nowLoadFileName=null;

	public ReadMinMaxFile(String nowLoadFileName)
	{
		this.nowLoadFileName=nowLoadFileName;
		File file=new File(nowLoadFileName);
		handFile=new File(
			file.getParent(),
			"hand.csv");
		try
		{
			setFile(nowLoadFileName);
		}
		 catch(IOException iioo)
		{
			showMessageDialog(
				I18N.get("Something wrong with file I/O:")+nowLoadFileName,
				I18N.get("ERROR in I/O"));
			iioo.printStackTrace();
		}
	}

	public void reload()
	{
		if(nowLoadFileName==null)
		{
			System.out.println(
				"ReadMinMaxFile.nowLoadFileName=null in reload method.");
			return;
		}

		try
		{
			setFile(nowLoadFileName);
		}
		 catch(IOException iioo)
		{
			showMessageDialog(
				I18N.get("Something wrong with file I/O:")+filename,
				I18N.get("ERROR in I/O"));
			iioo.printStackTrace();
		}
	}

	public void load(InputStream is)
	{
		int i;
		try
		{
			InputStreamReader isr=new InputStreamReader(is);
			LineNumberReader lnr=new LineNumberReader(isr);

			String str;

			str=lnr.readLine();
			NormalCSVStringTokenizer st;
			st=new NormalCSVStringTokenizer(str);
			// The first token of the first line is the entry count; a negative value goes to the
			// IOException handler, which exits.
			MaxNum=Integer.parseInt(st.nextToken());
			if(MaxNum<0)
				throw new IOException("Invalid header number in TagMinMaxFile: "+MaxNum);

			ReadHandMinMaxFile
				handMinMaxData=null;
			HandDataNum=0;
			// The hand file is read if it exists locally or the server reported it, and its count
			// is added to MaxNum before the arrays are allocated.
			if(
				(handFile!=null
					&&
					handFile.exists())
					||
					(handFile!=null&&
						exHand))
			{
				handMinMaxData=
					new ReadHandMinMaxFile(handFile.toString());
				HandDataNum=handMinMaxData.MaxNum;
				MaxNum+=handMinMaxData.MaxNum;
			}

			Tag=new String[MaxNum];
			Koumoku=new String[MaxNum];
			Min=new double[MaxNum];
			Max=new double[MaxNum];

			isFixMinMaxRange=new boolean[MaxNum];
			isDisplayCut=new boolean[MaxNum];
			dispCutMin=new float[MaxNum];
			dispCutMax=new float[MaxNum];

			i=0;
			// Reads at most the header count of lines; a shorter file stops early and leaves the
			// rest of the arrays unfilled.
			while(i<MaxNum-HandDataNum&&(str=lnr.readLine())!=null)
			{
				st=new NormalCSVStringTokenizer(str);
				Tag[i]=st.nextToken();
				Koumoku[i]=st.nextToken();

				// Defaults for a line with no valid range: min 0, max 100, not fixed, cut from
				// -10000 to 10000 and switched off.
				Min[i]=0.0;
				Max[i]=100.0;

				isFixMinMaxRange[i]=false;
				dispCutMin[i]=-10000;
				dispCutMax[i]=10000;
				isDisplayCut[i]=false;

				// If either value fails to parse, the defaults are restored, so a range counts as
				// fixed only when both values parse.
				if(st.countTokens()>=4)
				{
					try
					{
						String min, max;
						min=st.nextToken();
						max=st.nextToken();
						Min[i]=Float.valueOf(min).doubleValue();
						Max[i]=Float.valueOf(max).doubleValue();
						isFixMinMaxRange[i]=true;
					}
					 catch(Exception inin)
					{
						Min[i]=0.0;
						Max[i]=100.0;
						isFixMinMaxRange[i]=false;
					}
				}
				if(st.countTokens()>=6)
				{
					try
					{
						String min, max;
						min=st.nextToken();
						max=st.nextToken();
						dispCutMin[i]=Float.valueOf(min);
						dispCutMax[i]=Float.valueOf(max);
						isDisplayCut[i]=true;
					}
					 catch(Exception inin)
					{
						dispCutMin[i]=-10000;
						dispCutMax[i]=10000;
						isDisplayCut[i]=false;
					}
				}
				i++;
			}
			DataNum=i;
			// append the entries of the hand-entered min/max file after the loaded ones
			if((handFile!=null
					&&
					handMinMaxData!=null
					&&
					handFile.exists())||
					(handFile!=null
						&&
						handMinMaxData!=null
						&&
						exHand))
			{
				// Hand entries start right after the last line read, not at the header position,
				// so a short file leaves no gap. With header 3, hand 2 and a file holding 2 lines,
				// entries 0-1 come from the file and 2-3 from hand, DataNum becomes 4 and the
				// warning below prints.
				int initVal=i;
				for(i=0;i<handMinMaxData.MaxNum;i++)
				{
					Tag[initVal+i]=handMinMaxData.Tag[i];
					Koumoku[initVal+i]=handMinMaxData.Koumoku[i];
					Min[initVal+i]=handMinMaxData.Min[i];
					Max[initVal+i]=handMinMaxData.Max[i];
					isFixMinMaxRange[initVal+i]=handMinMaxData.isFixMinMaxRange[i];
					isDisplayCut[initVal+i]=handMinMaxData.isDisplayCut[i];
					dispCutMin[initVal+i]=handMinMaxData.dispCutMin[i];
					dispCutMax[initVal+i]=handMinMaxData.dispCutMax[i];
					DataNum++;
				}
			}
			if(MaxNum!=DataNum)
				System.out.println(
					"Warning!! : The Number of Loaded Data does "+
					"not identify with Header Number in TagMinMaxFile.");

			exitValue=true;

			isr.close();
			lnr.close();
		}
		 catch(IOException iio)
		{
			showMessageDialog(
				"測定データ項目情報ファイル読み込みに失敗しました．\n",
				"読込みエラー");
			iio.printStackTrace();
			// Any read failure ends the process with status 1 after the dialog.
			System.exit(1);
		}
	}

	public void openConnection(String addr,int port,String filename)
		throws UnknownHostException,IOException
	{
		StringTokenizer st;
		// The hand file path must contain a comma; the text between the first and second comma is
		// sent as the path to check.
		st=new StringTokenizer(handFile.toString(),",");
		String fname=st.nextToken();
		fname="exists,"+st.nextToken();

		Socket s=new Socket(addr,port);
		DataInputStream is=
			new DataInputStream(new BufferedInputStream(s.getInputStream()));

		PrintWriter os=new PrintWriter(s.getOutputStream(),true);
		// ask the server whether the hand file exists, then request the file itself
		os.println(fname);
		os.flush();

		// exHand must be set before load runs, since load uses it to decide whether to read the
		// hand file.
		exHand=is.readBoolean();

		os.println("getFile,"+filename+"\n"+"end");
		os.flush();

		// The file contents arrive on the same socket stream, after the boolean reply.
		load(is);

		is.close();

		os.close();
		s.close();
	}

	/**
	 * Each lookup scans the first DataNum tags and returns the first match, so with duplicate tags
	 * the earlier entry wins; an unknown tag gets that method's default.
	 */
	public boolean getIsFixedMinMax(String str)
	{
		for(int i=0;
			i<DataNum;
			i++)if(Tag[i].equals(str))return isFixMinMaxRange[i];

		return false;
	}

	public double getFixedMin(String str)
	{
		int i;
		for(i=0;i<DataNum;i++)if(Tag[i].equals(str))return Min[i];
		return 0.0;
	}

	public double getFixedMax(String str)
	{
		int i;
		for(i=0;i<DataNum;i++)if(Tag[i].equals(str))return Max[i];
		return 100.0;
	}

	public boolean getIsDisplayCut(String str)
	{
		int i;
		for(i=0;i<DataNum;i++)if(Tag[i].equals(str))return isDisplayCut[i];
		return false;
	}

	public float getDisplayCutMin(String str)
	{
		int i;
		for(i=0;i<DataNum;i++)if(Tag[i].equals(str))return dispCutMin[i];
		// Unknown tags get -100000 here, while a loaded line without a cut pair holds -10000.
		return -100000;
	}

	public float getDisplayCutMax(String str)
	{
		int i;
		for(i=0;i<DataNum;i++)if(Tag[i].equals(str))return dispCutMax[i];
		return +1000000;
	}

	public int getHandDataNum(){return HandDataNum;}

	public static void main(String args[])
	{
		if(args.length==0)
		{
			System.out.println("FileName is null.");
			return;
		}

		// The constructor does the whole load; nothing is printed on success.
		new ReadMinMaxFile(args[0]);
	}

	static
	{i18n=I18NSupport.get(ReadMinMaxFile.class);}

}
