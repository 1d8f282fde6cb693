/*
 * Reads, creates and extends a big-endian binary file of float samples that are grouped into data
 * sets. A file-wide header of pooled statistics comes first, and each data set has its own header
 * holding the value count, sampling time, start timestamp and statistics. make writes a file
 * holding one set. addUncontinuousDataSet appends a new set, and add extends the last set; both
 * append paths recompute mean and variance and patch the headers in place. The loaders parse the
 * headers into the public fields, which act as shared state: each call overwrites what the
 * previous call left there.
 */
package agc.tool.accessdatabase;

import agc.tool.capture.PropertyList;

import java.awt.Toolkit;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

/**
 * File layout: a 7-word (28-byte) file header of int totalDataSet, int totalBufferSize, int
 * totalAvailableDataNumber and floats mean, variance, max, min. Then come data sets back to back,
 * each a 14-word (56-byte) header of bufferSize, samplingTime, six timestamp ints, one zero int,
 * availableDataNumber and floats mean, variance, max, min, followed by bufferSize floats. A first
 * set of 10 values thus ends, and the second starts, at 28+56+40=124.
 */
public class temporaryFloatBinFile{
    /**
     * Stream handles live in fields and are reassigned by every reading or writing call, so two
     * calls running at once on one instance would overwrite each other's handles.
     */
    FileOutputStream     fos;
    DataOutputStream     dos;
    RandomAccessFile     raf;
    FileInputStream      fis;
    DataInputStream      dis;

    /**
     * These mirror the header of the data set most recently read or written; measure and deviation
     * hold the set's mean and the population variance that the writers compute.
     */
    public int bufferSize;
    public int samplingTime;
    public String startDate;
    public float[] data;
    public int availableDataNumber;
    public float measure,deviation;
    /**
     * These start as sentinels so that the first real value replaces them; make resets them, and
     * add overwrites them from the last set's stored extremes.
     */
    public float maximum=Float.NEGATIVE_INFINITY;
    public float minimum=Float.MAX_VALUE;
    /**
     * Filled with each data set's value count while the append methods walk the file to find where
     * a set starts or ends.
     */
    int[] bufferSizeArray;
    /**
     * Copies of the 7-word file header, read by every loader and rewritten by the append methods.
     */
    public int totalDataSet,totalBufferSize,totalAvailableDataNumber;
    public float totalMeasure,totalDeviation;
    public float totalMaximum=Float.NEGATIVE_INFINITY;
    public float totalMinimum=Float.MAX_VALUE;
    /**
     * Header sizes counted in 4-byte words: 7 for the file header and 14 for each data set header,
     * so the data of a set starts at its header offset plus 56.
     */
    int                  totalInitialSkip=7;
    int                  initialSkip =14;
    /**
     * Set only by load(String,int): true when the first set holds at least as many values as were
     * requested, so the array returned may not cover the whole set.
     */
    public boolean dataSizeOverflag  = false;

    /**
     * Treats the name as a URL first; when it is not a valid URL (for example a plain path with no
     * scheme), it opens it as a local file. Returns the result of the stream parser, or false
     * after a beep and an error dialog.
     */
    public boolean load(String name) {
        try{
            URL url=new URL(name);
            URLConnection urlConnection=url.openConnection();
            urlConnection.setDoInput(true);
            InputStream inputStream=urlConnection.getInputStream();
            boolean b = load(inputStream);
            inputStream.close();
            return b;
        }
        catch(MalformedURLException e){
            try{
                FileInputStream fileInputStream = new FileInputStream(name);

                boolean b = load(fileInputStream);
                fileInputStream.close();
                return b;
            }
            catch(FileNotFoundException ea){
                System.err.println(e);
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(null,PropertyList.fileNotFound,
                "FileNotFoundException in temporaryFloatBinFile",
                JOptionPane.ERROR_MESSAGE);
                System.out.println("File not found");
                return false;
            }
            catch(IOException ea){
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(null,PropertyList.readError,
                "IOException in temporaryFloatBinFile",
                JOptionPane.ERROR_MESSAGE);
                System.out.println("Read error");
                return false;
            }
        }
        catch(IOException e){
            System.err.println(e);
            Toolkit.getDefaultToolkit().beep();
            JOptionPane.showMessageDialog(null,PropertyList.readError,
            "IOException in temporaryFloatBinFile",
            JOptionPane.ERROR_MESSAGE);
            System.out.println("Read error");
            return false;
        }
    }

