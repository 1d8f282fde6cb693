/*
 * Appends one comma-separated record per run to a log file: exit code, input file, database name
 * and current time, ending in CR LF. If the named file cannot be opened it falls back to Egpa0.log
 * in the working directory. If that fails too, nothing is written.
 */
package branodex.pleasure.appl.conditionextractor;

import branodex.common.StaticMethod;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogWriter {
    StaticMethod SM;

    public LogWriter(String logfileName,
                     int    exitCode,
                     String inputFile,
                     String dbName           ) throws Exception{
        RandomAccessFile raf = getFileWriter(logfileName);
        if(raf == null)
            return;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        // writeBytes keeps only the low byte of each character, so non-ASCII names are not stored
        // intact.
        raf.writeBytes(  new Integer(exitCode).toString()+", "
                        +inputFile +", "
                        +dbName    +", "
                        +sdf.format(new Date( System.currentTimeMillis()))+"\r\n"
                       );
        raf.close();
    }
    
    
    private RandomAccessFile getFileWriter(String logfileName){
        RandomAccessFile raf = null; 
        try{
          File file = new File(logfileName);
           file.createNewFile();
           raf = new RandomAccessFile(file, "rw");
           // Seeking to the end makes each write append rather than overwrite.
           raf.seek(raf.length());
        }catch(Exception e){
            
        }
        
        // fall back to a log file in the working directory
        if (raf == null){
            try{
              File subFile = new File( System.getProperty("user.dir")+File.separator + "Egpa0.log");
               subFile.createNewFile();
               raf = new RandomAccessFile(subFile, "rw");
               raf.seek(raf.length());
            }catch(Exception e){
            
            }
        }
        return raf;
    }
}
