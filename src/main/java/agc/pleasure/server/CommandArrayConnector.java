/*
 * Merges the replies of several database servers to one split command into a single reply for the
 * client. setTotalTagCount must be called first for each command, to size the arrays and reset the
 * counters; appendMessage then adds each database's read reply after the tags already held, and
 * sendMessage writes all of them out. Write replies only add up value counts, which
 * sendWriteMessage sends as one int. Ints and floats are written byte by byte in the order set by
 * ENDIAN.
 */
package agc.pleasure.server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class CommandArrayConnector{

    DataOutputStream out;
    /**
     * prevTagCount is both the number of tag slots filled so far and the next index to fill.
     */
    int prevTagCount, totalTagCount;
    int totalDataCount;
    String from, to;
    int samplingTime;
    String[]tagName;
    int[] dataCount;
    float[][] data;

    /**
     * With ENDIAN 'BIG' the bytes match DataOutputStream's own int order; with a value other than
     * BIG or LITTLE, four zero bytes are written.
     */
    String ENDIAN = "BIG";
    String ENCODE = "DEFAULT";
    String EOL = "\r\n";
    String dbName;
    String delimiter;

    public CommandArrayConnector(){

    }

    public void appendMessage(DataInputStream in)throws IOException{
        int tmpTagCount = in.readInt();
        int _DataCount;
        // Rejects a count that would run past the arrays sized by setTotalTagCount; e.g. with 4
        // slots and 3 already filled, a count of 2 fails.
        if(tmpTagCount < 0 || tmpTagCount > tagName.length - prevTagCount){
            throw new IOException("Invalid tag count: " + tmpTagCount);
        }
        if(tmpTagCount > 0){
            // from, to and samplingTime are overwritten by each non-empty reply, so the last one
            // read is what sendMessage writes.
            from = in.readUTF();
            to = in.readUTF();
            samplingTime = in.readInt();
            for(int j = 0; j < tmpTagCount; j++){
                tagName[prevTagCount+j] = dbName + delimiter + in.readUTF();
                _DataCount = in.readInt();
                if(_DataCount < 0){
                    throw new IOException("Invalid data count: " + _DataCount);
                }
                dataCount[prevTagCount+j] = _DataCount;
                data[prevTagCount+j] = new float[_DataCount];
                for(int k = 0; k < _DataCount; k++){
                    data[prevTagCount+j][k] = in.readFloat();
                }
                // status string, not used
                in.readUTF();
            }
        }
        prevTagCount += tmpTagCount;
    }

    public void appendWriteMessage(DataInputStream in)throws IOException{
         int receivedValue = in.readInt();
         // A reply of -1 is skipped rather than added to the total.
         if(receivedValue != -1 )  totalDataCount += receivedValue;
    }

    public void setDBName(String dbname){
        this.dbName = dbname;
    }

    public void setDelimiter(String str){
        this.delimiter = str;
    }

    public void connectMessage(){

    }

    public void sendMessage(DataOutputStream out)throws IOException{
        this.out = out;
        writeInt(prevTagCount);
        writeStr(from);
        writeStr(to);
        writeInt(samplingTime);
        // Each tag is written as its name plus a trailing space, its count, its floats and then
        // the EOL string.
        for(int i = 0; i < prevTagCount; i++){
            writeStr(tagName[i] + " ");
            writeInt(dataCount[i]);
            for(int j = 0; j < dataCount[i]; j++){
                writeFloat(data[i][j]);
            }
            writeStr(EOL);
        }
        out.flush();
    }

    public void sendWriteMessage(DataOutputStream out)throws IOException{
        this.out = out;
        writeInt(totalDataCount);
        out.flush();
    }

    public void setTotalTagCount(int count){
        prevTagCount = 0;
        this.totalTagCount = count;
        totalDataCount = 0;
        tagName = new String[totalTagCount];
        dataCount = new int[totalTagCount];
        data = new float[totalTagCount][];
    }

    // int値を指定のエンディアンで4バイトとして書き出す
    public void writeInt(int size)throws IOException{
        byte[] buf = new byte[4];
        if (ENDIAN.equals("BIG")) {
            buf[0] = (byte)(0xFF&(size>>24));
            buf[1] = (byte)(0xFF&(size>>16));
            buf[2] = (byte)(0xFF&(size>>8));
            buf[3] = (byte)(0xFF&(size));
        }
        else if (ENDIAN.equals("LITTLE")) {
            buf[3] = (byte)(0xFF&(size>>24));
            buf[2] = (byte)(0xFF&(size>>16));
            buf[1] = (byte)(0xFF&(size>>8));
            buf[0] = (byte)(0xFF&(size));
        }
        out.write(buf, 0, buf.length);
    }

    // float値を指定のエンディアンで4バイトとして書き出す
    public void writeFloat(float val)throws IOException{
        byte[] buf = new byte[4];
        int v = Float.floatToIntBits(val);
        if (ENDIAN.equals("BIG")) {
            buf[0] = (byte)(0xFF&(v>>24));
            buf[1] = (byte)(0xFF&(v>>16));
            buf[2] = (byte)(0xFF&(v>>8));
            buf[3] = (byte)(0xFF&(v));
        }
        else if (ENDIAN.equals("LITTLE")) {
            buf[3] = (byte)(0xFF&(v>>24));
            buf[2] = (byte)(0xFF&(v>>16));
            buf[1] = (byte)(0xFF&(v>>8));
            buf[0] = (byte)(0xFF&(v));
        }
        out.write(buf, 0, buf.length);
    }

    // String型の変数を指定のエンコードでoutputStreamに書き出す
    public void writeStr(String str)throws IOException{
        // DEFAULT uses writeUTF, which prefixes a two-byte length; any other value is taken as a
        // charset name and writes raw bytes with no length.
        if (ENCODE.equals("DEFAULT")) {
            out.writeUTF(str);
        }
        else {
            byte[] buf = str.getBytes(ENCODE);
            out.write(buf, 0, buf.length);
        }
    }

    public static void main(String[] args){
        new CommandArrayConnector();
    }
}