    /**
     * Parses the file header, then the header and all values of the first data set only; later
     * sets are never read. Returns false after showing a dialog on early end of stream or on a
     * read error.
     */
    private boolean load(InputStream inputStream) {
        try{
            dis = new DataInputStream(inputStream);
            try{
                //******ファイルの全体情報************
                totalDataSet              =dis.readInt();
                totalBufferSize           =dis.readInt();
                totalAvailableDataNumber  =dis.readInt();
                totalMeasure              =dis.readFloat();
                totalDeviation            =dis.readFloat();
                totalMaximum              =dis.readFloat();
                totalMinimum              =dis.readFloat();
                //***********各バッファの情報*******************
                bufferSize              = dis.readInt();
                samplingTime            = dis.readInt();
                // The six timestamp ints become startDate as year/month/day hour:min:sec with no
                // zero padding, for example 5 minutes shown as ":5:".
                int year=dis.readInt();
                int month=dis.readInt();
                int date=dis.readInt();
                int hours=dis.readInt();
                int minutes=dis.readInt();
                int seconds=dis.readInt();
                // The seventh timestamp word is always written as 0 by the writers and is
                // discarded here.
                dis.readInt();
                startDate=new StringBuffer().append(year).append("/").append(month).append("/").append(date).append(" ")
                .append(hours).append(":").append(minutes).append(":").append(seconds).toString();
                availableDataNumber     = dis.readInt();
                measure                 = dis.readFloat();
                deviation               = dis.readFloat();
                maximum                 = dis.readFloat();
                minimum                 = dis.readFloat();
                //********バッファの内容*******************
                data = readFloats(dis,bufferSize);
                return true;
            }
            catch(EOFException ea){
                System.out.println("Reached EOF");

                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(null,PropertyList.reachFileEnd,
                "EOFException in temporaryFloatBinFile",
                JOptionPane.ERROR_MESSAGE);
                return false;
            }
            catch(IOException ea){
                System.err.println("IO error at temploraryFloatBinFile.load");

                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(null,PropertyList.readError,
                "IOException in temporaryFloatBinFile",
                JOptionPane.ERROR_MESSAGE);
                return false;
            }
            finally{
                inputStream.close();
                dis.close();
            }
        }
        catch(FileNotFoundException e){
            System.err.println("Opening error");
            Toolkit.getDefaultToolkit().beep();
            JOptionPane.showMessageDialog(null,PropertyList.fileNotFound,
            "FileNotFoundException in temporaryFloatBinFile",
            JOptionPane.ERROR_MESSAGE);
            return false;
        }
        catch(IOException e){
            System.err.println("Closing error");
            Toolkit.getDefaultToolkit().beep();
            JOptionPane.showMessageDialog(null,PropertyList.readError,
            "IOException in temporaryFloatBinFile",
            JOptionPane.ERROR_MESSAGE);
            return false;
        }
    }



    /**
     * Same URL-then-file fallback as load(String), but caps how many values of the first set are
     * read to size.
     */
    public boolean load(String name,int size) {
        try{
            URL url=new URL(name);
            URLConnection urlConnection=url.openConnection();
            urlConnection.setDoInput(true);
            InputStream inputStream=urlConnection.getInputStream();
            boolean b = load(inputStream,size);
            inputStream.close();
            return b;
        }
        catch(MalformedURLException e){
            try{
                FileInputStream fileInputStream = new FileInputStream(name);
                boolean b = load(fileInputStream,size);
                fileInputStream.close();
                return b;
            }
            catch(FileNotFoundException ea){
                System.err.println(e);
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(null,PropertyList.fileNotFound,
                "FileNotFoundException in temporaryFloatBinFile",
                JOptionPane.ERROR_MESSAGE);
                System.out.println("File not found");
                return false;
            }
            catch(IOException ea){
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(null,PropertyList.readError,
                "IOException in temporaryFloatBinFile",
                JOptionPane.ERROR_MESSAGE);
                System.out.println("Read error");
                return false;
            }
        }
        catch(IOException e){
            System.err.println(e);
            Toolkit.getDefaultToolkit().beep();
            JOptionPane.showMessageDialog(null,PropertyList.readError,
            "IOException in temporaryFloatBinFile",
            JOptionPane.ERROR_MESSAGE);
            System.out.println("Read error");
            return false;
        }
    }

