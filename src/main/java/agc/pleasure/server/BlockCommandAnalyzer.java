/*
 * Splits a block read or write command whose tags span several databases into one command per
 * database, and for writes also one byte buffer per database. Each set...Command method tokenizes
 * and checks the command, resets the connector for the total tag count, hands the tag names (and
 * for writes the value bytes) to the separator, then builds per-database commands from the
 * separator's database names and tag lists. Results stay in fields and maps for the caller to
 * fetch. The replies from each database are then passed through to the connector to be merged.
 */
package agc.pleasure.server;

import agc.pleasure.io.MessageInputStream;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.StringTokenizer;

public class BlockCommandAnalyzer {
    /**
     * The separator is given tags and data and asked for the per-database split, and the connector
     * collects the replies; both last as long as this analyzer and are reused by every command.
     */
    CommandArraySeparator separator = new CommandArraySeparator();
    CommandArrayConnector connector = new CommandArrayConnector();

    /**
     * Replaced by each set...Command call; index i of dbNames matches index i of commands and of
     * sendData.
     */
    int dbCount;
    int tagCount;

    String[] dbNames = null;
    String[] commands = null;
    byte[][] sendData = null;

    /**
     * Keyed by database name; a put overwrites an existing name but nothing is removed, so names
     * from earlier commands stay reachable.
     */
    HashMap commandForEachDBMap = new HashMap();
    HashMap dataForEachDBMap = new HashMap();

    // GET BLOCKBINDATA <tagCount> <tag1> ∼ <tagN> <OPTION> <LAYER> <FROM> <TO> <DATACOUNT>
    public void setReadBlockCommand(String command) throws Exception {

        // Rejects anything shorter than nine tokens before parsing; the finer checks on the tag
        // count and the option count follow.
        StringTokenizer st = new StringTokenizer(command, " ");
        if (st.countTokens() < 9) throw new Exception("Command Error: Argument is too short.");

        String str = st.nextToken();
        if(!str.toLowerCase().equals("get"))throw new Exception("Command Error: "+ str);
        str = st.nextToken();
        if(!str.toLowerCase().equals("blockbindata"))throw new Exception("Command Error: "+ str);
        str = st.nextToken();
        // A non-numeric count makes parseInt throw NumberFormatException, which propagates as is.
        tagCount = Integer.parseInt(str);
        if(tagCount < 0) throw new Exception("Command Error: "+ str);
        // countTokens now counts only what follows the count, so a count of 10 followed by 8
        // tokens is rejected before any tag is read.
        if(tagCount > st.countTokens()) throw new Exception("Command Error: Some Tag is missing.");
        // Resets the connector's arrays to this tag count, so replies to this command fill from
        // index zero.
        connector.setTotalTagCount(tagCount);
        String[] tagName = new String[tagCount];

        for(int i = 0; i < tagCount; i++){
            if(!st.hasMoreTokens())throw new Exception("Command Error: Some Tag is missing.");
            tagName[i]=st.nextToken();
        }
        String optionStr="";

        int optionLength = 0;
        // Everything after the tags is kept as one option string, each token with a leading space;
        // at least five are required and extras are passed on. Example: 'GET BLOCKBINDATA 2 A B o
        // l f t 10' gives tags A and B and optionStr ' o l f t 10'.
        while(st.hasMoreTokens()){
            optionStr+=" "+st.nextToken();
            optionLength++;
        }
        if(optionLength<5) throw new Exception("Command Error: Argument is too short.");

        // From here the separator decides how many databases the tags fall into and which tags
        // each one gets.
        separator.setTag(tagName);

        dbCount = separator.getDBCount();
        dbNames = separator.getDBNames();
        commands = new String[dbCount];

        // 各DB毎のコマンド文字列の作成
        for(int i = 0; i< dbCount ; i++){
            StringBuffer sb = new StringBuffer();
            String[] tmpTagName = separator.getTaglistAtDBName(dbNames[i]);

            // Each per-database command carries only that database's tag count and tags but the
            // same options; optionStr already starts with a space, so two spaces precede the
            // options.
            sb.append("GET BLOCKBINDATA "+tmpTagName.length);
            for(int j = 0; j < tmpTagName.length; j++){
                sb.append(" "+tmpTagName[j]);
            }
            sb.append(" "+optionStr);
            commands[i] = sb.toString();
            commandForEachDBMap.put(dbNames[i], commands[i]);
        }
    }

