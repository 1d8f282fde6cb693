/*
 * Writes the samples of a .dat file into one ring binary file per tag, and all of the work runs
 * inside the constructor. ReadParameter reads the property file, the tag list from the min-max
 * file and the time info file. It then has TTB read the .dat file and, on success, calls
 * ReadBinData, which reads "dat.bin" from the working directory. When a time info file exists,
 * ReadBinData writes into the existing ring files at the offset from its start date. Otherwise it
 * creates new files of DataBufferSize slots and a new time info file. In both cases it then
 * updates the last-time info file.
 */
package agc.pleasure.Translator;

import agc.pleasure.TrendGraph.ReadMinMaxFile;
import agc.pleasure.TrendGraph.ReadPropertyFile;
import agc.pleasure.TrendGraph.StringToFile;
import agc.pleasure.gui.ReadLocationFile;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Date;

import brivolor.Array.RingDataAddressReader;
import brivolor.Array.WriteRingFloatBinFile;
import brivolor.Array.addDataToRingDataFile;
import brivolor.Date.DateCalculator;
import brivolor.Date.ReadDateFile;
import brivolor.File.WriteStringToFile;

/**
  * <pre>DatFileToRingBinFile.java ファイル書き込みクラス
  *  *.dat > RingDataBin Format  
  * リングデータが一杯になった場合は、古いデータを削除し
  * 時刻情報ファイルの開始時刻を更新する</pre>
  */

public class DatFileToRingBinFile {
  Date  date,LastDate;
  int year,month,day,hours,mins,secs,dtsec,nTime,DataNum;
  WriteStringToFile WSTF = new  WriteStringToFile();
  RingDataAddressReader RDAR = new RingDataAddressReader();
  DateIntervalChecker DIC,DIC2;
  DateCalculator DC = new DateCalculator();
  addDataToRingDataFile aDTRDF,aDTRDF2;
  float[] dat;
  String DataDirectory,all;
  String[] Tag;
  String TrendInfFile,minmaxFile,datFile;
  ReadLocationFile RLF;
  ReadPropertyFile RPF;
  ReadMinMaxFile   RMMF;
  TxtdatToBin TTB=new TxtdatToBin();
  RandomAccessFile RAF;
  WriteRingFloatBinFile WRFB = new WriteRingFloatBinFile();
  private ReadDateFile RDF = new ReadDateFile();
  private ReadDateFile RDF2 = new ReadDateFile();
  Date InitialDate;
  String TimeInfoFileName;
  String RouteDirectory;
  String LocationFileName;
  int SamplingTime,DataBufferSize,InitialDataBufferSize=20000;
  int DataRemoverNumber;
  StringToFile STF;

      
  /**
   * Takes the root directory and trend info file directly. Mode 1 tells TTB the .dat file has no
   * line numbers.
   */
  public DatFileToRingBinFile(String RouteDirectory,String TrendInfFile,String argdatFile,int mode){
    this.RouteDirectory   = RouteDirectory;
    this.TrendInfFile = TrendInfFile;
    this.datFile      = argdatFile;
    if(mode == 1) this.TTB.setNoLineNumber(true);
    ReadParameter();
    System.out.println("test");
  }
  /**
   * Takes the root directory and trend info file from the location file. If that file fails to
   * read, ReadParameter is skipped and nothing is written.
   */
  public DatFileToRingBinFile(String argLocationFileName,String argdatFile,int mode){
    this.LocationFileName = argLocationFileName;
    this.datFile          = argdatFile;
    if(mode == 1) this.TTB.setNoLineNumber(true);
    RLF = new ReadLocationFile(LocationFileName);
    if(RLF.isCorrectExit){
       this.RouteDirectory = RLF.RoutePath;
       this.TrendInfFile   =  RLF.TrendInfoFile;
       ReadParameter();
      }else{
        System.out.println("error Message: Something Problem in "+LocationFileName);
      }
    System.out.println("test");
  }

