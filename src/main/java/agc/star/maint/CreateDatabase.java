/*
 * Command-line tool that reads three CSV tables from an input directory and writes a database file
 * for each into an output directory, in the order meteo, amedas, speed. The meteo and speed tables
 * become string databases with 10-line blocks, and the amedas table becomes an integer database
 * built from a subset view with null cells replaced. ExtractData later reads the amedas and meteo
 * files back from that directory.
 */
package agc.star.maint;

import agc.app.database.MinmaxSelection;
import agc.app.database.SubsetAccessor;
import agc.app.database.ValueSubstituter;
import agc.datatype.rdb.MultiBlockIntegerDB;
import agc.datatype.rdb.MultiBlockStringDB;
import agc.datatype.text.TableData;
import agc.datatype.text.TextTableFile;

import java.io.File;
import java.io.IOException;

import std.basic.Cmdline;

public class CreateDatabase
{
	static String	amedas_csv	= "amedas.csv";
	static String	meteo_csv	= "meteo-pt.csv";
	static String	amedas_db	= "amedas";
	static String	meteo_db	= "meteo";
	
	static String	speed_csv	= "speed.csv";
	static String	speed_db	= "speed";

	public static void main(String[] args) throws IOException
	{
		Cmdline cmdline;

		// create command line object
		
		cmdline = new Cmdline("CreateDatabase", args);
		
		// get arguments
		
		String inputDirName		= cmdline.gs("Input Directory");
		String outputDirName	= cmdline.gs("Output Directory");
		
		// check arguments
		
		cmdline.check();

		// START //////////////////////////////////////////////////////////////////////
		
		start(inputDirName, outputDirName);

		// Ends the JVM with status 0 once start returns; an IOException from start leaves main
		// before this line.
		System.exit(0);
	}
	
	static void start(String inputDirName, String outputDirName) throws IOException
	{
		File		inputDirFile;
		File		outputDirFile;
		TextTableFile	meteo_text;
		MultiBlockStringDB	meteo_sset;
		TableData			amedas_text;
		ValueSubstituter	amedas_data;
		MultiBlockIntegerDB	amedas_sset;
		
		inputDirFile	= new File(inputDirName);
		outputDirFile	= new File(outputDirName);
		
		// File.mkdir creates only the last path element, so the parent of the output directory
		// must already exist.
		if (!outputDirFile.exists())
			outputDirFile.mkdir();
		
		////////////////////////////////////////////////////////////////////////
		// CREATE METEO DATABASE
		
		// READ CSV FILE /////////
		
		meteo_text = new TextTableFile(
			new StringBuffer()
				.append(inputDirName)
				.append(File.separator)
				.append(meteo_csv)
				.toString());
		
		// CREATE DATABASE /////////
		
		meteo_sset = new MultiBlockStringDB(
			new File(outputDirFile, meteo_db), "w");
		
		// The block size is set before create; the amedas integer database below gets no such
		// call.
		meteo_sset.setBlockLines(10);
		meteo_sset.create(meteo_text);

		////////////////////////////////////////////////////////////////////////
		// CREATE AMEDAS DATABASE
		
		// READ CSV FILE /////////
		
		amedas_text = new TextTableFile(
			new StringBuffer()
				.append(inputDirName)
				.append(File.separator)
				.append(amedas_csv)
				.toString());
		
		// CONVERT -> MAKE DATA ACCESSOR /////////
		
		amedas_data = new ValueSubstituter(
			new SubsetAccessor(amedas_text, new MinmaxSelection(0, 0, amedas_text.getRowCount(), 13)),
			null, new Integer(-9999));	// null cells become -9999
			
		// CREATE DATABASE /////////
			
		amedas_sset = new MultiBlockIntegerDB(
			new File(outputDirFile, amedas_db), "w");
			
		// Built from the subset view, bounded by the table's row count and the value 13, with
		// nulls already substituted, rather than from the raw CSV table.
		amedas_sset.create(amedas_data);

		// CREATE SPEED DATABASE
		
		// READ CSV FILE /////////
		
		meteo_text = new TextTableFile(
			new StringBuffer()
				.append(inputDirName)
				.append(File.separator)
				.append(speed_csv)
				.toString());
		
		// CREATE DATABASE /////////
		
		meteo_sset = new MultiBlockStringDB(
			new File(outputDirFile, speed_db), "w");
		
		// meteo_text and meteo_sset are reused for the speed table, which gets the same 10-line
		// block size in its own speed file.
		meteo_sset.setBlockLines(10);
		meteo_sset.create(meteo_text);
	}
}