    // SET BLOCKBINDATA <tagCount> <tag1> ∼ <tagN> <OPTION> <FROM> <DATACOUNT>
    public void setWriteBlockCommand(String command) throws Exception {

        // The write form needs at least seven tokens; after the tags, exactly two option tokens
        // and then the data count are read, and any further tokens are ignored.
        StringTokenizer st = new StringTokenizer(command, " ");
        if (st.countTokens() < 7) throw new Exception("Command Error: Argument is too short.");

        String str = st.nextToken();
        if(!str.toLowerCase().equals("set"))throw new Exception("Command Error: "+ str);
        str=st.nextToken();
        if(!str.toLowerCase().equals("blockbindata"))throw new Exception("Command Error: "+ str);
        str=st.nextToken();
        tagCount = Integer.parseInt(str);
        if(tagCount < 0) throw new Exception("Command Error: "+ str);
        if(tagCount > st.countTokens()) throw new Exception("Command Error: Some Tag is missing.");
        connector.setTotalTagCount(tagCount);
        String[] tagName = new String[tagCount];

        for(int i = 0; i < tagCount; i++){
            if(!st.hasMoreTokens())throw new Exception("Command Error: Some Tag is missing.");
            tagName[i]=st.nextToken();
        }
        String optionStr="";

        // If the tags used up the remaining tokens, nextToken throws NoSuchElementException; e.g.
        // 'SET BLOCKBINDATA 4 a b c d' passes the checks above and fails here.
        for(int i = 0; i < 2; i++){
            optionStr+=" "+st.nextToken();
        }
        str=st.nextToken();
        // data count
        int tmp = Integer.parseInt(str);
        // Rejects a negative count, and one whose byte total would not fit in an int, before any
        // buffer is sized from it.
        checkByteCount(tagCount, tmp);

        // This overload reads no values, so the bytes must already be in the separator through
        // setDataToSeparator; main makes that call first.
        separator.setTag(tagName);

        dbCount = separator.getDBCount();
        dbNames = separator.getDBNames();
        commands = new String[dbCount];
        sendData = new byte[dbCount][];

        // 各DB毎のコマンド文字列の作成
        for(int i = 0; i< dbCount ; i++){
            StringBuffer sb = new StringBuffer();
            String[] tmpTagName = separator.getTaglistAtDBName(dbNames[i]);

            sb.append("SET BLOCKBINDATA "+tmpTagName.length);
            // One slot of tmp*4 bytes per tag, in the order of the database's tag list; e.g. 2
            // tags and 10 values give 80 bytes with the second tag at offset 40. A tag for which
            // the separator returns null keeps its slot as zeros.
            sendData[i]=new byte[tmpTagName.length*tmp*4];
            for(int j = 0; j < tmpTagName.length; j++){
                sb.append(" "+tmpTagName[j]);
                byte[] b = separator.getByteData(tmpTagName[j]);
                if(b != null)
                System.arraycopy(b, 0, sendData[i], j*tmp*4, tmp*4);
            }
            // Prints every decoded value of the buffer to standard output.
            checkBufferData(sendData[i]);
            sb.append(" "+optionStr);
            commands[i] = sb.toString();
            commandForEachDBMap.put(dbNames[i], commands[i]);
            dataForEachDBMap.put(dbNames[i], sendData[i]);
        }

    }