  /**
   * The order matters here. The data directory and min-max file name must come from the property
   * file before the tags are read. The time info file then decides between updating and creating,
   * and only after that is the .dat file converted. Failures are only printed, and later steps
   * still run.
   */
  public void ReadParameter(){                   //  read Trend Property File
    RPF = new ReadPropertyFile(TrendInfFile,RouteDirectory);
    if(RPF.exitValue){
      this.DataDirectory   = RPF.DataDirectory;                  // path of data file
      // A trailing separator is needed because tag names are appended directly to form each ring
      // file path.
      if(!DataDirectory.endsWith(File.separator)) DataDirectory += File.separator;
      this.minmaxFile      = RPF.MinMaxFileName;            // min max File
    }else{
      System.out.println("errorMessage : Something problem in "+TrendInfFile);
    }   
    RMMF = new ReadMinMaxFile(minmaxFile);            //read MinMaxFile
    if(RMMF.exitValue){
       this.DataNum = RMMF.DataNum;
       System.out.println("\tNumber of Tag :"+DataNum);
       this.Tag      = new String[DataNum];
       for(int i=0;i<DataNum;i++){
           this.Tag[i] = RMMF.Tag[i];
       }
    }else{
       System.out.println("errorMessage : Something problem in "+minmaxFile);
    }   
    TimeInfoFileName = RPF.TimeInfoFileName;
    System.out.println("TimeInfoFile read. : "+TimeInfoFileName);
    RDF.setFileName(TimeInfoFileName);
    if(RDF.isFileExist){   
         System.out.println("TimeInfoFile exists. ");
         InitialDate = RDF.getDate();
         System.out.println("\tfrom          :"+InitialDate);
         SamplingTime = RDF.getSamplingTimeSec();
         System.out.println("\tSamplingTime  :"+SamplingTime);
         DataBufferSize = RDF.getDataBufferSize();
         System.out.println("\tDataBufferSize:"+DataBufferSize);
      }else{
         System.out.println("TimeInfoFile not exists.");
         System.out.println("New RingData File make.");
         // With no time info file, new ring files get the default 20000 slots.
         DataBufferSize = InitialDataBufferSize;
      }   
    System.out.println(datFile+" reading.");
    System.out.println(datFile);
    TTB.setFileName(datFile);       // make dat.bin
    if(this.TTB.isCorrectExit){
           System.out.println("dat.bin is maked.");
           System.out.println("Read Binary File(dat.bin)");
       ReadBinData();
    }else{
           System.out.println("errorMessage : Something problem in "+datFile);
    }   
   
  }