    private boolean load(InputStream inputStream,int size) {
        try{
            dis = new DataInputStream(inputStream);
            try{
                //******ファイルの全体情報************
                totalDataSet              =dis.readInt();
                totalBufferSize           =dis.readInt();
                totalAvailableDataNumber  =dis.readInt();
                totalMeasure              =dis.readFloat();
                totalDeviation            =dis.readFloat();
                totalMaximum              =dis.readFloat();
                totalMinimum              =dis.readFloat();
                //***********各バッファの情報*******************
                bufferSize              = dis.readInt();
                samplingTime            = dis.readInt();
                int year     = dis.readInt();
                int month    = dis.readInt();
                int date     = dis.readInt();
                int hours    = dis.readInt();
                int minutes  = dis.readInt();
                int seconds  = dis.readInt();
                dis.readInt();
                startDate    = new StringBuffer().append(year).append("/").append(month).append("/").append(date).append(" ")
                .append(hours).append(":").append(minutes).append(":").append(seconds).toString();
                availableDataNumber     = dis.readInt();
                measure                 = dis.readFloat();
                deviation               = dis.readFloat();
                maximum                 = dis.readFloat();
                minimum                 = dis.readFloat();
                //********バッファの内容*******************
                if(bufferSize<size){
                    size            = bufferSize;
                    dataSizeOverflag = false;
                }
                else dataSizeOverflag = true;
                data = readFloats(dis,size);
                return true;
            }
            catch(EOFException ea){
                System.out.println("Reached EOF");
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(null,PropertyList.reachFileEnd,
                "EOFException in temporaryFloatBinFile",
                JOptionPane.ERROR_MESSAGE);
                return false;
            }
            catch(IOException ea){
                System.err.println("IO error load2");
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(null,PropertyList.readError,
                "IOException in temporaryFloatBinFile",
                JOptionPane.ERROR_MESSAGE);
                return false;
            }
            finally{
                inputStream.close();
                dis.close();
            }
        }
        catch(FileNotFoundException e){
            System.err.println("Opening error");
            Toolkit.getDefaultToolkit().beep();
            JOptionPane.showMessageDialog(null,PropertyList.fileNotFound,
            "FileNotFoundException in temporaryFloatBinFile",
            JOptionPane.ERROR_MESSAGE);
            return false;
        }
        catch(IOException e){
            System.err.println("Closing error");
            Toolkit.getDefaultToolkit().beep();
            JOptionPane.showMessageDialog(null,PropertyList.readError,
            "IOException in temporaryFloatBinFile",
            JOptionPane.ERROR_MESSAGE);
            return false;
        }
    }

    /**
     * Returns the slice and also stores it in this.data; on a URL or file failure it returns
     * whatever this.data already held, which may be null or an earlier array.
     */
    public float[] getIntermediateDataArray(String name,int dataNo,int offset,int sg) {
        try{URL url = new URL(name);
            URLConnection urlConnection =url.openConnection();
            urlConnection.setDoInput(true);
            InputStream inputStream =urlConnection.getInputStream();
            this.data =getIntermediateDataArray(inputStream,dataNo,offset,sg);
            inputStream.close();
            return this.data;
        }
        catch(MalformedURLException e){
            try{
                FileInputStream fileInputStream = new FileInputStream(name);
                this.data =getIntermediateDataArray(fileInputStream,dataNo,offset,sg);
                fileInputStream.close();
                return this.data;
            }
            catch(FileNotFoundException ea){
                System.err.println(e);
                System.out.println("File not found");
                return this.data;
            }
            catch(IOException ea){
                System.out.println("Read error");
                return this.data;
            }
        }

        catch(IOException e){
            System.err.println(e);
            System.out.println("Read error");
            return this.data;
        }
    }

    /**
     * Returns sg consecutive values, starting at index offset, from data set number dataNo
     * (0-based), or null when the range does not fit in that set or reading fails.
     */
    public float[] getIntermediateDataArray(InputStream inputStream,int dataNo,int offset,int sg) {
        try{
            dis = new DataInputStream(inputStream);
            //******ファイルの全体情報************
            totalDataSet              =dis.readInt();
            totalBufferSize           =dis.readInt();
            totalAvailableDataNumber  =dis.readInt();
            totalMeasure              =dis.readFloat();
            totalDeviation            =dis.readFloat();
            totalMaximum              =dis.readFloat();
            totalMinimum              =dis.readFloat();
            // Skips a whole set per pass: it reads the count word, skips the remaining 13 header
            // words (52 bytes), then skips count*4 data bytes, leaving the stream at the next
            // set's header.
            for(int i=0;i<dataNo;i++){
                int capacity = dis.readInt();
                dis.skipBytes((initialSkip-1)*4);
                dis.skipBytes(capacity*4);
            }
            //***********各バッファの情報*******************
            bufferSize              = dis.readInt();
            samplingTime            = dis.readInt();
            startDate=new StringBuffer().append(dis.readInt()).append("/").toString();
            startDate=new StringBuffer().append(startDate).append(dis.readInt()).append("/").toString();
            startDate=new StringBuffer().append(startDate).append(dis.readInt()).append(" ").toString();
            startDate=new StringBuffer().append(startDate).append(dis.readInt()).append(":").toString();
            startDate=new StringBuffer().append(startDate).append(dis.readInt()).append(":").toString();
            startDate=new StringBuffer().append(startDate).append(dis.readInt()).toString();
            dis.readInt();
            availableDataNumber     = dis.readInt();
            measure                 = dis.readFloat();
            deviation               = dis.readFloat();
            maximum                 = dis.readFloat();
            minimum                 = dis.readFloat();
            //********intermediate dataの抽出***********************
            if(bufferSize<offset+sg)return null;
            data = new float[sg];
            try{
                // Advances past the first offset floats of this set's data, 4 bytes each.
                dis.skipBytes(4*offset);
                for(int i=0;i<sg;i++){
                    data[i] = dis.readFloat();
                }
                return data;
            }
            catch(EOFException e){
                System.out.println("Reached EOF");
                return null;
            }
            catch(IOException ea){
                System.err.println("IO error getIntermediateDataArray");
                System.exit(1);
                return null;
            }
            finally{
                inputStream.close();
                dis.close();
            }
        }
        catch(FileNotFoundException e){
            System.err.println("Opening error");
            return null;
        }
        catch(IOException e){
            System.err.println("Closing error");
            return null;
        }
    }