    // SET BLOCKBINDATA <tagCount> <tag1> ∼ <tagN> <OPTION> <FROM> <DATACOUNT>
    public void setWriteBlockCommand(String command, MessageInputStream min) throws Exception {

        // Parses the same way as the one-argument write form, but then takes the values from the
        // message stream instead of expecting them preloaded.
        StringTokenizer st = new StringTokenizer(command, " ");
        if (st.countTokens() < 7) throw new Exception("Command Error: Argument is too short.");

        String str = st.nextToken();
        if(!str.toLowerCase().equals("set")) throw new Exception("Command Error: "+ str);
        str=st.nextToken();
        if(!str.toLowerCase().equals("blockbindata")) throw new Exception("Command Error: "+ str);
        str=st.nextToken();
        tagCount = Integer.parseInt(str);
        if(tagCount < 0) throw new Exception("Command Error: "+ str);
        if(tagCount > st.countTokens()) throw new Exception("Command Error: Some Tag is missing.");
        connector.setTotalTagCount(tagCount);
        String[] tagName = new String[tagCount];

        for(int i = 0; i < tagCount; i++){
            if(!st.hasMoreTokens())throw new Exception("Command Error: Some Tag is missing.");
            tagName[i]=st.nextToken();
        }
        String optionStr="";

        for(int i = 0; i < 2; i++){
            optionStr+=" "+st.nextToken();
        }
        str=st.nextToken();
        // data count
        int tmp = Integer.parseInt(str);
        checkByteCount(tagCount, tmp);

        // Asks the stream for tagCount*tmp*4 bytes, four per float value per tag; the printed
        // figure is the returned count divided by four.
        int bytecounts = min.readByte(tagCount * tmp * 4) / 4;
        System.out.println("bytecounts = "+bytecounts);
        byte[] msg = min.getMsgInByteArray();
        // Count and bytes go to the separator before setTag, the same order main uses, so each
        // tag's slice can be looked up by name below.
        separator.setDataCount(tmp);
        separator.setByteData(msg);
        separator.setTag(tagName);

        dbCount = separator.getDBCount();
        dbNames = separator.getDBNames();
        commands = new String[dbCount];
        sendData = new byte[dbCount][];

        // 各DB毎のコマンド文字列の作成
        for(int i = 0; i< dbCount ; i++){
            StringBuffer sb = new StringBuffer();
            String[] tmpTagName = separator.getTaglistAtDBName(dbNames[i]);

            sb.append("SET BLOCKBINDATA "+tmpTagName.length);
            sendData[i]=new byte[tmpTagName.length*tmp*4];
            for(int j = 0; j < tmpTagName.length; j++){
                sb.append(" "+tmpTagName[j]);
                byte[] b = separator.getByteData(tmpTagName[j]);
                if(b != null)
                System.arraycopy(b, 0, sendData[i], j*tmp*4, tmp*4);
            }
            checkBufferData(sendData[i]);
            // Here the data count follows the options, e.g. 'SET BLOCKBINDATA 2 A B  opt from 10'.
            sb.append(" "+optionStr+" "+tmp);
            commands[i] = sb.toString();
            commandForEachDBMap.put(dbNames[i], commands[i]);
            dataForEachDBMap.put(dbNames[i], sendData[i]);
        }

    }

    public String[] getDBNames(){
        return dbNames;
    }

    public String[] getCommands(){
        return commands;
    }

    public int getDBCount(){
        return dbCount;
    }

    public byte[][] getBlockData(){
        return sendData;
    }

    /**
     * Looks up by database name; returns null for a name that no earlier command produced.
     */
    public String getCommandForDB(String fileName){
        return (String)commandForEachDBMap.get(fileName);
    }

    /**
     * Only the write forms fill this map.
     */
    public byte[] getDataForDB(String fileName){
        return (byte[])dataForEachDBMap.get(fileName);
    }

    /**
     * One delimiter goes to both helpers, so splitting and the connector's rebuilt tag names
     * (database name, delimiter, tag) agree.
     */
    public void setDelimiter(String str){
        separator.setDelimiter(str);
        connector.setDelimiter(str);
    }

    /**
     * Set this before each appendMessage, because the connector prefixes every received tag name
     * with this name and the delimiter.
     */
    public void setCurrentDBName(String str){
        connector.setDBName(str);
    }

    /**
     * Passes one database's read reply to the connector, which appends its tags after those
     * already received.
     */
    public void appendMessage(DataInputStream in) throws IOException{
        connector.appendMessage(in);
    }

    public void sendMessage(DataOutputStream out) throws IOException{
        connector.sendMessage(out);
    }

    /**
     * Passes one database's write reply; the connector adds its value count to a running total.
     */
    public void appendWriteMessage(DataInputStream in) throws IOException{
        connector.appendWriteMessage(in);
    }

    public void sendWriteMessage(DataOutputStream out) throws IOException{
        connector.sendWriteMessage(out);
    }

    /**
     * Builds a sample GET command with tags named DB<i>>Tag-<j>; e.g. dbNum 2 and tagNum 2 give
     * the count 4 and DB1>Tag-1 DB1>Tag-2 DB2>Tag-1 DB2>Tag-2, then literal placeholders and the
     * data count.
     */
    private String makeGetCommand(int dbNum, int tagNum, int dataCount){
        StringBuffer sb = new StringBuffer();

        String[] tagName = new String[dbNum * tagNum];
        int i, j;
        for(i = 0; i < dbNum; i++){
            for(j = 0; j < tagNum; j++){
                tagName[i * tagNum + j] = "DB" + (i + 1) + ">" + "Tag-" + (j + 1);
            }
        }
        sb.append("GET BLOCKBINDATA " + tagName.length);

        for(j = 0; j < tagName.length; j++){
            sb.append(" " + tagName[j]);
        }
        sb.append(" " + "<OPTION>");
        sb.append(" " + "<LAYER>");
        sb.append(" " + "<FROM>" + " " + "<TO>" + " " + dataCount);
        return sb.toString();
    }