  public void ReadBinData(){
    int    sizeof_int_byte   = 4;
    int    sizeof_float_byte = 4;
    this.aDTRDF  = new addDataToRingDataFile();
    this.aDTRDF2 = new addDataToRingDataFile();
    try {
     // これ以降の行で、例外がスローされる可能性がある
        RAF = new java.io.RandomAccessFile("dat.bin","rw");
          try {
            // The header holds eight ints: year, month, day, hour, minute, second, dtsec (seconds
            // per sample) and nTime (sample count). RandomAccessFile reads each one big-endian.
            RAF.seek(sizeof_int_byte*0);
            year = RAF.readInt();
            RAF.seek(sizeof_int_byte*1);
            month = RAF.readInt();
            RAF.seek(sizeof_int_byte*2);
            day = RAF.readInt();
            RAF.seek(sizeof_int_byte*3);
            hours = RAF.readInt();
            RAF.seek(sizeof_int_byte*4);
            mins = RAF.readInt();
            RAF.seek(sizeof_int_byte*5);
            secs = RAF.readInt();
            RAF.seek(sizeof_int_byte*6);
            dtsec = RAF.readInt();
            RAF.seek(sizeof_int_byte*7);
            nTime = RAF.readInt();
            // The Date constructor takes the year minus 1900 and a zero-based month, in local
            // time.
            date = new Date(year-1900,month-1,day,hours,mins,secs);
            int ColumnStartByte = sizeof_int_byte*8,DataIndexNum;
                // -------  DataRemove Process
               int checkRemoveData  =0; 
            // Update path: the ring files already exist and InitialDate is their start time.
            if(RDF.isFileExist){
              DataRemoverNumber = 0;
              RDF2.setFileName(RPF.LastTimeInfoFileName);
              if(RDF2.isFileExist){
                 this.LastDate = RDF2.getDate(); //** last data time
                 System.out.println("************** LastTime.inf   "+DC.DateToString(LastDate));
                 // DataRemoverNumber is the gap from the last stored time to the first new sample,
                 // counted in dtsec steps. For example, with dtsec 60, 10:00 to 10:05 gives 5.
                 DIC2 = new DateIntervalChecker(this.LastDate,date,dtsec);
                 DataRemoverNumber = DIC2.startAddress;
                 System.out.println(DC.DateToString(LastDate));
                 System.out.println(DC.DateToString(date));
                 System.out.println("remove data"+DataRemoverNumber); 
              }
                 this.dat = new float[nTime];
              // DIC.startAddress is the write position: the steps from the ring start to the first
              // new sample. For example, a 09:00 start, a 10:05 sample and dtsec 60 give 65.
              DIC = new DateIntervalChecker(InitialDate,date,dtsec);       
              System.out.println(InitialDate);
              System.out.println(date);
              System.out.println("Interval of Address "+DIC.startAddress);
              for(int i=0;i<DataNum;i++){
                 RDAR.load(DataDirectory+Tag[i]);
                 // This runs only when whole steps were skipped. With startAddress 65 and a gap of
                 // 5, it passes address 61 and count 4, which are the slots for 10:01 through
                 // 10:04.
                 if(RDF2.isFileExist&&DataRemoverNumber>1){
                   System.out.println(DC.DateToString(LastDate)+"---"+DC.DateToString(date));
                   System.out.println(RDAR.getAddress()+" "+(DIC.startAddress-DataRemoverNumber+1)+"  "+(DataRemoverNumber-1));
                   aDTRDF2.DataRemover(DataDirectory+Tag[i],RDAR.getAddress(),RDAR.getBufferSize(),DIC.startAddress-DataRemoverNumber+1,DataRemoverNumber-1);
                 } 
                 for(int k=0;k<nTime;k++){
                     //the index of float Array   
                     DataIndexNum = k* sizeof_float_byte* DataNum + i*sizeof_float_byte; 
                     // The float matrix after the 32-byte header is row-major: sample k of tag i
                     // sits at 32 + 4*(k*DataNum + i). For DataNum 3, k 2 and i 1 that is byte 60.
                     RAF.seek(ColumnStartByte+DataIndexNum);
                     dat[k]= RAF.readFloat();
                 }
                 System.out.println("oldStartAddress="+RDAR.getAddress()+"   newstartAddress="+DIC.startAddress
                                                                        +"  buffer"+RDAR.getBufferSize());
                 // checkRemoveData is reassigned for each tag, so the check below sees the value
                 // returned for the last tag.
                 checkRemoveData = aDTRDF.setParameter(DataDirectory+Tag[i],RDAR.getAddress(),
                                                                        RDAR.getBufferSize(),
                                                                        DIC.startAddress,nTime,dat);
             }
           System.out.println("Check remove="+checkRemoveData);
           if(checkRemoveData > 0){
              // The time info start moves forward by checkRemoveData*dtsec while keeping the step
              // and buffer size. For example, 100 with dtsec 60 moves it by 6000 seconds.
              all = DC.DateToString(DC.DatePlusSec(this.InitialDate,checkRemoveData*dtsec))+"  "+dtsec+"  "+DataBufferSize;  //** set New Time
              System.out.println("RingData is already full. Old Data is remove.");
              WSTF.setProperty(TimeInfoFileName,all);
           }
         }else{
            // Creation path: each tag gets a full-size array, and the slots after nTime are filled
            // with -9999.0.
            this.dat = new float[this.DataBufferSize];
            WRFB.setProperty(DataBufferSize,0);
            if(nTime > DataBufferSize) System.out.println("nTime > DataBufferSize error");
            // The start date is written unpadded as y/m/d h:m:s, followed by the step and buffer
            // size, separated by two spaces.
            all = year+"/"+month+"/"+day+" "+hours+":"+mins+":"+secs+ "  "+dtsec+"  "+DataBufferSize;  //** set New Time
            System.out.println(all+"--->"+TimeInfoFileName);
            WSTF.setProperty(TimeInfoFileName,all);      //    make TimeInfFile
            for(int i=0;i<DataNum;i++){
                for(int j=0;j<nTime;j++){
                    DataIndexNum = j* sizeof_float_byte* DataNum + i*sizeof_float_byte; 
                    RAF.seek(ColumnStartByte+DataIndexNum);
                    dat[j]= RAF.readFloat();
                }
                for(int j=nTime;j<DataBufferSize;j++){
                   dat[j]=-9999.0f;
                }
                WRFB.makeArray(dat);
                WRFB.save(DataDirectory+Tag[i]);
                System.out.println(Tag[i]+" is saving. "+DataBufferSize);
            }
         }
         System.out.println("  Process is finished.");
         // The last sample time is date + (nTime-1)*dtsec. For example, 10:05 with nTime 10 and
         // dtsec 60 gives 10:14.
         System.out.println(DC.DateToString(date)+" ------- "+DC.DateToString(DC.DatePlusSec(date,(long)(nTime-1)*dtsec)));
         if(RDF2.isFileExist){
            DIC = new DateIntervalChecker(this.LastDate,DC.DatePlusSec(date,(long)(nTime-1)*dtsec),dtsec);
            // The stored last time is replaced only if the new end is at least half a step later,
            // because DateIntervalChecker rounds the step count.
            if(DIC.startAddress>0){
              System.out.println("------Last Time Info File is rewrited.");
              STF = new StringToFile(RPF.LastTimeInfoFileName,DC.DateToString(DC.DatePlusSec(date,(long)(nTime-1)*dtsec))+"\t"+dtsec+"\t"+DataBufferSize);
            }
          }
         else{
            // With no last-time file one is always written, tab-separated.
            STF = new StringToFile(RPF.LastTimeInfoFileName,DC.DateToString(DC.DatePlusSec(date,(long)(nTime-1)*dtsec))+"\t"+dtsec+"\t"+DataBufferSize);
         }
     } catch (IOException e) {
          System.err.println("IO error");
          System.exit(1);
      } finally {
          // close can also throw an IOException, which the outer catch turns into exit status 1.
          RAF.close();
      }
    } catch (IOException e) {
          System.err.println("error");
          System.exit(1);
      }
  }
  /* *** Public Static Main Function */
  public static void main(String[] args){
    // Two arguments mean a location file and a .dat file; three mean a root directory, a trend
    // info file and a .dat file. Both forms use mode 0.
    if(!((args.length== 3)||(args.length==2)) ){
      System.out.println("argment error:LocationFile  *.dat");      
      System.out.println("argment error:routeDirectory  TrendGraph.inf  TagMinMaxFile.mnd  *.dat");      
    }else if(args.length == 2){
     // LocationFile  *.dat
     String argLocationFileName = new String(args[0]);
     String argdatFile          = new String(args[1]);
     DatFileToRingBinFile DFTRBF = new DatFileToRingBinFile(argLocationFileName,argdatFile,0);
    }else{           
     String arg0   = new String(args[0]);
     String arg1   = new String(args[1]);
     String argdatFile             = new String(args[2]);
     DatFileToRingBinFile DFTRBF = new DatFileToRingBinFile(arg0,arg1,argdatFile,0);
   }   
  }
}