    /**
     * Reads exactly count big-endian floats; a negative count is rejected as an IOException, and a
     * short stream raises EOFException from readFloat.
     */
    private static float[] readFloats(DataInputStream in,int count) throws IOException{
        if(count<0)throw new IOException("Invalid buffer size: "+count);
        float[] buf = new float[Math.min(count,8192)];
        for(int i=0;i<count;i++){
            // The buffer starts at no more than 8192 entries and doubles, capped at count: for
            // count 20000 it grows 8192 to 16384 to 20000.
            if(i==buf.length)buf = Arrays.copyOf(buf,(int)Math.min((long)count,2L*buf.length));
            buf[i] = in.readFloat();
        }
        return buf;
    }

    /**
     * A file of length L can hold at most (L-28)/56 sets, since each set needs at least its
     * 56-byte header; a 252-byte file allows 4. The check rejects a negative or larger header
     * count before the walk allocates and seeks.
     */
    private void checkDataSetCount(RandomAccessFile file,int count) throws IOException{
        long maxCount = (file.length()-totalInitialSkip*4L)/(initialSkip*4L);
        if(count<0 || count>maxCount)throw new IOException("Invalid data set count: "+count);
    }

    /**
     * Parses the year/month/day hour:min:sec form built by the loaders, splitting on space, slash
     * and colon; returns null if a field is missing or not an integer.
     */
    private java.util.Date stringToDate(String p){
        if(p==null)return null;
        StringTokenizer q = new StringTokenizer(p," /:");
        int year=0;
        int month=0;
        int date=0;
        int hours=0;
        int minutes=0;
        int seconds=0;
        try{
            if(!q.hasMoreTokens())return null;
            year = (Integer.parseInt(q.nextToken()));
            if(!q.hasMoreTokens())return null;
            // The stored month is 1-based, while GregorianCalendar expects 0-based months, hence
            // the minus one.
            month = (Integer.parseInt(q.nextToken())-1);
            if(!q.hasMoreTokens())return null;
            date = (Integer.parseInt(q.nextToken()));
            if(!q.hasMoreTokens())return null;
            hours = (Integer.parseInt(q.nextToken()));
            if(!q.hasMoreTokens())return null;
            minutes = (Integer.parseInt(q.nextToken()));
            if(!q.hasMoreTokens())return null;
            seconds = (Integer.parseInt(q.nextToken()));
            return new GregorianCalendar(year,month,date,hours,minutes,seconds).getTime();
        }
        catch(NumberFormatException e){
            return null;
        }
    }

    /**
     * Formats a Date as year/month/day, two spaces, then hour:mm:ss; minutes and seconds are
     * zero-padded, while month, day and hour are not.
     */
    private String dateToString(java.util.Date d){
        int year     = d.getYear()+1900;
        int month    = d.getMonth()+1;
        int date     = d.getDate();
        int hours    = d.getHours();
        String h = new StringBuffer().append(year).append("/").append(month).append("/").append(date).append("  ")
        .append(hours).append(":").toString();
        int minutes  = d.getMinutes();
        // Pads single digits, so 4 minutes becomes "04:".
        if(minutes<10)h = new StringBuffer().append(h).append("0").append(minutes).append(":").toString();
        else          h = new StringBuffer().append(h).append(minutes).append(":").toString();
        int seconds  = d.getSeconds();
        if(seconds<10)h = new StringBuffer().append(h).append("0").append(seconds).toString();
        else          h = new StringBuffer().append(h).append(seconds).toString();
        return h;
    }

