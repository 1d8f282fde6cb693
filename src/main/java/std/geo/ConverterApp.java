/*
 * Runs a batch file converter from the command line. appMain reads the common options and the
 * output name through Cmdline, then lets the subclass read its own options in procOptions. It then
 * collects the input files and calls the subclass's convert once per file. Every overload ends in
 * the five-argument form, with "File" as the default argument type. The static fields ds and
 * outfile are shared by all instances.
 */
package std.geo;

import java.io.IOException;

import std.basic.Cmdline;
import std.basic.Msg;
import std.io.Filename;

public abstract class ConverterApp{
  static String outfile;
  public static String ds[] = { "" };
  public static String ver="1.0(97/6)";
  public boolean errorStop = true;
  public abstract void procOptions(Cmdline cmdl);

  public void appMain(String name,String[] argv,String defSrcSuffix,
		      String defDstSuffix,String ds[]) {
    // The static ds is replaced before Cmdline is built, so this array is what the next appMain
    // run passes to Cmdline.
    ConverterApp.ds = ds;
    appMain(name,argv,defSrcSuffix,defDstSuffix);
  }  
  
  public void appMain(String name,String[] argv){ 
    appMain(name,argv,null,null);
  }
  
  public void appMain(String name,String[] argv,String defSrcSuffix,
		      String defDstSuffix) {
    appMain(name,argv,defSrcSuffix,defDstSuffix,"File");
  }
  
  public void appMain(String name,String[] argv,String defSrcSuffix,
		      String defDstSuffix,String defArgType)
  {
    Cmdline cmdl = new Cmdline(name,argv,ds,ver);
    outfile = cmdl.gout(outfile);
    String srcSuffix = cmdl.gs("-ssuffix",defSrcSuffix,"Typical source suffix");
    String dstSuffix = cmdl.gs("-dsuffix",defDstSuffix,"Destination suffix");
    // Subclass options are read after the common ones and before cmdl.getArgs and cmdl.check run.
    procOptions(cmdl);
    String[] ifiles = cmdl.getArgs(defArgType,999);
    cmdl.check();
    for(int i=0;i<ifiles.length;i++){
      Msg.infoln(ifiles[i]);
      String oname = Filename.getOutputName(ifiles[i],srcSuffix,dstSuffix,
					    outfile,i,ifiles.length);
      try{
		convert(ifiles[i],oname);
      }catch(Exception e){
		e.printStackTrace(Msg.out);
		// When errorStop is false, the trace is printed and the loop goes on with the next input
		// file.
		if(errorStop)System.exit(1); 
      }
    }
  }

  abstract public void convert(String fin,String oname)throws IOException;
}