    /**
     * Same tag scheme for SET, followed by two placeholders and the data count, which fits the
     * token layout setWriteBlockCommand reads.
     */
    private String makeSetCommand(int dbNum, int tagNum, int dataCount){
        StringBuffer sb = new StringBuffer();

        String[] tagName = new String[dbNum * tagNum];
        int i, j;
        for(i = 0; i < dbNum; i++){
            for(j = 0; j < tagNum; j++){
                tagName[i * tagNum + j] = "DB" + (i + 1) + ">" + "Tag-" + (j + 1);
            }
        }
        sb.append("SET BLOCKBINDATA " + tagName.length);

        for(j = 0; j < tagName.length; j++){
            sb.append(" " + tagName[j]);
        }
        sb.append(" " + "<OPTION>");
        sb.append(" " + "<FROM>" + " " + dataCount);
        return sb.toString();
    }

    /**
     * Fills the separator with generated values so that the one-argument setWriteBlockCommand has
     * data to split.
     */
    public void setDataToSeparator(int tagCount, int dataCount){
        separator.setDataCount(dataCount);
        byte[] value = makeByteData(tagCount, dataCount);
        separator.setByteData(value);
    }

    public void setDataToSeparator(int dataCount, byte[] value){
        this.separator.setDataCount(dataCount);
        this.separator.setByteData(value);
    }

    /**
     * Every value of tag i equals i, laid out tag by tag and encoded as big-endian 4-byte floats;
     * e.g. 4 tags and 10 values give 160 bytes.
     */
    private byte[] makeByteData(int tagCount, int dataCount){
        float data[] = new float[tagCount * dataCount];
        for(int i = 0; i < tagCount; i++){
            for(int j = 0; j < dataCount; j++){
                data[i * dataCount + j] = i;
            }
        }
        byte[] bytedata = new byte[data.length * 4];
        int i, j;
        // j advances one float per pass while i advances four bytes.
        for(i = 0, j = 0; i < bytedata.length; j++){
            int v = Float.floatToIntBits(data[j]);
            bytedata[i++] = (byte)(0xFF&(v >> 24));
            bytedata[i++] = (byte)(0xFF&(v >> 16));
            bytedata[i++] = (byte)(0xFF&(v >> 8));
            bytedata[i++] = (byte)(0xFF&(v));
        }
        return bytedata;
    }

    /**
     * Multiplies in long so a large product cannot wrap; e.g. 1000 tags and 1,000,000 values give
     * 4,000,000,000 bytes, above Integer.MAX_VALUE, and are rejected.
     */
    private static void checkByteCount(int tags, int count) throws Exception {
        if (count < 0 || (long) tags * count * 4 > Integer.MAX_VALUE)
            throw new Exception("Command Error: " + count);
    }

    /**
     * Decodes the buffer as big-endian floats, the reverse of makeByteData's encoding, and prints
     * each one; the buffers built in this class are multiples of four bytes long.
     */
    private void checkBufferData(byte[] array) {
        int dataCount = array.length / 4;
        float data[] = new float[dataCount];
        int i,j;
        for(i = 0, j = 0; i < array.length; j ++) {
            data[j] = Float.intBitsToFloat( ((0xFF&(array[i++]))<<24) |
                            ((0xFF&(array[i++]))<<16) |
                            ((0xFF&(array[i++]))<<8)| (0xFF & array[i++])  );
               System.out.println("data["+j+"] = "+data[j]);
        }
    }

    /**
     * Demonstration with 2 databases, 2 tags each and 10 values: times the one-argument write
     * parse, then prints each database's name and command.
     */
    public static void main(String[] args){
        BlockCommandAnalyzer bca = new BlockCommandAnalyzer();
        int tagNum = 2;
        int dbNum = 2;
        int dataCount = 10;
        String command = bca.makeSetCommand(dbNum, tagNum, dataCount);
        bca.setDataToSeparator(dbNum*tagNum, dataCount);
        System.out.println("<command>\n"+command);
        System.out.println("-------------------------------------------");
        try{
            long startTime = System.currentTimeMillis();
            bca.setWriteBlockCommand(command);
            long executeTime = System.currentTimeMillis() - startTime;
            System.out.println("Execution Time[msec]="+executeTime);

            for(int i = 0; i < bca.getDBCount(); i++){
                System.out.println(bca.getDBNames()[i]);
                System.out.println(bca.getCommands()[i]);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