    /**
     * Creates or truncates the file and writes a one-set file whose file header and set header
     * carry identical statistics. Returns false on an IOException; any other throwable propagates.
     */
    public boolean make(String name,java.util.Date dateOne,int samplingTime,float[] data) {
        System.out.println(new StringBuffer().append("filename=").append(name).toString());
        try{
            int j,year,month,date,hours,min,sec,millisec;
            System.out.println("Test1");
            fos = new FileOutputStream(name);
            dos = new DataOutputStream(fos);
            maximum=Float.NEGATIVE_INFINITY;
            minimum=Float.MAX_VALUE;
            double sum2=0,sum=0,mean,HS;
            int den=0;
            //**********ファイルの全体情報のセット******************
            sum2=0;
            sum =0;
            System.out.println(new StringBuffer().append("x.length=").append(data.length).toString());
            for(j=0;j<data.length;j++){
                // Values at or below -9999 are stored but excluded from the count, mean, variance
                // and extremes; if none qualify, den is 0 and the double divisions produce NaN.
                if(data[j] > -9999.0F){
                    if(data[j]>maximum)maximum=data[j];
                    if(data[j]<minimum)minimum=data[j];
                    // Multiplying by 1.0 first promotes the product to double, so squares of large
                    // floats do not overflow float range.
                    sum2+=1.0*data[j]*data[j];  // (OverFlow)
                    sum +=1.0*data[j];
                    den++;
                }
            }
            // Simplifies to (sum2 - sum²/den)/den, the population variance: for {1,2,3}, sum=6 and
            // sum2=14, so (14-24+12)/3 = 2/3, with mean 2.
            HS   = (sum2-2*sum*(sum/den)+sum*sum/den)/den;
            mean = sum/den;
            // The file header: one set, total value count, qualifying count, then mean, variance
            // and extremes narrowed to float.
            dos.writeInt(1);
            dos.writeInt(data.length);
            dos.writeInt(den);
            dos.writeFloat((float)mean);
            dos.writeFloat((float)HS);
            dos.writeFloat(maximum);
            dos.writeFloat(minimum);
            //**********バッファの内容のセット********************
            dos.writeInt(data.length);
            dos.writeInt(samplingTime);
            year=dateOne.getYear()+1900;
            month=dateOne.getMonth()+1;
            date    = dateOne.getDate();
            hours   = dateOne.getHours();
            min     =dateOne.getMinutes();
            sec     =dateOne.getSeconds();
            // The seventh timestamp word is written as 0, which the loaders skip.
            millisec=0;
            dos.writeInt(year);
            dos.writeInt(month);
            dos.writeInt(date);
            dos.writeInt(hours);
            dos.writeInt(min);
            dos.writeInt(sec);
            dos.writeInt(millisec);
            dos.writeInt(den);
            dos.writeFloat((float)mean);
            dos.writeFloat((float)HS);
            dos.writeFloat(maximum);
            dos.writeFloat(minimum);
            for(j=0;j<data.length;j++){
                dos.writeFloat(data[j]);
            }
            fos.close();
            dos.close();
            return true;
        }
        catch(IOException e){
            System.err.println("temporaryFloatBinFile.make IOException");
            return false;
        }catch(Throwable e){
            throw(e);
        }
    }

    /**
     * Reads only the 7-word file header of a local file into the total fields; no URL handling and
     * no dialogs.
     */
    public boolean TotalPropertyLoader(String name) {
        try{
            FileInputStream fileInputStream = new FileInputStream(name);
            dis = new DataInputStream(fileInputStream);

            try{
                //******ファイルの全体情報************
                totalDataSet              =dis.readInt();
                totalBufferSize           =dis.readInt();
                totalAvailableDataNumber  =dis.readInt();
                totalMeasure              =dis.readFloat();
                totalDeviation            =dis.readFloat();
                totalMaximum              =dis.readFloat();
                totalMinimum              =dis.readFloat();

                return true;
            }
            catch(EOFException ea){
                System.out.println("Reached EOF");
                return false;
            }
            catch(IOException ea){
                System.err.println("IO error TotalPropertyLoader");
                return false;
            }
            finally{
                fileInputStream.close();
                dis.close();
            }
        }
        catch(FileNotFoundException e){
            System.err.println("Opening error");
            return false;
        }
        catch(IOException e){
            System.err.println("Closing error");
            return false;
        }
    }

