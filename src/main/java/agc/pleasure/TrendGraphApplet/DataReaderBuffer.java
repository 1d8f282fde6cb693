/*
 * Keeps a fixed number of tag series in memory, filling slots in rotation from per-tag ring files
 * under the data directory. The constructor reads the property file for paths, copies the whole
 * min/max table and reads the start date and sampling period. SearchData is the entry point: it
 * returns the slot of a tag already held, or calls SearchDataFile, which fills data for the
 * current slot and then has SearchTagKoumokuMinMax fill Tag, Koumoku, Min and Max for that same
 * slot. 99999 signals that the tag could not be loaded.
 */
package agc.pleasure.TrendGraphApplet;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.util.Date;

import brivolor.Array.ReadRingFloatBinFile;
import brivolor.Date.ReadDateFile;

public class DataReaderBuffer{
	int DataBufferSize,ReadDataSetBuffer;
	public double data[][];
	public String Tag[];
	public double Min[], Max[];
	public String Koumoku[];
	public Date InitialDate;
	public int SamplingTime;
	int AllDataNum;
	private String AllTag[];
	private double AllMin[], AllMax[];
	private String AllKoumoku[];
	private int ReadDataCount;
	private int SubstitueDataNumber;
	private String PropertyFileName="c:\\pleasure\\7tk\\pleasure.inf";
	private String DataFileDirectory;
	private String MinMaxDataFileName;
	private String TimeInfoFileName;
	public String TagInfoDirectory;
	private ReadRingFloatBinFile RRFBF=new ReadRingFloatBinFile();
	private ReadDateFile RDF=new ReadDateFile();
	FileInputStream fis;
	DataInputStream dis;
    String str;

	public DataReaderBuffer(int BufferSize,int SetBufferSize) {

		ReadDataSetBuffer=SetBufferSize;
		DataBufferSize=BufferSize;
		// One row per slot, each holding DataBufferSize values; every load fills a whole row.
		data=new double[SetBufferSize][BufferSize];
		Tag=new String[SetBufferSize];
		Min=new double[SetBufferSize];
		Max=new double[SetBufferSize];
		Koumoku=new String[SetBufferSize];

		ReadPropertyFile RPF=new ReadPropertyFile(PropertyFileName);
		DataFileDirectory=RPF.DataDirectory;
		MinMaxDataFileName=RPF.MinMaxFileName;
		TimeInfoFileName=RPF.TimeInfoFileName;
		TagInfoDirectory=RPF.TagInfoDirectory;

		System.out.println("\tData Directory          -->"+DataFileDirectory);
		System.out.println("\tTagMinMaxInfo Directory -->"+MinMaxDataFileName);
		System.out.println("\tTimeInfoFileName\t-->"+TimeInfoFileName);
		System.out.println("\tTagInfoDirectory        -->"+TagInfoDirectory);
		ReadMinMaxFile RMMF=new ReadMinMaxFile(MinMaxDataFileName);
		AllDataNum=RMMF.DataNum;
		AllTag=new String[AllDataNum];
		AllMin=new double[AllDataNum];
		AllMax=new double[AllDataNum];
		AllKoumoku=new String[AllDataNum];
		// Copies the first DataNum rows of the min/max table, so later lookups need only the All*
		// arrays.
		for (int i=0;i<AllDataNum;i++){
			AllTag[i]=RMMF.Tag[i];
			AllMin[i]=RMMF.Min[i];
			AllMax[i]=RMMF.Max[i];
			AllKoumoku[i]=RMMF.Koumoku[i];
		} 
		RDF.setFileName(TimeInfoFileName);
		InitialDate=RDF.getDate();
		SamplingTime=RDF.getSamplingTimeSec();
		System.out.println("Initial Date :"+InitialDate);
		System.out.println("Sampling Time:"+SamplingTime);

	}
	
	/**
	 * Only the first ReadDataCount slots are searched, so slots never loaded are not matched
	 * against their null Tag entries.
	 */
	public int SearchData(String TagName){
		for (int i=0;i<ReadDataCount;i++)
			if (TagName.equals(Tag[i]))
				return i;

		int DataNumber=SearchDataFile(TagName);
		// Slot bookkeeping moves only on success, so a failed load leaves the next load aimed at
		// the same slot.
		if (DataNumber!=99999){
			if (ReadDataCount<ReadDataSetBuffer) 
				ReadDataCount++;
			// Rotates the write slot: with SetBufferSize 3, loads land in slots 0, 1, 2, 0, 1 and
			// so on, overwriting the oldest.
			if (SubstitueDataNumber<ReadDataSetBuffer-1)
				SubstitueDataNumber++;
			else
				SubstitueDataNumber=0;
		}
			return DataNumber;
	}

	public int SearchDataFile(String TagName){
		// A positive return from load is taken as success; anything else yields 99999 without
		// touching data.
		if (RRFBF.load(DataFileDirectory+TagName)>0){	
			for(int i=0;i<DataBufferSize;i++)
				data[SubstitueDataNumber][i]=RRFBF.getValue(i);
			if(SearchTagKoumokuMinMax(TagName)==true)
				return SubstitueDataNumber;
			else{
				System.out.println("MinMaxData not Found");
				return 99999;
			}
		}
		else
			return 99999;
	}
	
	/**
	 * Linear search of the full table; the first matching tag wins and its details are written
	 * into the current slot.
	 */
	public boolean SearchTagKoumokuMinMax(String TagName){
		for (int i=0;i<AllDataNum;i++)
			if (AllTag[i].equals(TagName)){
				Tag[SubstitueDataNumber]=TagName;
				Koumoku[SubstitueDataNumber]=AllKoumoku[i];
				Min[SubstitueDataNumber]=AllMin[i];
				Max[SubstitueDataNumber]=AllMax[i];
				return true;
			}
		return false;
	}

	public Date getInitialDate(){
		return InitialDate;
	}
	public int getSamplingTime(){
		return SamplingTime;
	}
}