    /**
     * Reads the header of set number dataNo (0-based) into the per-set fields without loading its
     * values.
     */
    public boolean DataSetPropertyLoader(String name,int dataNo){
        try{
            FileInputStream fileInputStream = new FileInputStream(name);
            dis = new DataInputStream(fileInputStream);

            try{
                //********データセットヘッダにジャンプ**********
                dis.skipBytes(totalInitialSkip*4);
                for(int i=0;i<dataNo;i++){
                    int capacity = dis.readInt();
                    dis.skipBytes((initialSkip-1)*4);
                    dis.skipBytes(capacity*4);
                }
                //***********バッファの情報*******************
                bufferSize              = dis.readInt();
                samplingTime            = dis.readInt();
                startDate=new StringBuffer().append(dis.readInt()).append("/").toString();
                startDate=new StringBuffer().append(startDate).append(dis.readInt()).append("/").toString();
                startDate=new StringBuffer().append(startDate).append(dis.readInt()).append(" ").toString();
                startDate=new StringBuffer().append(startDate).append(dis.readInt()).append(":").toString();
                startDate=new StringBuffer().append(startDate).append(dis.readInt()).append(":").toString();
                startDate=new StringBuffer().append(startDate).append(dis.readInt()).toString();
                dis.readInt();
                availableDataNumber     = dis.readInt();
                measure                 = dis.readFloat();
                deviation               = dis.readFloat();
                maximum                 = dis.readFloat();
                minimum                 = dis.readFloat();
                return true;
            }
            catch(EOFException ea){
                System.out.println("Reached EOF");
                return false;
            }
            catch(IOException ea){
                System.err.println("IO error DataSetPropertyLoader");
                return false;
            }
            finally{
                fileInputStream.close();
                dis.close();
            }
        }
        catch(FileNotFoundException e){
            System.err.println("Opening error");
            return false;
        }
        catch(IOException e){
            System.err.println("Closing error");
            return false;
        }
    }

    /**
     * Appends a new data set at the end of the last existing set, then writes its statistics and
     * patches the file header with the pooled totals. The file must already hold a valid header.
     */
    public boolean addUncontinuousDataSet(String name,java.util.Date dateOne,int samplingTime,float[] data){
        int j;
        System.out.println(">>>>>>>>>>>>>>>>>>addUncontinuousDataSet method>>>>>>>>>>>>>>>>>>>>");
        try{
            raf= new RandomAccessFile(name,"rw");
            try{
                //******ファイルの全体情報************
                raf.seek(0);
                totalDataSet              =raf.readInt();
                totalBufferSize           =raf.readInt();
                totalAvailableDataNumber  =raf.readInt();
                totalMeasure              =raf.readFloat();
                totalDeviation            =raf.readFloat();
                totalMaximum              =raf.readFloat();
                totalMinimum              =raf.readFloat();
                //*************各データセットへジャンプ*********************
                checkDataSetCount(raf,totalDataSet);
                bufferSizeArray=new int[totalDataSet];
                int point=0;
                point=totalInitialSkip*4;
                // Advances point by (14 + count) words per set: sets of 10 and 20 values move it
                // from 28 to 124 to 260, the end of the last set.
                for(j=0;j<totalDataSet;j++){
                    raf.seek(point);
                    bufferSizeArray[j] = raf.readInt();
                    point+=(initialSkip+bufferSizeArray[j])*4;
                }
                //***********各バッファの情報*******************
                raf.seek(point);
                raf.writeInt(data.length);
                raf.writeInt(samplingTime);
                int year     =dateOne.getYear()+1900;
                int month    =dateOne.getMonth()+1;
                int date     =dateOne.getDate();
                int hours    =dateOne.getHours();
                int minutes  =dateOne.getMinutes();
                int seconds  =dateOne.getSeconds();
                raf.writeInt(year);
                raf.writeInt(month);
                raf.writeInt(date);
                raf.writeInt(hours);
                raf.writeInt(minutes);
                raf.writeInt(seconds);
                // Zeros fill the spare timestamp word, the count and the four statistics; they are
                // patched once the values have been scanned.
                raf.writeInt(0);
                raf.writeInt(0);
                raf.writeFloat(0);
                raf.writeFloat(0);
                raf.writeFloat(0);
                raf.writeFloat(0);
                //********バッファの内容*******************
                int den=0;
                float SUM        =(float)totalAvailableDataNumber * totalMeasure;
                float deviation2 =(float)totalDeviation*(float)totalAvailableDataNumber;
                float p=0;
                double sum2=0,sum=0;
                // One pass both writes every value, sentinels included, and accumulates count, sum
                // and sum of squares for the qualifying ones.
                for(j=0;j<data.length;j++){
                    if(data[j] > -9999.0F){
                        if(data[j]>maximum)maximum=data[j];
                        if(data[j]<minimum)minimum=data[j];
                        den++;
                        sum +=(double)data[j];
                        sum2+=(double)(data[j]*data[j]);
                    }
                    raf.writeFloat(data[j]);
                }
                //**********avaiableDataNumber*************************
                raf.seek(point+36);
                raf.writeInt(den);

                float measure   = (float)(sum/den);
                raf.writeFloat(measure);
                // Population variance about the new set's mean: (sum2 - 2·sum·mean +
                // mean²·den)/den.
                p  =(float)((sum2-2*sum*measure+measure*measure*den)/den);
                raf.writeFloat(p);
                raf.writeFloat(maximum);
                raf.writeFloat(minimum);
                // Pools the old totals with the new set: the combined mean is (n·oldMean + sum)/N.
                int N  = totalAvailableDataNumber + den;
                float measure1 = (float)((totalAvailableDataNumber*totalMeasure+sum)/N);
                if(maximum>totalMaximum)totalMaximum=maximum;
                if(minimum<totalMinimum)totalMinimum=minimum;
                // The old part expands n·oldVar + n·(oldMean−m1)² and the new part Σ(x−m1)²,
                // giving pooled variance about m1. Old {0,2} (n=2, mean 1, var 1) plus new {4}
                // gives m1=2 and p=(2−4+6+0+4)/3 = 8/3, matching the variance of {0,2,4}.
                p = (float)((totalAvailableDataNumber*totalDeviation+2.0F*(totalAvailableDataNumber*totalMeasure)*(totalMeasure-measure1)
                +totalAvailableDataNumber*(measure1*measure1-totalMeasure*totalMeasure)+sum2-2.0F*measure1*sum+den*(measure1*measure1))/N);
                //**********totalAvaiableDataNumber*************************
                raf.seek(0);
                raf.writeInt(totalDataSet+1);
                raf.writeInt(totalBufferSize+data.length);
                raf.writeInt(totalAvailableDataNumber+den);
                raf.writeFloat(measure1);
                raf.writeFloat(p);
                raf.writeFloat(totalMaximum);
                raf.writeFloat(totalMinimum);
                raf.close();
                return true;
            }
            catch(IOException ea){
                System.err.println("IO error addUncontinuousDataSet");
                return false;
            }
        }
        catch(IOException e){
            System.err.println("error");
            return false;
        }
    }

    /**
     * Appends values to the last data set instead of starting a new one, then updates that set's
     * header and the file header with pooled statistics. The set count stays the same.
     */
    public boolean add(String name,float[] data){
        int j;
        System.out.println(">>>>>>>>>>>>>>>>>>add method>>>>>>>>>>>>>>>>>>>>");
        try{
            raf= new RandomAccessFile(name,"rw");
            try{
                //******ファイルの全体情報************
                raf.seek(0);
                totalDataSet              =raf.readInt();
                totalBufferSize           =raf.readInt();
                totalAvailableDataNumber  =raf.readInt();
                totalMeasure              =raf.readFloat();
                totalDeviation            =raf.readFloat();
                totalMaximum              =raf.readFloat();
                totalMinimum              =raf.readFloat();
                //***********各データセットにジャンプ*******************
                checkDataSetCount(raf,totalDataSet);
                bufferSizeArray=new int[totalDataSet];
                int point=0;
                point=totalInitialSkip*4;
                for(j=0;j<totalDataSet;j++){
                    raf.seek(point);
                    bufferSizeArray[j] = raf.readInt();
                    // Skipping the advance on the final pass leaves point at the start of the last
                    // set's header, not at its end.
                    if(j!=totalDataSet-1)point+=(initialSkip+bufferSizeArray[j])*4;
                }
                //***********バッファの情報の抽出*******************
                raf.seek(point);
                int bufferSize,availableDataNumber;
                float measure,deviation;
                bufferSize              = raf.readInt();
                // Reads the last set's stored count, mean, variance and extremes from offset 36.
                raf.seek(point+36);
                availableDataNumber     = raf.readInt();
                measure     =    raf.readFloat();
                deviation   =    raf.readFloat();
                float maximumOfLastRecord = raf.readFloat();
                float minimumOfLastRecord = raf.readFloat();
                // The extremes start from the last set's stored values, so the update keeps the
                // set's existing max and min unless new data exceeds them.
                maximum     =maximumOfLastRecord;
                minimum     =minimumOfLastRecord;
                //********バッファの内容*******************
                int den=0;
                float SUM        =measure*availableDataNumber;
                float deviation2 =deviation*availableDataNumber;
                float p=0;
                double sum2=0,sum=0;
                // Seeks past the 56-byte header and the existing values, that is, to the end of
                // the last set, where the new floats are written.
                raf.seek(point+initialSkip*4+bufferSize*4);
                for(j=0;j<data.length;j++){
                    if(data[j] > -9999.0F){
                        if(data[j]>maximumOfLastRecord){
                            maximum=data[j];
                            maximumOfLastRecord=data[j];
                        }
                        if(data[j]<minimumOfLastRecord){
                            minimum=data[j];
                            minimumOfLastRecord=data[j];
                        }
                        den++;
                        sum +=(double)data[j];
                        sum2+=(double)(data[j]*data[j]);
                    }
                    raf.writeFloat(data[j]);
                }
                //**********avaiableDataNumberOfLastDataSet*************************
                float measure1 = (float)((SUM+sum)/(availableDataNumber+den));
                p = (float)((availableDataNumber*deviation+2.0F*(availableDataNumber*measure)*(measure-measure1)
                +availableDataNumber*(measure1*measure1-measure*measure)+sum2-2.0F*measure1*sum+den*(measure1*measure1))/(den+availableDataNumber));

                // The set's count word grows by every value written, sentinels included, while
                // availableDataNumber grows only by the qualifying values.
                raf.seek(point);
                raf.writeInt(bufferSize+data.length);
                int N2  = availableDataNumber + den;
                raf.seek(point+36);
                raf.writeInt(N2);
                raf.writeFloat(measure1);
                raf.writeFloat(p);
                raf.writeFloat(maximum);
                raf.writeFloat(minimum);
                /***************TOTALデータの更新***********************/
                int N3  = totalAvailableDataNumber + den;
                float measure2 = (float)((totalAvailableDataNumber*totalMeasure+sum)/N3);
                if(maximum>totalMaximum)totalMaximum=maximum;
                if(minimum<totalMinimum)totalMinimum=minimum;
                p = (float)((totalAvailableDataNumber*totalDeviation+2.0F*(totalAvailableDataNumber*totalMeasure)*(totalMeasure-measure2)
                +totalAvailableDataNumber*(measure2*measure2-totalMeasure*totalMeasure)+sum2-2.0F*measure2*sum+den*(measure2*measure2))/N3);
                //**********totalAvaiableDataNumber*************************
                raf.seek(0);
                // The set count is written back unchanged because no new set was created.
                raf.writeInt(totalDataSet);
                raf.writeInt(totalBufferSize+data.length);
                raf.writeInt(N3);
                raf.writeFloat(measure2);
                raf.writeFloat(p);
                raf.writeFloat(totalMaximum);
                raf.writeFloat(totalMinimum);
                raf.close();
                return true;
            }
            catch(IOException ea){
                System.err.println("IO error add");
                return false;
            }
        }
        catch(IOException e){
            System.err.println("error");
            return false;
        }
    }

    /**
     * Console demo that prints the file header and the first set's header of a fixed file in the
     * working directory.
     */
    public static void main(String args[]){
        temporaryFloatBinFile pfbf = new temporaryFloatBinFile();
        String name="DT-1.plsbin";
        int size=10;
        int size2=1000;
        float[] data=new float[size];
        for(int i=0;i<size;i++){
            data[i]=100+1.0f*i;
        }
        // Loads the file-wide totals first, then set 0's header; each loader fills its own group
        // of public fields printed below.
        pfbf.TotalPropertyLoader(name);
        System.out.println("******トータルデータセット情報******************");
        System.out.println(new StringBuffer().append("totalDataSet=").append(pfbf.totalDataSet).toString());
        System.out.println(new StringBuffer().append("totalBufferSize=").append(pfbf.totalBufferSize).toString());
        System.out.println(new StringBuffer().append("totalAvailableDataNumber=").append(pfbf.totalAvailableDataNumber).toString());
        System.out.println(new StringBuffer().append("totalMeasure=").append(pfbf.totalMeasure).toString());
        System.out.println(new StringBuffer().append("totalDeviation=").append(pfbf.totalDeviation).toString());
        System.out.println(new StringBuffer().append("totalMaximum=").append(pfbf.totalMaximum).toString());
        System.out.println(new StringBuffer().append("totalMinimum=").append(pfbf.totalMinimum).toString());
        pfbf.DataSetPropertyLoader(name,0);
        System.out.println("********読み出しデータ情報****************");
        System.out.println(new StringBuffer().append("bufferSize=").append(pfbf.bufferSize).toString());
        System.out.println(new StringBuffer().append("samplingTime=").append(pfbf.samplingTime).toString());
        System.out.println(new StringBuffer().append("startDate=").append(pfbf.startDate.toString()).toString());
        System.out.println(new StringBuffer().append("availableDataNumber=").append(pfbf.availableDataNumber).toString());
        System.out.println(new StringBuffer().append("measure=").append(pfbf.measure).toString());
        System.out.println(new StringBuffer().append("deviation=").append(pfbf.deviation).toString());
        System.out.println(new StringBuffer().append("maximum=").append(pfbf.maximum).toString());
        System.out.println(new StringBuffer().append("minimum=").append(pfbf.minimum).toString());
    }
}
