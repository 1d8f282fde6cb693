/*
 * Serves one client socket on its own thread by reading line-based text commands and answering
 * with binary numbers and strings, and relays any command that names a referenced database to the
 * remote server holding it. The constructor registers the thread with its PleasureMultiServer,
 * wraps the socket streams and loads the current database through setProperty. run then loops, one
 * request per pass, until a line equal to "end" in any case arrives or an exception ends the
 * session. Lines carrying the parent's descriptor are relayed through a SocketPool and the remote
 * replies are copied back; other lines are split by a StringTokenizer and dispatched on their
 * first word. Replies go through writeInt, writeFloat and writeStr, so their byte order and text
 * encoding follow ENDIAN and ENCODE. On exit the streams, the socket and the pooled remote
 * connections are closed, and the thread is removed from the parent.
 */
package agc.pleasure.server;

import agc.dbController.WriteDataToDB2;
import agc.pleasure.io.MessageInputStream;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.io.FileFormatException;
import com.lanlaren.apputil.net.URLInfo;
import com.lanlaren.apputil.util.MemoryPool;

import branodex.pleasure.database.AUXPleasureDB;
import branodex.pleasure.database.DBException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import pleasure.api.dbio.LocalDBLoader;

public class ServerConnection extends Thread {
  
  /**
   * socket is the client connection for this thread. remote holds whichever pooled socket was
   * fetched last for a forwarded command; the code uses it only to set that socket's read timeout.
   */
  Socket          socket, remote;
  /**
   * Used in place of a GETFILE filename of "/". Because it is a relative name, that request opens
   * the file in the process working directory.
   */
  String          defaultContent = "globaldb.lst";
  /**
   * in yields one request per readMessage call. out is buffered, so a reply reaches the client
   * only after out.flush, which run calls at the end of every pass.
   */
  MessageInputStream in;
  DataOutputStream out;
  String          filename;
  /**
   * Scratch values shared by several commands. bufferSize is the number of samples to return,
   * startPos is the sample index where reading starts, and dataSize is the sample capacity of the
   * chosen layer. Each command sets them before the LayeredDataConnection reads them.
   */
  int             bufferSize, startPos, dataSize;
  PleasureMultiServer parent;
  /**
   * Replaced by setProperty whenever another database becomes current. It stays null until
   * setProperty has run, and every GET and SET data command reads it.
   */
  ServerProperty  sp;
  /**
   * A single loader is reused by getData and every GET data variant. Its buffer size, start
   * position and maximum size are set again before each load, so no earlier request's settings
   * carry over.
   */
  LayeredDataConnection ldc = new LayeredDataConnection();
  /**
   * Sets the byte order of writeInt and writeFloat, and how BINDATA payloads are decoded. writeInt
   * and writeFloat recognise only "BIG" and "LITTLE", while the decoder treats any value other
   * than "BIG" as little-endian. SET PROPERTY changes it for the rest of the session.
   */
  String          ENDIAN = "BIG";
  /**
   * With "DEFAULT", writeStr sends a length-prefixed writeUTF string. Any other value is passed to
   * String.getBytes as a charset name, and the bytes are sent with no length.
   */
  String          ENCODE = "DEFAULT";
  /**
   * Stripped from each request and appended to text replies. After the first request that still
   * contains a bare newline, run sets it to "\n" for the rest of the session.
   */
  String          EOL = "\r\n";
  
  /**
   * Name of the database whose ServerProperty and AUXPleasureDB are loaded. SET DB changes it, and
   * so does forwarding to a referenced database on the local host. The forwarding code looks up
   * its references under this name.
   */
  String          currentDB = null;
  AUXPleasureDB pldb;
  /**
   * Set by a successful LOGIN and cleared by LOGOUT. Either this flag or parent.isAccessing for
   * the client address must hold before any command other than LOGIN or end is served.
   */
  boolean         isLoggedIn = false;
  static final float invalidVal = -9999f;
  /**
   * Read timeout of one hour in milliseconds. It is applied to the client socket and to each
   * remote socket used for forwarding. A client that stays idle longer gets a
   * SocketTimeoutException, which the IOException handler in run turns into the end of the
   * session.
   */
  int soTimeout = 60 * 60 * 1000;

  Runtime runtime = Runtime.getRuntime();
  
  //parameters for proxy
  HashMap map, sub;
  /**
   * Working state for forwarding, also reused by checkIntegratedDBTime. map goes from an
   * integrated database name to a map from referenced database name to an ArrayList. Entries 0, 1
   * and 2 of that list are the host, the port as a string and a path that replaces the integrated
   * database's absolute path. The iterators and names record the entry being handled.
   */
  ArrayList list;
  Iterator mainItr, subItr;
  String iDBName = null, rDBName = null;
  /**
   * Hands out one socket and one pair of data streams for each host and port, so repeated forwards
   * to the same server share a connection. closeAllEntry closes them when the session ends.
   */
  SocketPool pool;
  DataInputStream iStrm;
  DataOutputStream oStrm;
  
  //BlockCommandAnalyzer
  BlockCommandAnalyzer analyzer = new BlockCommandAnalyzer();
  
  //local db information
  LocalDBLoader loader;
  
  static final boolean debug = false;

  /**
   * Set together with the switch of EOL to "\n". GET INFO DBNAME LIST then writes the names with
   * no terminator after each one and a single EOL after the last.
   */
  boolean htchz = false;
  
  //Block size
  static final int BLKSZ = 1024;
  
  // Constructor
  public ServerConnection(Socket socket, PleasureMultiServer parent) {
    // The thread is registered with the parent before any stream is opened. If opening the streams
    // throws IOException, the trace is printed and System.exit(0) ends the whole process.
    this.parent = parent;
    this.socket = socket;
    parent.addThread(this);
    pool = new SocketPool();
    try {
      in = new MessageInputStream(new BufferedInputStream(this.socket.getInputStream()));
      out = new DataOutputStream(new BufferedOutputStream(this.socket.getOutputStream()));
      currentDB = parent.getCurrentName();
      pldb = new AUXPleasureDB();
      // setProperty runs only when parent.getValue accepts the current name. Otherwise no
      // ServerProperty is loaded, and a later GET is refused with FileFormatException.
      if (parent.getValue(currentDB)) setProperty(currentDB);
    } catch(IOException ioe) {
      ioe.printStackTrace();
      System.exit(0);
    }
  }

  /**
   * Each pass reads one request, sends its reply, flushes out and repeats while the line is not
   * "end" in any case. A StringTokenizer that runs out of tokens throws NoSuchElementException,
   * and a bad number throws NumberFormatException. Both, like socket, I/O and null-pointer
   * exceptions, end the session after the client's address is removed from the parent's list.
   */
  public void run() {
    StringTokenizer st;
    String line = null, token = null, name = null, group = null, sensor = null;
    String _date = null, mode = null, size = "0", tag = null, desc = null;
    String msg = "";
    String[] sensors = null, desc2, groupList, commands, names;
    String _drive, dbName, _samplingTime, _term, _unit, _type;
    String _layern, _from, _to;
    float[][] values;
    Date from = null, to = null, finalDate = null, realDate = null, roundedDate = null;
    Date _roundedDate = null, _flooredDate = null;
    Date fromDate, toDate;
    File[] files;
    long t1, t2;

    try {
      // Set before the first read, so an idle client cannot hold the thread longer than soTimeout.
      socket.setSoTimeout(soTimeout);
      //check the time
      checkIntegratedDBTime(currentDB);
      do {
        // replace removes every "\r\n", not only the one at the end.
        line = replace( in.readMessage(), EOL, "");
        // A line that still contains "\n" means the client ends lines with a bare newline. EOL is
        // then switched for the whole session. get and exists lines are exempt and lose their
        // newlines a few lines below without changing EOL.
        if(line.indexOf("\n") != -1 && !line.startsWith("get") && !line.startsWith("exists")) {
          htchz = true;
          EOL = "\n";
          line = replace( line,  EOL, "");
        }
        if(line == null) break;
        st = null;
        // get and exists lines are tokenised on commas further down. When they contain the
        // descriptor, they are relayed instead.
        if(line.startsWith("get") || line.startsWith("exists")) {
          line = replace( line,  "\n", "");
          // For each integrated database named in the line, and each of its referenced names
          // followed by the descriptor, the reference is stripped and the line is sent to that
          // entry's host. Afterwards the pass ends without local handling.
          if(line.indexOf(parent.getDescriptor()) >= 0) {
            map = (HashMap)parent.getElementMap();
            mainItr = map.keySet().iterator();
            while(mainItr.hasNext()) {
              iDBName = mainItr.next().toString();
              if(line.indexOf(iDBName) >= 0) {
                sub = (HashMap)map.get(iDBName);
                subItr = sub.keySet().iterator();
                while(subItr.hasNext()) {
                  rDBName = subItr.next().toString();
                  if(line.indexOf(rDBName + parent.getDescriptor()) >= 0) {
                    list = (ArrayList)sub.get(rDBName);
                    //remove the reference name & replace the local db file
                    line = replace( line, rDBName + parent.getDescriptor(), "");
                    // Swaps the integrated database's absolute path for the path in entry 2 of the
                    // reference list, so the remote side receives a path that exists there.
                    line = replace( line, parent.getAbsolutePath(iDBName), (String)list.get(2));
                    D.b(line);
                    // This continue skips only the current reference. Any other remote references
                    // named in the same line are still forwarded.
                    if(((String)list.get(0)).equals("127.0.0.1")) continue; //exclude the local db
                    // The host and port come from entries 0 and 1. A non-numeric port throws
                    // NumberFormatException, which ends the session.
                    remote = pool.getSocket((String) list.get(0), Integer.parseInt((String) list.get(1)));
                    iStrm = pool.getInputStream((String) list.get(0), Integer.parseInt((String) list.get(1)));
                    oStrm = pool.getOutputStream((String) list.get(0), Integer.parseInt((String) list.get(1)));
                    oStrm.write(line.getBytes());
                    oStrm.write('\r');
                    oStrm.write('\n');
                    oStrm.flush();                    
                    // The remote reply is read as a four-byte big-endian length n followed by
                    // exactly n bytes. readFully blocks until all n bytes arrive.
                    int n = iStrm.readInt();
                    D.b("received:" + n);
                    byte[] byteArray = new byte[n];
                    iStrm.readFully(byteArray, 0, n);
                    // These are DataOutputStream's own writeInt and write, so the relayed length
                    // is always big-endian whatever ENDIAN is. Each remote reply reaches the
                    // client with its own length prefix, one block per forwarded reference.
                    out.writeInt(n);
                    out.write(byteArray, 0, byteArray.length);
                    out.flush();
                  }
                }
              }
            }
            // continue goes to the loop condition. The line is not "end", so the next request is
            // read and no out.flush from the bottom of the loop runs here.
            continue;
          } else st = new StringTokenizer(line, ",");
        } else if(line.startsWith("GET BLOCKBINDATA") || line.startsWith("SET BLOCKBINDATA")) {
          // BlockCommandAnalyzer parses the whole block command and splits it into one sub-command
          // per referenced database. For SET it also reads the binary payload from in. Only the
          // references of the current database are walked, and the analyzer combines the replies
          // it collects.
          if(line.indexOf(parent.getDescriptor()) >= 0) {
            analyzer.setDelimiter(parent.getDescriptor());
            try {
              if(line.startsWith("GET")) {
                analyzer.setReadBlockCommand(line);
              } else {
                analyzer.setWriteBlockCommand(line, in);
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
            // The outer loop scans every integrated name but handles only the one equal to
            // currentDB. A reference is used when its name appears anywhere in the line.
            map = (HashMap)parent.getElementMap();
            mainItr = map.keySet().iterator();
            while(mainItr.hasNext()) {
              iDBName = mainItr.next().toString();
              if(currentDB.equals(iDBName)) {
                sub = (HashMap)map.get(iDBName);
                subItr = sub.keySet().iterator();
                while(subItr.hasNext()) {
                  rDBName = subItr.next().toString();
                  if(line.indexOf(rDBName) >= 0) {
                    list = (ArrayList)sub.get(rDBName);
                    //remove the reference name & replace the local db file
                    String lineCommand = replace( analyzer.getCommandForDB(rDBName), rDBName + parent.getDescriptor(), "");
                    D.b(lineCommand);
                    //inform new dbname to the BlockAnalyzer
                    analyzer.setCurrentDBName(rDBName);
                    // A reference on the local host switches the session to that database instead
                    // of forwarding. Later outer-loop keys are then compared with the new
                    // currentDB.
                    if(((String)list.get(0)).equals("127.0.0.1")) {
                      //switch to the local db
                      currentDB = rDBName;
                      setProperty(rDBName);
                      continue;
                    }
                    // Every remote socket gets the same read timeout as the client socket before
                    // any reply is awaited.
                    remote = pool.getSocket((String) list.get(0), Integer.parseInt((String) list.get(1)));
                    remote.setSoTimeout(soTimeout);
                    iStrm = pool.getInputStream((String) list.get(0), Integer.parseInt((String) list.get(1)));
                    oStrm = pool.getOutputStream((String) list.get(0), Integer.parseInt((String) list.get(1)));
                    //write the command
                    oStrm.write(lineCommand.getBytes());
                    oStrm.write('\r');
                    oStrm.write('\n');
                    oStrm.flush();     
                    
                    //if the command is write a block data then send byte array
                    if(lineCommand.startsWith("SET")) {
                      byte[] byteArray = analyzer.getDataForDB(rDBName);
                      oStrm.write(byteArray);
                      oStrm.flush();
                    } 
                    
                    //wait for the reply
                    while( iStrm.available() == 0) {}                    
                    D.b("available:" + iStrm.available() );
                    if(lineCommand.startsWith("GET")) analyzer.appendMessage(iStrm);
                    else analyzer.appendWriteMessage(iStrm);
                  }
                }
                // The combined reply is sent once for each matching integrated entry, after all of
                // its references have answered.
                if(line.startsWith("GET")) analyzer.sendMessage(out);
                else analyzer.sendWriteMessage(out);
              }
            }
            continue;
          } else st = new StringTokenizer(line, " ");
        } else {
          // Any other line with the descriptor is forwarded the same way: the reference prefix is
          // removed and the line goes to the host of every matching reference of currentDB.
          if(line.indexOf(parent.getDescriptor()) >= 0) {
            map = (HashMap)parent.getElementMap();
            mainItr = map.keySet().iterator();
            while(mainItr.hasNext()) {
              iDBName = mainItr.next().toString();
              if(currentDB.equals(iDBName)) {
                sub = (HashMap)map.get(iDBName);
                subItr = sub.keySet().iterator();
                while(subItr.hasNext()) {
                  rDBName = subItr.next().toString();
                  if(line.indexOf(rDBName) >= 0) {
                    list = (ArrayList)sub.get(rDBName);
                    //remove the reference name
                    line = replace( line, rDBName + parent.getDescriptor(), "");
                    D.b(line);
                    // As in the block case, a local reference switches currentDB and reloads its
                    // properties, and nothing is sent.
                    if(((String)list.get(0)).equals("127.0.0.1")) {
                      //switch to the local db
                      currentDB = rDBName;
                      setProperty(rDBName);
                      continue;
                    }
                    remote = pool.getSocket((String) list.get(0), Integer.parseInt((String) list.get(1)));
                    remote.setSoTimeout(soTimeout);
                    iStrm = pool.getInputStream((String) list.get(0), Integer.parseInt((String) list.get(1)));
                    oStrm = pool.getOutputStream((String) list.get(0), Integer.parseInt((String) list.get(1)));
                    // The command is written as bytes in the platform default charset, followed by
                    // CR LF. The remote server's request loop splits requests on that terminator.
                    oStrm.write(line.getBytes());
                    oStrm.write('\r');
                    oStrm.write('\n');
                    oStrm.flush();
                    //wait for the reply
                    while( iStrm.available() == 0) {}
                    D.b("available:" + iStrm.available() );
                    // pipeStream copies in one read as many bytes as iStrm.available() reported at
                    // that moment, with no length prefix added.
                    pipeStream(iStrm, out);
                    out.flush();
                  }
                }
              }
            }
            continue;
          } else st = new StringTokenizer(line, " ");
        }
        t1 = new Date().getTime();
        
        // With comma tokenising, the first token is the text up to the first comma. Lines such as
        // getData and exists must therefore put a comma straight after the command word.
        token = st.nextToken();
        // The label lets the CREATE DATABASE checks jump out with break command, straight to the
        // flush at the bottom of the pass.
        command:
        if (token.equals("LOGIN")
            || token.equals("end")
            || parent.isAccessing(socket.getInetAddress().getHostAddress())
            || isLoggedIn) {

          // Expected form: getData,"file",buffer,start,size. nextToken with a quote delimiter
          // returns the stray ",", then the quoted file name. nextToken with " ," returns the
          // closing quote. The three numbers follow.
          if (token.equals("getData")) {
            token = st.nextToken("\"");
            filename = st.nextToken();
            token = st.nextToken(" ,");
            // For getData,"a.dat",100,0,500 the fields become bufferSize 100, startPos 0 and
            // dataSize 500. The loader receives the same three values.
            bufferSize = Integer.valueOf(st.nextToken()).intValue();
            startPos = Integer.valueOf(st.nextToken()).intValue();
            dataSize = Integer.valueOf(st.nextToken()).intValue();
            ldc.setMemoryBufferSize(bufferSize);
            ldc.setInitialPosition(startPos);
            ldc.setMaximumDataSize(dataSize);
            // load's return value is sent back as it is. The client reads it as the success code.
            int isSucceeded = ldc.load(filename);
            boolean isByteFormat = ldc.getByteFormat();
            byte[] dataPack = ldc.getDataInByteFormat();
            // The reply body is built in memory so that its total length can precede it. The body
            // holds the load result, the byte-format flag, a byte count and that many bytes; an
            // empty load sends a count of 0.
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            DataOutputStream dout = new DataOutputStream( bout );
            dout.writeInt(isSucceeded);
            dout.writeBoolean(isByteFormat);
            if(ldc.getByteLength() > 0) {
              dout.writeInt(ldc.getByteLength());
              dout.write(dataPack, 0, ldc.getByteLength());
            } else {
              dout.writeInt(0);
              dout.write(dataPack, 0, 0);
            } 
            dout.close();
            byte[] byteArray = bout.toByteArray();
            // The outer length is sent with DataOutputStream.writeInt, so it is big-endian
            // whatever ENDIAN is.
            out.writeInt(bout.size());
            out.write(byteArray, 0, byteArray.length);
          }
          else if (token.equals("getFile")) {
            // Sends the bytes that the FileInputStream reports as available, with no length or
            // status ahead of them.
            filename = st.nextToken();
            pipeStream( getInputStream(filename), out);
          }
          else if (token.equals("GETFILE")) {
            // GETFILE takes one to three arguments. A name alone sends the whole file. A name with
            // offset and length sends a range. A name with one option is accepted only as
            // data=info. Any other count throws IOException, which ends the session.
            int nextToken = st.countTokens();
            int offset = 0;
            int length = -1;
            switch (nextToken) {
            case 3:
              filename = st.nextToken();
              offset = Integer.parseInt(st.nextToken());
              length = Integer.parseInt(st.nextToken());
              break;
            case 1: 
              filename = st.nextToken();
              break;
            case 2:
              filename = st.nextToken();
              String dataOpt = st.nextToken();
              // data=info replies with a status byte 0 followed by the URLInfo data written by
              // save. Any other option sends status byte 1. Both skip the rest of the pass.
              if(dataOpt.equals("data=info")) {
                URLInfo info = URLInfo.createFrom(filename);
                // The info is marked little-endian unless a file named bigendian.flag exists in
                // the working directory.
                info.setLittleEndian(!new File("bigendian.flag").exists());
                D.b("Sending info:"+info);
                out.write(0);
                out.flush();
                info.save(out);
                out.flush();
                continue;
              } else {
                D.b("ServerConnection:invalid parameter " + dataOpt);
                out.write(1);
                out.flush();
                continue;
              }
            default: {
              throw new IOException("Invalid command: " + line);
              }
            }
            //check filename string
            filename = replace(filename, "%20"," ");
            // "/" serves the file named in defaultContent.
            if(filename.equals("/")) filename = defaultContent;
            File f = new File(filename);
            if(!f.exists() || f.isDirectory()) {
              D.b("ServerConnection:File does not exist! " + filename);
              out.write(1);
              out.flush();
            } 
            // Status byte 0 precedes the raw file bytes. No length is sent, so a ranged request
            // relies on the length the client asked for.
            out.write(0);
            out.flush();
            sendFileContent(out, filename, offset, length);
            out.flush();
            // This unlabeled break exits the request loop itself, since no switch or inner loop
            // encloses it. A whole-file transfer therefore ends with the connection closing, and
            // the cleanup closes out, which pushes the remaining bytes. Ranged transfers keep the
            // session open.
            if(length == -1) break;
          }          
          else if (token.equals("exists")) {
            // Type: exists <filename>
            filename = st.nextToken();
            File f = new File(filename);
            out.writeBoolean(f.exists());
          } else if (token.equals("GET")) {
            // All GET subcommands need parent.getValue to accept the current database. Only then
            // can the ServerProperty be relied on.
            if(!(parent.getValue(currentDB))) throw new FileFormatException("Invalid default.inf! " + line);
            token = st.nextToken(" ");
            if (token.equals("USER.DIR")) writeStr( System.getProperty("user.dir") );
            else if (token.equals("GRLIST")) {
              token = st.nextToken();
              if (!token.equals("NAME")) {
                msg = "Invalid command! " + line + ":" + token + "\n";
                parent.append(msg);
                writeInt(-1);
              } else {
                // Each group name is sent with spaces encoded as %20 and followed by EOL, after a
                // count. With no group list the count 0 is sent.
                groupList = sp.getGroupName();
                if(groupList != null) {
                  writeInt(groupList.length);
                  for (int i = 0; i < groupList.length; i++) {
                    groupList[i] = replace(groupList[i], " ", "%20");
                    writeStr(groupList[i] + EOL);
                  }
                } else writeInt(0);
              }
            }
            else if (token.equals("CHLIST")) {
              //Token: CHLIST
              token = st.nextToken();
              // %20 in the group name is decoded before lookup. "*" means every channel, and an
              // unknown group gives -1.
              group = replace(token, "%20", " ");
              token = st.nextToken();
              if (token.equals("NAME")) {
                // The reply lists channel names with spaces encoded as %20. The DESC branch below
                // sends descriptions without that encoding.
                if(group.equals("*")) sensors = sp.getChanName();
                else sensors = sp.getChanName(group);
                if (sensors != null) {
                  writeInt(sensors.length);
                  for (int i = 0; i < sensors.length; i++) {
                    sensors[i] = replace(sensors[i], " ", "%20");
                    writeStr(sensors[i] + EOL);
                  }
                } else {
                  msg = "Invalid group! " + line + ":" + group + "\n";
                  parent.append(msg);
                  writeInt(-1);
                }
              } else if (token.equals("DESC")) {
                if(group.equals("*")) desc2 = sp.getChanDesc();
                else desc2 = sp.getChanDesc(group);
                if (desc2 != null) {
                  writeInt(desc2.length);
                  for (int i = 0; i < desc2.length; i++) writeStr(desc2[i] + EOL);
                } else {
                  msg = "Invalid group! " + line + ":" + group + "\n";
                  parent.append(msg);
                  writeInt(-1);
                }
              } else {
                msg = "Invalid command! " + line + ":" + token + "\n";
                parent.append(msg);
                writeInt(-1);
              }
            } else if (token.equals("DATA") || token.equals("BLOCKBINDATA") || token.equals("SKIPDATA")) {
              // The first and last dates of the data bound every range below. A database without
              // either gets -1 before any further token is read.
              from = sp.getInitialDate();
              to = sp.getLastDate();
              if(from == null || to == null ) {
                msg = "There is no data in your database!!\n";
                parent.append(msg);
                writeInt(-1);
                out.flush();
                continue;
              }              
              roundedDate = null;
              _roundedDate = null;
              sensor = "";
              commands = null;
              //pick up the 1st token
              if (token.equals("DATA") || token.equals("SKIPDATA")) sensor = st.nextToken();
              else if(token.equals("BLOCKBINDATA")) {
                int nTags = 0;
                msg = st.nextToken();
                try {
                  nTags = Integer.parseInt(msg);
                } catch(NumberFormatException nfe) {
                  msg = "Invalid tag count! " + line + ":" + msg + "\n";
                  parent.append(msg);
                  writeInt(-1);
                  out.flush();
                  continue;
                }
                // A tag count of zero is refused. Tag names have %20 decoded, while a single DATA
                // sensor is decoded further down into name.
                if(nTags == 0) {
                  msg = "Invalid tag count! " + line + ":" + msg + "\n";
                  parent.append(msg);
                  writeInt(-1);
                  out.flush();
                  continue;
                } else {
                  commands = new String[nTags];
                  //read sensor names
                  for(int index=0; index<nTags; index++) {
                    commands[index] = st.nextToken();
                    commands[index] = replace(commands[index], "%20", " ");
                  }
                }
              }
              //Token: 2nd  mode name
              mode = "AVR";
              // SKIPDATA has no mode token and always reads averages, from layer 0, whose layer
              // token is also implied below.
              if (!token.equals("SKIPDATA") ) mode = st.nextToken();
              int skip = -1;
              int layer = 0;
              // Dates are compared after truncating their milliseconds to a multiple of this
              // scale. With a scale of 1000, 12345 ms and 12999 ms both become 12000 and count as
              // equal.
              int baseScale = sp.getBaseScale( sp.getSamplingTime(0) );
              int sampling = 0;
              name = replace(sensor, "%20", " ");
              // NOW reads no layer or dates. It returns the single sample at the last date of
              // layer 0.
              if(!mode.equals("NOW")) {
                if (!token.equals("SKIPDATA")) _layern = st.nextToken();
                else _layern = "0";
                // A numeric layer must lie between 0 and countLayers()-1. FREE makes the server
                // pick the layer further down.
                if (!_layern.equals("FREE")) {
                  try {
                    layer = Integer.parseInt(_layern);
                  } catch (NumberFormatException nfe) {
                    msg = "Invalid layer number! " + line + ":" + _layern + "\n";
                    parent.append(msg);
                    writeInt(-1);
                    out.flush();
                    continue;
                  }
                  if (layer >= sp.countLayers() || layer < 0) {
                    msg = "Invalid layer number! " + line + ":" + layer + "\n";
                    parent.append(msg);
                    writeInt(-1);
                    out.flush();
                    continue;
                  }
                  
                  sampling = sp.getSamplingTime(layer);
                  dataSize = sp.getDataSize(layer);
                  _from = st.nextToken();
                  _to = st.nextToken();
                  // Dates go through fakeParse. A literal "*" that fails to parse stands for the
                  // first or last date of the data.
                  fromDate = sp.fakeParse(_from, new ParsePosition(0));
                  toDate = sp.fakeParse(_to, new ParsePosition(0));
                  
                  if (fromDate == null && _from.equals("*")) fromDate = from;
                  if (toDate == null && _to.equals("*")) toDate = to;
  
                  // Both ends fixed. An unparsable or reversed range gets -1. A range lying wholly
                  // before the first date or after the last date gets 0 as a warning. Anything
                  // else is clipped to the data.
                  if (!_from.equals("FREE") && !_to.equals("FREE")) {
                    if (fromDate == null || toDate == null) {
                      if (fromDate == null) {
                        msg = "Invalid date! " + _from + "\n";
                        parent.append(msg);
                      }
                      if (toDate == null) {
                        msg = "Invalid date! " + _to + "\n";
                        parent.append(msg);
                      }
                      writeInt(-1);
                      out.flush();
                      continue;
                    }
  
                    // Truncating both sides to baseScale means two dates within the same unit are
                    // not treated as reversed.
                    if (toDate.getTime() / baseScale * baseScale < fromDate.getTime() / baseScale * baseScale) {
                      msg = "Invalid date! <FROM> > <TO>\n";
                      parent.append(msg);
                      writeInt(-1);
                      out.flush();
                      continue;
                    }
                    if (toDate.getTime() / baseScale * baseScale < from.getTime() / baseScale * baseScale) {
                      msg = "Warning! <INIT> > <TO>\n";
                      parent.append(msg);
                      writeInt(0);
                      out.flush();
                      continue;
                    }
                    if (fromDate.getTime() / baseScale * baseScale > to.getTime() / baseScale * baseScale) {
                      msg = "Warning! <FROM> > <LAST>\n";
                      parent.append(msg);
                      writeInt(0);
                      out.flush();
                      continue;
                    }
                    // Clipping happens only after the warnings, so a range that only partly
                    // overlaps the data still returns the overlapping samples.
                    if (fromDate.before(from)) fromDate = from;
                    if (toDate.after(to)) toDate = to;
                    
                    // For layers above 0 the start uses getCeilingDate when fromDate's period
                    // index, minus one, does not exceed that of the first date. With 60 s
                    // sampling, a first date of 120000 ms (index 2) and fromDate 150000 ms give 1
                    // ≤ 2, so the ceiling is used. fromDate 300000 ms gives 4, so it is rounded.
                    if (layer > 0 && delfilter(fromDate, sampling) <= filter(from, sampling))
                      roundedDate = sp.getCeilingDate(from, fromDate, sampling);
                    else roundedDate = sp.getRoundedDate(from, fromDate, sampling);
                    // The end uses getFlooredDate when toDate's period index plus one reaches that
                    // of the last date, meaning toDate lies within one period of it on layers
                    // above 0. Otherwise it is rounded.
                    if (layer > 0 && addfilter(toDate, sampling) >= filter(to, sampling))
                      _roundedDate = sp.getFlooredDate(from, toDate, sampling);
                    else _roundedDate = sp.getRoundedDate(from, toDate, sampling);
  
                    // The count between the two adjusted dates, plus one so that both endpoints
                    // are counted as samples.
                    bufferSize = sp.getFlooredCount(roundedDate, _roundedDate, sampling) + 1;
                  } else if (_from.equals("FREE") && toDate != null) { // case1.
                    // The start is FREE and the end fixed: the client gives a sample count,
                    // preceded for SKIPDATA by a skip factor. The start is derived from the end
                    // and that count.
                    if( token.equals("SKIPDATA") ) skip = Integer.parseInt(st.nextToken());
                    try {
                      bufferSize = Integer.parseInt(st.nextToken());
                    } catch (NumberFormatException nfe) {
                      msg = "Invalid data number! " + line + "\n";
                      parent.append(msg);
                      writeInt(-1);
                      out.flush();
                      continue;
                    }
                    if(token.equals("SKIPDATA")) {
                      if(bufferSize > 0) {
                        // With a skip factor, n kept samples need (skip+1)*(n-1)+1 raw samples.
                        // Skip 2 and n 5 give 3*4+1 = 13, of which every third is kept. A count of
                        // 0 or less becomes 0.
                        bufferSize = (skip+1)*(bufferSize-1) + 1;
                      } else bufferSize = 0;
                    }
                    if (toDate.getTime() / baseScale * baseScale < from.getTime() / baseScale * baseScale) {
                      msg = "Warning! <INIT> > <TO>\n";
                      parent.append(msg);
                      writeInt(0);
                      out.flush();
                      continue;
                    }
                    // finalDate comes from toDate, the raw count and the sampling time. It is held
                    // at the first date so that the start never precedes the data.
                    finalDate = sp.getDateForward(toDate, bufferSize, sampling);
                    if (finalDate.before(from)) finalDate = from;
                    if (toDate.after(to)) toDate = to;
                    roundedDate = sp.getRoundedDate(from, finalDate, sampling);
                    _roundedDate = sp.getRoundedDate(from, toDate, sampling);
                    bufferSize = sp.getFlooredCount(roundedDate, _roundedDate, sampling) + 1;
                    D.b("bufferSize\t:" + bufferSize);
                  } else {
                    // Reached when the start is fixed and the end is FREE, or when the dates are
                    // unusable. FREE at both ends, or a start that does not parse, gets -1 and an
                    // invalid-date message.
                    if (!_to.equals("FREE") || fromDate == null) {
                      if (fromDate == null && _to.equals("FREE")) {
                        msg = "Invalid date! " + _from + "\n";
                        parent.append(msg);
                      }
                      if (toDate == null && _from.equals("FREE")) {
                        msg = "Invalid date! " + _to + "\n";
                        parent.append(msg);
                      }
                      writeInt(-1);
                      out.flush();
                      continue;
                    }
                    // case2.
                    if (token.equals("SKIPDATA")) skip = Integer.parseInt(st.nextToken());
                    // The end is FREE: the count is read the same way and the end date is derived
                    // from fromDate, then held at the last date.
                    try {
                      bufferSize = Integer.parseInt(st.nextToken());
                    } catch (NumberFormatException nfe) {
                      msg = "Invalid data number! " + line + "\n";
                      parent.append(msg);
                      writeInt(-1);
                      out.flush();
                      continue;
                    }
                    if(token.equals("SKIPDATA")) {
                      if(bufferSize > 0) {
                        bufferSize = (skip+1)*(bufferSize-1) + 1;
                      } else bufferSize = 0;
                    }
                    if (fromDate.getTime() / baseScale * baseScale > to.getTime() / baseScale * baseScale) {
                      msg = "Warning! <FROM> > <LAST>\n";
                      parent.append(msg);
                      writeInt(0);
                      out.flush();
                      continue;
                    }
                    // The end date is derived from the start and the raw count, then capped at the
                    // last date. The count is recomputed from the rounded dates, so it can shrink
                    // near the end of the data.
                    finalDate = sp.getDateBackward(fromDate, bufferSize, sampling);
                    if (fromDate.before(from)) fromDate = from;
                    if (finalDate.after(to)) finalDate = to;
                    roundedDate = sp.getRoundedDate(from, fromDate, sampling);
                    _roundedDate = sp.getRoundedDate(from, finalDate, sampling);
                    bufferSize = sp.getFlooredCount(roundedDate, _roundedDate, sampling) + 1;
                    D.b("bufferSize\t:" + bufferSize);
                  }
                  // The start index is the number of whole sampling periods from the first date. A
                  // first date of 0 ms, a rounded start of 600000 ms and 60 s sampling give index
                  // 10.
                  startPos = (int) ((roundedDate.getTime() - from.getTime()) / (sampling * 1000L));
                } else {
                  //free layer: choose the layer whose data count is closest to the requested one
                  _from = st.nextToken();
                  _to = st.nextToken();
                  // FREE layer: the client gives from, to and a wanted count, and every layer is
                  // tried. The layer whose sample count over the clipped range is closest to the
                  // wanted count is used.
                  int nData = Integer.parseInt(st.nextToken());
                  fromDate = sp.fakeParse(_from, new ParsePosition(0));
                  toDate = sp.fakeParse(_to, new ParsePosition(0));
                  if (fromDate == null && _from.equals("*")) fromDate = from;
                  if (toDate == null && _to.equals("*")) toDate = to;
                  if (fromDate == null || toDate == null) {
                    if (fromDate == null) {
                      msg = "Invalid date! " + _from + "\n";
                      parent.append(msg);
                    }
                    if (toDate == null) {
                      msg = "Invalid date! " + _to + "\n";
                      parent.append(msg);
                    }
                    writeInt(-1);
                    out.flush();
                    continue;
                  }
                  if (toDate.getTime() / baseScale * baseScale < fromDate.getTime() / baseScale * baseScale) {
                    msg = "Invalid date! <FROM> > <TO>\n";
                    parent.append(msg);
                    writeInt(-1);
                    out.flush();
                    continue;
                  }
                  if (toDate.getTime() / baseScale * baseScale < from.getTime() / baseScale * baseScale) {
                    msg = "Warning! <INIT> > <TO>\n";
                    parent.append(msg);
                    writeInt(0);
                    out.flush();
                    continue;
                  }
                  if (fromDate.getTime() / baseScale * baseScale > to.getTime() / baseScale * baseScale) {
                    msg = "Warning! <FROM> > <LAST>\n";
                    parent.append(msg);
                    writeInt(0);
                    out.flush();
                    continue;
                  }
                  if (fromDate.before(from)) fromDate = from;
                  if (toDate.after(to)) toDate = to;
                  // minDiff is set by layer 0, which is always taken first. A later layer replaces
                  // it only when strictly closer, so ties keep the lower layer. For 100 wanted
                  // samples, counts of 3600 and 60 give differences 3500 and 40, and layer 1 wins.
                  int minDiff = 0;
                  int nLayers = sp.countLayers();
                  for (int k = 0; k < nLayers; k++) {
                    int _sampling = sp.getSamplingTime(k);
                    Date ceilingDate, flooredDate;
                    // The same ceiling and floor rules as for a fixed layer are applied with each
                    // layer's own sampling time.
                    if (k > 0 && delfilter(fromDate, _sampling) <= filter(from, _sampling))
                      ceilingDate = sp.getCeilingDate(from, fromDate, _sampling);
                    else ceilingDate = sp.getRoundedDate(from, fromDate, _sampling);
                    if (k > 0 && addfilter(toDate, _sampling) >= filter(to, _sampling))
                      flooredDate = sp.getFlooredDate(from, toDate, _sampling);
                    else flooredDate = sp.getRoundedDate(from, toDate, _sampling);
                    int count = sp.getFlooredCount(ceilingDate, flooredDate, _sampling) + 1;
                    if (k == 0 || Math.abs(count - nData) < minDiff) {
                      roundedDate = ceilingDate;
                      _roundedDate = flooredDate;
                      layer = k;
                      bufferSize = count;
                      dataSize = sp.getDataSize(k);
                      sampling = _sampling;
                      minDiff = Math.abs(count - nData);
                    }
                  }
                  // The start index is measured in the chosen layer's sampling periods from the
                  // first date.
                  startPos = (int) ((roundedDate.getTime() - from.getTime()) / (sampling * 1000L));
                }
              } else if (mode.equals("NOW")) {
                // NOW uses layer 0, since layer is still 0 here. Both rounded dates come from the
                // last date, and one sample is read.
                sampling = sp.getSamplingTime(layer);
                dataSize = sp.getDataSize(layer);
              
                roundedDate = sp.getRoundedDate(from, to, sampling);
                _roundedDate = sp.getRoundedDate(from, to, sampling);
                bufferSize = 1;
                // The second assignment replaces the getRoundedCount result with plain division. A
                // first date of 0 ms, a last date of 125000 ms and 60 s sampling give index 2.
                startPos = sp.getRoundedCount(from, to, sampling);
                startPos = (int) ((to.getTime() - from.getTime()) / (sampling * 1000L));
              }
              // The loader is set up for the chosen window before any file is loaded. Every file
              // loaded for this request shares the same window.
              ldc.setMemoryBufferSize(bufferSize);
              ldc.setInitialPosition(startPos);
              ldc.setMaximumDataSize(dataSize);
              if( token.equals("DATA") //extract sensor values
                  && !(name.equals("*"))) {
                // The file path is the data directory, then the layer's directory name, then min
                // or max for those modes on layers above 0, then the channel name.
                filename = sp.getDataDirectoryName();
                if( !(filename.endsWith( File.separator ) ) ) filename += File.separator;
                filename += sp.getLayerIndex( layer );
                if(layer != 0 && mode.equals("MIN")) {
                  filename += File.separator + "min" + File.separator + name;
                } else if(layer != 0 && mode.equals("MAX")) {
                  filename += File.separator + "max" + File.separator + name;
                } else if(mode.equals("AVR") || mode.equals("NOW")) {
                  filename += File.separator + name;
                }
                int errorCode = -1;
          
                try {
                  errorCode = ldc.load( filename );
                } catch (FileNotFoundException fnfe) {
                  msg = "Invalid filename! " + filename + "\n";
                  parent.append(msg);
                  writeInt(-1);
                  out.flush();
                  continue;
                }
                // A positive load code gives: the count, the rounded start and end as text, the
                // sampling time, then one float per sample.
                if (errorCode > 0) {
                  writeInt(bufferSize);
                  writeStr(sp.fakeFormat(roundedDate) + EOL);
                  writeStr(sp.fakeFormat(_roundedDate) + EOL);
                  writeInt(sampling);
                  float minRange = sp.getMinRange(name);
                  float maxRange = sp.getMaxRange(name);
                  // On layer 0, a channel marked as filtered has values outside its min and max
                  // range replaced by -9999 before sending. Upper layers are sent unchanged.
                  float invalid = -1f * 9999f;
                  for (int i = 0; i < bufferSize; i++) {
                    float value = ldc.getValue(i);
                    if (layer == 0 && sp.isFilteredData(name)) {
                      if ((value < minRange) || (value > maxRange)) {
                        value = invalid;
                      }
                    }
                    writeFloat(value);                      
                  }
                } else {
                  msg = "Something is wrong with data loading!";
                  parent.append(msg);
                  writeInt( -1 );
                }
              } else if(token.equals("SKIPDATA")) {
                // A fixed-range SKIPDATA reads its skip factor here, after the dates. The FREE
                // forms already read it before the count.
                if(skip == -1) skip = Integer.parseInt(st.nextToken());
                if(bufferSize > 0) {
                  loader = new LocalDBLoader();
                  try {
                    loader.setDB(parent.getLocationFileName(currentDB));
                    // LocalDBLoader reads from the database's location file. Its result may hold
                    // fewer values than the window, so the reply count is the array length.
                    float[] temp = loader.getSkipData(name, roundedDate, _roundedDate, skip);
                    // The reported end date is moved to the last value actually returned. Skip 2,
                    // 5 values and 10 s sampling place it 3*4*10 = 120 s after the start.
                    _roundedDate.setTime(roundedDate.getTime() + 1000L * (skip + 1) * (temp.length - 1) * sampling);
                    if (loader.getErrorCode() > 0) {
                      writeInt(temp.length);
                      writeStr(sp.fakeFormat(roundedDate) + EOL);
                      writeStr(sp.fakeFormat(_roundedDate) + EOL);
                      writeInt(sampling);
                      float minRange = sp.getMinRange(name);
                      float maxRange = sp.getMaxRange(name);
                      float invalid = -1f * 9999f;
                      for (int i = 0; i < temp.length; i++) {
                        float value = temp[i];
                        if (layer == 0 && sp.isFilteredData(name)) {
                          if ((value < minRange) || (value > maxRange)) {
                            value = invalid;
                          }
                        }
                        writeFloat(value);                      
                      }
                    } else {
                      msg = "Something is wrong with data loading!";
                      parent.append(msg);
                      writeInt(loader.getErrorCode());
                    }
                  } catch (Exception e) {
                    e.printStackTrace();
                    writeInt(loader.getErrorCode());
                  }
                } else if(bufferSize == 0) {
                  writeInt(0);
                }
              } else {
                // DATA with "*" sends every channel. BLOCKBINDATA sends the requested tags. A
                // shared header is followed by one record per channel.
                if (token.equals("DATA")) sensors = sp.getChanName();
                else if (token.equals("BLOCKBINDATA")) sensors = commands;
                //write date from , to and sampling times
                writeInt(sensors.length);
                // The header holds the channel count, the start and end dates and the sampling
                // time. Every record then covers the same window.
                writeStr(sp.fakeFormat(roundedDate) + EOL);
                writeStr(sp.fakeFormat(_roundedDate) + EOL);  
                writeInt(sampling);
                
                //write tag data
                for (int k = 0; k < sensors.length; k++) {
                  //get the implicit data filename here 
                  filename = sp.getDataDirectoryName();
                  if( !(filename.endsWith( File.separator ) ) ) filename += File.separator;
                  filename += sp.getLayerIndex( layer );
                  if(layer != 0 && mode.equals("MIN")) {
                    filename += File.separator + "min" + File.separator + sensors[k];
                  } else if(layer != 0 && mode.equals("MAX")) {
                    filename += File.separator + "max" + File.separator + sensors[k];
                  } else if(mode.equals("AVR") || mode.equals("NOW")) {
                    filename += File.separator + sensors[k];
                  }
                  D.b("accessing ...:\t" + filename);
                  
                  // Each record starts with the channel name and a space. Then come -1 or the
                  // count and floats, then EOL. A channel whose file cannot be opened leaves the
                  // other channels unaffected.
                  writeStr(sensors[k] + " ");
                  int errorCode = -1;
                  try {
                    errorCode = ldc.load( filename );
                  } catch (FileNotFoundException fnfe) {
                    msg = "Invalid filename! " + filename + "\n";
                    parent.append(msg);
                    writeInt(-1);
                    writeStr(EOL);
                    continue;
                  }
                  if (errorCode > 0) {
                    writeInt(bufferSize);
                    float minRange = sp.getMinRange(sensors[k]);
                    float maxRange = sp.getMaxRange(sensors[k]);
                    float invalid = -1f * 9999f;
                    for (int i = 0; i < bufferSize; i++) {
                      float value = ldc.getValue(i);
                      if (layer == 0 && sp.isFilteredData(sensors[k])) {
                        if ((value < minRange) || (value > maxRange)) {
                          value = invalid;
                        }
                      }
                      writeFloat(value);
                    }
                  } else {
                    msg = "Something is wrong with data loading!";
                    parent.append(msg);
                    writeInt( -1 );
                  }
                  writeStr(EOL);
                }
              }
            } else if (token.equals("INFO")) {
              token = st.nextToken();
              if (token.equals("MAXLAYER")) {
                // Layers are numbered from 0, so the highest usable layer is one less than the
                // count.
                writeInt(sp.countLayers() - 1);
              } else if (token.equals("MAXDATASIZE") || token.equals("SAMPLINGTIME")) {
                int layer = 0;
                String info = token;
                if (st.hasMoreTokens()) {
                  _layern = st.nextToken();
                  try {
                    layer = Integer.parseInt(_layern);
                  } catch (NumberFormatException nfe) {
                    msg = "Invalid layer number! " + line + ":" + _layern + "\n";
                    parent.append(msg);
                    writeInt(-1);
                    out.flush();
                    continue;
                  }
                  if (layer >= sp.countLayers() || layer < 0) {
                    msg = "Invalid layer number! " + line + ":" + layer + "\n";
                    parent.append(msg);
                    writeInt(-1);
                    out.flush();
                    continue;
                  }
                }
                // With no layer token both answers refer to layer 0. The layer checks reply -1 and
                // skip the answer when the token is bad.
                if (info.equals("MAXDATASIZE")) writeInt(sp.getDataSize(layer));
                if (info.equals("SAMPLINGTIME")) writeInt(sp.getSamplingTime(layer));
              } else if (token.equals("DATE")) {
                token = st.nextToken();
                if (token.equals("INIT")) {
                  // The first date is sent with fakeFormat. GET INFO DATE NOW below formats the
                  // current clock with realFormat instead.
                  from = sp.getInitialDate();
                  if (from != null) {
                    writeInt(1);
                    writeStr(sp.fakeFormat(from) + EOL);
                  } else {
                    msg = "There is no data in your database!!\n";
                    parent.append(msg);
                    writeInt(-1);
                  }
                } else if (token.equals("NOW")) {
                  Date now = new Date();
                  if (now != null) {
                    writeInt(1);
                    writeStr(sp.realFormat(now) + EOL);
                  } else {
                    msg = "Something is wrong with current date!!\n";
                    parent.append(msg);
                    writeInt(-1);
                  }
                } else if (token.equals("LAST")) {
                  int layer = 0;
                  from = sp.getInitialDate();
                  to = sp.getLastDate();
                  if (from == null || to == null) {
                    msg = "There is no data in your database!!\n";
                    parent.append(msg);
                    writeInt(-1);
                    out.flush();
                    continue;
                  }
                  if (st.hasMoreTokens()) {
                    _layern = st.nextToken();
                    try {
                      layer = Integer.parseInt(_layern);
                    } catch (NumberFormatException nfe) {
                      msg = "Invalid layer number! " + line + ":" + _layern + "\n";
                      parent.append(msg);
                      writeInt(-1);
                      out.flush();
                      continue;
                    }
                    if (layer >= sp.countLayers() || layer < 0) {
                      msg = "Invalid layer number! " + line + ":" + layer + "\n";
                      parent.append(msg);
                      writeInt(-1);
                      out.flush();
                      continue;
                    }
                  }
                  // Last sample date for a layer, with times truncated to baseScale.
                  int sampling = sp.getSamplingTime(layer);
                  int baseScale = sp.getBaseScale(sp.getSamplingTime(0));
                  long last = to.getTime() / baseScale * baseScale;
                  // count is the number of whole sampling periods from the first date to the last.
                  // A first date of 0 ms, a last date of 125000 ms, a scale of 1000 and 60 s
                  // sampling give floor(2.08) = 2.
                  long count = (long) Math.floor((last - from.getTime() / baseScale * baseScale) / 1000.0 / sampling);
                  Date lastDate;
                  // Layer 0 reports the start of the last whole period, 120000 ms in the example
                  // above.
                  if (layer == 0) {
                    lastDate = new Date(from.getTime() + sampling * count * 1000L);
                  } else {
                    // Upper layers first try count+1 periods. If that lies past the last date they
                    // fall back to count-1, otherwise they use count. In the example 180000 ms is
                    // past 125000 ms, so 60000 ms is reported.
                    lastDate = new Date(from.getTime() + sampling * (count + 1L) * 1000L);
                    if (last < lastDate.getTime() / baseScale * baseScale) {
                      lastDate.setTime(from.getTime() + sampling * (count - 1L) * 1000L);
                    } else {
                      lastDate.setTime(from.getTime() + sampling * count * 1000L);
                    }
                  }
                  writeInt(1);
                  writeStr(sp.fakeFormat(lastDate) + EOL);
                } else {
                  msg = "Invalid command! " + line + ":" + token + "\n";
                  parent.append(msg);
                  writeInt(-1);
                }
              } else if (token.equals("DBNAME")) {
                // DBNAME alone sends the current database name. DBNAME LIST sends every name known
                // to the parent, with spaces encoded as %20.
                if (!st.hasMoreTokens()) {
                  writeInt(1);
                  writeStr(currentDB + EOL);
                } else {
                  token = st.nextToken();
                  if (!token.equals("LIST")) {
                    msg = "Invalid command! " + line + ":" + token + "\n";
                    parent.append(msg);
                    writeInt(-1);
                    out.flush();
                    continue;
                  }
                  names = parent.getNameList();
                  writeInt(names.length);
                  for (int i = 0; i < names.length; i++) {
                    names[i] = replace(names[i], " ", "%20");
                    // In bare-newline mode the names are sent with no separator after each and one
                    // EOL after the last. Otherwise every name ends with EOL.
                    if (!htchz) writeStr(names[i] + EOL);
                    else writeStr(names[i]);
                  }
                  if (htchz) writeStr(EOL);
                }
              } else if (token.equals("SCALEBUTTON")) {
                if (!st.hasMoreTokens()) {
                  msg = "Invalid command! " + line + ": LIST/NAME\n";
                  parent.append(msg);
                  writeInt(-1);
                  out.flush();
                  continue;
                }
                token = st.nextToken();
                if (token.equals("LIST")) {
                  // LIST sends the button names with spaces encoded. Otherwise the token is a
                  // button name, or "*", followed by SIZE or LAYER.
                  String[] buttons = sp.getScaleButtonName();
                  writeInt(buttons.length);
                  for (int i = 0; i < buttons.length; i++) {
                    buttons[i] = replace(buttons[i], " ", "%20");
                    writeStr(buttons[i] + EOL);
                  }
                } else {
                  if (!st.hasMoreTokens()) {
                    msg = "Invalid command! " + line + ": SIZE/LAYER\n";
                    parent.append(msg);
                    writeInt(-1);
                    out.flush();
                    continue;
                  }
                  String item = st.nextToken();
                  String button = replace(token, "%20", " ");
                  if (item.equals("SIZE")) {
                    // For one button a negative lookup result is sent back on its own as the error
                    // code. A valid result is preceded by 1. "*" sends a count followed by every
                    // value.
                    if (!button.equals("*")) {
                      int graphSize = sp.getGraphSize(button);
                      if (graphSize < 0) {
                        msg = "Invalid command! " + line + ":" + button + "\n";
                        parent.append(msg);
                        writeInt(graphSize);
                      } else {
                        writeInt(1);
                        writeInt(graphSize);
                      }
                    } else {
                      int[] graphSizes = sp.getGraphSize();
                      writeInt(graphSizes.length);
                      for (int i = 0; i < graphSizes.length; i++) writeInt(graphSizes[i]);
                    }
                  } else if (item.equals("LAYER")) {
                    if (!button.equals("*")) {
                      int buttonLayer = sp.getScaleButtonLayer(button);
                      if (buttonLayer < 0) {
                        msg = "Invalid command! " + line + ":" + button + "\n";
                        parent.append(msg);
                        writeInt(buttonLayer);
                      } else {
                        writeInt(1);
                        writeInt(buttonLayer);
                      }
                    } else {
                      int[] buttonLayers = sp.getScaleButtonLayer();
                      writeInt(buttonLayers.length);
                      for (int i = 0; i < buttonLayers.length; i++) writeInt(buttonLayers[i]);
                    }
                  } else {
                    msg = "Invalid command! " + line + ":" + item + "\n";
                    parent.append(msg);
                    writeInt(-1);
                  }
                }
              } else if (token.equals("BASETIME")) {
                // The base time string is sent after the success code 1.
                writeInt(1);
                writeStr(sp.getDBBaseTime() + EOL);
              } else if (token.equals("COMMENT")) {
                from = sp.getInitialDate();
                to = sp.getLastDate();
                if (from == null || to == null) {
                  msg = "There is no data in your database!!\n";
                  parent.append(msg);
                  writeInt(-1);
                  out.flush();
                  continue;
                }
                String commentFrom = st.nextToken();
                String commentTo = st.nextToken();
                // Comment dates go through realParse, not fakeParse, and "*" again means the first
                // or last date. The range must not be reversed.
                fromDate = sp.realParse(commentFrom, new ParsePosition(0));
                toDate = sp.realParse(commentTo, new ParsePosition(0));
                if (fromDate == null && commentFrom.equals("*")) fromDate = from;
                if (toDate == null && commentTo.equals("*")) toDate = to;
                if (fromDate == null || toDate == null) {
                  if (fromDate == null) {
                    msg = "Invalid date! " + commentFrom + "\n";
                    parent.append(msg);
                  }
                  if (toDate == null) {
                    msg = "Invalid date! " + commentTo + "\n";
                    parent.append(msg);
                  }
                  writeInt(-1);
                  out.flush();
                  continue;
                }
                if (toDate.before(fromDate)) {
                  msg = "Invalid date! <FROM> > <TO>\n";
                  parent.append(msg);
                  writeInt(-1);
                  out.flush();
                  continue;
                }
                // The two arrays are paired by index. A length mismatch gets -1, and if either is
                // null the count 0 is sent.
                String[] commentDates = sp.getCommentDate(fromDate, toDate);
                String[] comments = sp.getComments(fromDate, toDate);
                if (commentDates != null && comments != null) {
                  if (commentDates.length != comments.length) {
                    msg = "Something is wrong with comment settings!\n";
                    parent.append(msg);
                    writeInt(-1);
                    out.flush();
                    continue;
                  }
                  writeInt(comments.length);
                  for (int i = 0; i < comments.length; i++) {
                    writeStr(commentDates[i] + EOL);
                    writeStr(comments[i] + EOL);
                  }
                } else writeInt(0);
              } else if (token.equals("ISFILTERED")) {
                // Exactly one channel name is accepted. The reply is a single boolean byte, false
                // for an unknown channel or a wrong token count.
                if (st.countTokens() == 1) {
                  String channelName = st.nextToken();
                  if (sp.containsChannel(channelName)) {
                    out.writeBoolean(sp.isFilteredData(channelName));
                  } else {
                    msg = "Invalid command! " + line + ":" + channelName + "\n";
                    parent.append(msg);
                    out.writeBoolean(false);
                  }
                } else {
                  msg = "Invalid command: " + line + "\n";
                  parent.append(msg);
                  out.writeBoolean(false);
                }
              } else if (token.equals("RANGEVALUE")) {
                // The reply is one float: the HIGH or LOW limit of a filtered channel. Unfiltered
                // channels, unknown names, a bad range word and wrong token counts all give NaN.
                if (st.countTokens() == 2) {
                  String channelName = st.nextToken();
                  String range = st.nextToken();
                  if (sp.containsChannel(channelName)) {
                    if (sp.isFilteredData(channelName)) {
                      if (range.equals("HIGH")) writeFloat(sp.getMaxRange(channelName));
                      else if (range.equals("LOW")) writeFloat(sp.getMinRange(channelName));
                      else {
                        msg = "Invalid command! " + line + ":" + range + "\n";
                        parent.append(msg);
                        writeFloat(Float.NaN);
                      }
                    } else writeFloat(Float.NaN);
                  } else {
                    msg = "Invalid command! " + line + ":" + channelName + "\n";
                    parent.append(msg);
                    writeFloat(Float.NaN);
                  }
                } else {
                  msg = "Invalid command: " + line + "\n";
                  parent.append(msg);
                  writeFloat(Float.NaN);
                }
              } else if (token.equals("DBPATH")) {
                if (st.countTokens() == 1) {
                  token = st.nextToken();
                  // A single name must be one of the parent's databases and gets 1 plus its
                  // absolute path. "*" sends the count and every path.
                  if (!token.equals("*")) {
                    names = parent.getNameList();
                    boolean exist = false;
                    for (int i = 0; i < names.length; i++) if (names[i].equals(token)) { exist = true; break; }
                    if (exist) {
                      writeInt(1);
                      writeStr(parent.getAbsolutePath(token) + EOL);
                    } else {
                      msg = "Invalid command! " + line + ":" + token + "\n";
                      parent.append(msg);
                      writeInt(-1);
                    }
                  } else {
                    // This branch writes -1 through out.writeInt, which is always big-endian,
                    // unlike the other replies.
                    String[] paths = parent.getAbsolutePath();
                    writeInt(paths.length);
                    for (int i = 0; i < paths.length; i++) writeStr(paths[i] + EOL);
                  }
                } else {
                  msg = "Invalid command: " + line + "\n";
                  parent.append(msg);
                  out.writeInt(-1);
                }
              }
            } else {
              msg = "Invalid command! " + line + ":" + token + "\n";
              parent.append(msg);
              writeInt(-1);
            }
          } else if (token.equals("SET")) {
            token = st.nextToken();
            
            if( token.equals("PROPERTY") ) {
              // SET PROPERTY endian encoding. The 0 acknowledgement is already written with the
              // new ENDIAN.
              if(st.countTokens() == 2) {
                ENDIAN = st.nextToken();
                ENCODE = st.nextToken();
                writeInt(0);
              } else {
                msg = "Invalid command! " + line + ":" + st.countTokens() + " properties\n";
                parent.append(msg);
                writeInt(-1);
              }
            } else if( token.equals("DB") ) {
              // SET DB only accepts a name from the parent's list. It then reloads the properties
              // and the database object for that name.
              if(st.hasMoreTokens()) dbName = st.nextToken();
              else {
                msg = "Invalid command! " + line + ": NO NAME\n";
                parent.append(msg);
                writeInt(-1);
                out.flush();
                continue;
              }
              //check whether the name is exist or not
              names = parent.getNameList();
              boolean exist = false;
              for(int i=0; i<names.length; i++) if(names[i].equals(dbName)) { exist = true; break; }
              if(exist) {
                currentDB = dbName;
                setProperty(dbName);
                writeInt(0);
              } else {
                msg = "Invalid command! " + line + ":" + dbName + "\n";
                parent.append(msg);
                writeInt(-1);
              }
            } else if( token.equals("CHANNEL") ) {
              if(st.countTokens() < 2) {
                msg = "Invalid command! " + line + ": NO NAME\n";
                parent.append(msg);
                writeInt(-1);
                out.flush();
                continue;
              }
              // Both the tag and the description have %20 decoded. The single | evaluates both
              // checks, so the tag must be new to the database object and accepted by validateTag.
              tag = replace(st.nextToken(), "%20", " ");
              desc = replace(st.nextToken(), "%20", " ");
              //check whether the same name is exist or not
              if(  pldb.existsTag(tag) | !sp.validateTag(tag)  ) {
                msg = "Invalid command! " + line + ":" + tag + "\n";
                parent.append(msg);
                writeInt(-1);
              } else {
                // After the tag is created and update is called, the properties are reloaded so
                // that later channel lookups see the new tag.
                try {
                  pldb.createTag(tag, desc);
                  pldb.update();
                  writeInt(0);
                  setProperty(currentDB);
                } catch(DBException ex) {
                  msg = ex.getMessage() + "\n";
                  parent.append(msg);
                  writeInt(-1);
                }
              }
            } else if( token.equals("DATA") || token.equals("BINDATA") || token.equals("BLOCKBINDATA")) {
              // Forms: SET DATA tag mode date n v1..vn, SET BINDATA tag mode date n followed by
              // n*4 bytes, and SET BLOCKBINDATA k tag1..tagk mode date n followed by k*n*4 bytes.
              if(!(parent.getValue(currentDB))) throw new FileFormatException("Invalid default.inf! " + line);
              from = sp.getInitialDate();
              finalDate = null;
              realDate = null;
              sensor = "";
              boolean valid = false;
              values = null;
              commands = null;
              //pick up the 1st token
              if (token.equals("DATA") || token.equals("BINDATA")) {
                // The tag must name an existing channel. Otherwise the request is still parsed,
                // but it fails afterwards with an invalid tag name message.
                sensor = st.nextToken();
                valid = sp.containsChannel(sensor);
              } else if(token.equals("BLOCKBINDATA")) {
                int nTags = 0;
                msg = st.nextToken();
                try {
                  nTags = Integer.parseInt(msg);
                } catch(NumberFormatException nfe) {
                  msg = "Invalid tag count! " + line + ":" + msg + "\n";
                  parent.append(msg);
                  writeInt(-1);
                  out.flush();
                  continue;
                }
                if(nTags == 0) {
                  msg = "Invalid tag count! " + line + ":" + msg + "\n";
                  parent.append(msg);
                  writeInt(-1);
                  out.flush();
                  continue;
                } else {
                  commands = new String[nTags];
                  //read sensor names
                  for(int index=0; index<nTags; index++) {
                    commands[index] = st.nextToken();
                    // Validation stops at the first unknown tag, and valid keeps the result for
                    // that tag.
                    if(!(valid = sp.containsChannel(commands[index]))) break;
                  }
                }
              }
              //mode name
              mode = st.nextToken();
              // Writes always target layer 0, using its sampling time and capacity.
              int layer = 0;
              int sampling = sp.getSamplingTime(layer);
              dataSize = sp.getDataSize(layer); //default data size
              
              boolean ok = true;
              String error = "";
              _date = "";
              size = "";
              int skip = 0;
              if (!valid) {
                ok = false;
                error = "Invalid tag name! " + line + ":" + sensor + "\n";
              } else {
                // The start date and count are read only when the tags are valid. A count of zero
                // or a non-number marks the request as failed.
                _date = st.nextToken();
                realDate = sp.fakeParse(_date, new ParsePosition(0));
                size = st.nextToken();
                try {
                  bufferSize = Integer.parseInt(size);
                } catch (NumberFormatException nfe) {
                  ok = false;
                  error = "Invalid data count! " + line + ":" + size + "\n";
                }
                if (ok) {
                  if( bufferSize == 0 ) {
                    ok = false;
                    error = "Invalid data count! " + line + ":" + size + "\n";
                  } else {
                    // Dates are compared after truncation to this scale, as in the GET checks.
                    int baseScale = sp.getBaseScale(sampling);
                    if (realDate != null) {
                      if (from == null) {
                        // When the database has no first date yet, the count is only capped at the
                        // layer capacity and a warning is appended. No clipping by date is done.
                        if (bufferSize > dataSize) {
                          bufferSize = dataSize;
                          parent.append("Warning! Data count exceeds total data size.\n");
                        }
                      } else {
                        // finalDate is the last slot the capacity allows, (dataSize-1) periods
                        // after the first date. toDate is the date of the last written value. Six
                        // values at 10 s sampling end 50 s after the start.
                        finalDate = new Date(from.getTime() + ((long)sampling * (dataSize - 1) * 1000L));
                        toDate = new Date(realDate.getTime() 
                                        + (long)sampling * (bufferSize-1)*1000L);
                        
                        // A block that ends before the first date, or starts after the last slot,
                        // is refused.
                        if (toDate.getTime() / baseScale * baseScale < from.getTime() / baseScale * baseScale) {
                          ok = false;
                          error = "Invalid date in data writing! <INIT> > <TO>\n";
                        } else if (realDate.getTime() / baseScale * baseScale > finalDate.getTime() / baseScale * baseScale) {
                          ok = false;
                          error = "Invalid date in data writing! <FROM> > <FINAL>\n";
                        } else {
                          // Both ends are rounded onto the sampling grid, and the end is capped at
                          // the last slot.
                          _roundedDate = sp.getRoundedDate(from, realDate, sampling);
                          _flooredDate = sp.getRoundedDate(from, toDate, sampling);
                          if (_flooredDate.getTime() / baseScale * baseScale > finalDate.getTime() / baseScale * baseScale) _flooredDate = finalDate; 
                          // When the block starts before the first date, skip counts the sampling
                          // periods between the rounded start and the first date. Those leading
                          // values are dropped, and the start moves to the first date.
                          if (_roundedDate.getTime() / baseScale * baseScale < from.getTime() / baseScale * baseScale) {
                            skip = sp.getFlooredCount(_roundedDate, from, sampling);
                            _roundedDate = from;
                          }
                          _date = sp.fakeFormat(_roundedDate);
                          // _date becomes the adjusted start, and the count becomes the number of
                          // grid samples from it to the adjusted end.
                          bufferSize = sp.getFlooredCount(_roundedDate, _flooredDate, sampling) + 1;
                        }
                      }
                    } else {
                      ok = false;
                      error = "Invalid date! " + _date + "\n";
                    }
                  }
                }
              }

              // A failed request has its count forced to 0, so no values are parsed. The error
              // reply is sent after the payload step below.
              if(!ok) {
                size = "0";
                bufferSize = 0;
              } 
              
              // One row per tag. The row length is the count after clipping.
              int databasen = 1;
              if(token.equals("BLOCKBINDATA")) databasen = commands.length;
              values = new float[databasen][bufferSize];

              if (token.equals("DATA")) {
                //reading normal data from channel
                for(int i=0; i<skip; i++) st.nextToken();
                // The dropped leading values are consumed first. Enough text values must remain
                // for the clipped count, otherwise -1 is sent.
                if (bufferSize > st.countTokens()) {
                  msg = "Data size mismatch! " + bufferSize + ":"+ st.countTokens() + "\n";
                  parent.append(msg);
                  writeInt(-1);
                  out.flush();
                  continue;
                }
                for (int i = 0; i < bufferSize; i++)
                  values [0][i] = Float.parseFloat(st.nextToken());
              } else if (token.equals("BINDATA") || token.equals("BLOCKBINDATA")) {
                // The payload length is the count given on the command line, not the clipped one,
                // times four bytes, times the tag count. The returned value is divided by four so
                // it can be compared in floats.
                int n = in.readByte(Integer.parseInt(size) * 4 * databasen);
                n /= 4;
                byte[] byt = in.getMsgInByteArray();
                // Fewer floats than needed gets -1. More than needed only appends a warning, and
                // the extra floats are not decoded.
                if (bufferSize*databasen > n) {
                  msg = "Data size mismatch! " + bufferSize + ":" + n + "\n";
                  parent.append(msg);
                  writeInt(-1);
                  out.flush();
                  continue;
                }
                // This warning holds whenever clipping shortened the block or the stream delivered
                // more than the clipped count.
                if(ok && bufferSize*databasen != n) {
                  msg = "Warning! Total data count exceeds total data size.\n"; 
                  parent.append(msg);
                }
                for( int k=0; k<databasen; k++ ) {
                  int col = 0;
                  // Each tag owns size*4 bytes of the payload, and the first skip floats of each
                  // block are not decoded. With size 10, skip 3 and tag 1, i runs from 52 to 80,
                  // giving 7 values in columns 0 to 6.
                  int i = (Integer.parseInt(size)*k + skip) * 4;
                  for (; i < Integer.parseInt(size)*(k+1)*4; ) {
                    // Big-endian bytes 3F 80 00 00 decode to 1.0f. Little-endian mode expects 00
                    // 00 80 3F for the same value.
                    if(ENDIAN.equals("BIG")) {
                      values[k][col] = 
                        Float.intBitsToFloat((0xff & (int) byt[i++]) << 24 |
                                             (0xff & (int) byt[i++]) << 16 |
                                             (0xff & (int) byt[i++]) << 8 |
                                             (0xff & (int) byt[i++]) );
                    } else {//Litle endian
                      values[k][col] =
                        Float.intBitsToFloat((0xff & (int) byt[i++]) << 0 |
                                             (0xff & (int) byt[i++]) << 8 |
                                             (0xff & (int) byt[i++]) << 16 |
                                             (0xff & (int) byt[i++]) << 24 );
                    }
                    col++;
                  }
                }
              }

              // Every earlier validation failure is reported here, after the text tokens or binary
              // bytes have been read.
              if (!ok) {
                msg = error;
                parent.append(msg);
                writeInt(-1);
                out.flush();
                continue;
              }

              // Only the NORMAL mode writes. WriteDataToDB2 is made silent, and its first-write
              // start-date confirmation is turned off.
              if (mode.equals("NORMAL")) {
                WriteDataToDB2 writeData = new WriteDataToDB2();
                writeData.setConfirmStartDateWhenFirstDataWriting(false);
                writeData.setSilentMode(true);
                writeData.setDataBase(parent.getLocationFileName(currentDB));
                // The start date is passed with "-" replaced by a space, together with its
                // milliseconds. If it is refused, -1 is sent and nothing is written.
                if(!writeData.setWriteStartDate(replace(_date, "-", " "), sp.getMilliSec(_date))) {
                  msg = "Invalid date! " + _date  + "\n";
                  parent.append(msg);
                  writeInt(-1);
                  out.flush();
                  continue;
                }
                // Each row is written under its own tag, with %20 decoded. A failing tag sends -1,
                // and the loop goes on to the remaining tags.
                for( int k=0; k<databasen; k++ ) {
                  if(token.equals("BLOCKBINDATA")) sensor = commands[k];
                  sensor = replace(sensor, "%20", " ");
                  if(!writeData.addData(values[k], sensor)) {
                    msg = "Something is wrong with data writing";
                    parent.append(msg);
                    writeInt(-1);
                    out.flush();
                  }
                }
                //write the number of written record.
                writeInt(bufferSize * databasen);
              } else {
                msg = "Invalid command! " + line + ":" + mode + "\n";
                parent.append(msg);
                writeInt( -1);
              }
              values = null;
            } else {
              msg = "Invalid command! " + line + ":" + token + "\n";
              parent.append(msg);
              writeInt(-1);
            }
          } else if (token.equals("LOGIN")) {
            // Token : LOGIN
            // Token 1 : username
            // Token 2 : password
            if(st.countTokens() == 2) {
              // LOGIN user password asks the parent to check the pair. On success the session is
              // marked logged in, the client address is added to the parent's list, and 0 is sent.
              String username = st.nextToken();
              String password = st.nextToken();
              if(parent.login(username, password)) {
                isLoggedIn = true;
                parent.addLoginIP(socket.getInetAddress().getHostAddress());
                writeInt(0);
              } else {
                msg = "LOGIN FAILURE\n";
                parent.append(msg);
                writeInt( -1);
              }
            } else {
              // LOGIN STATUS sends 1 when this session is logged in and 0 otherwise. Any other
              // single word, or a different token count, gets -1.
              if(st.countTokens() == 1) {
                token = st.nextToken();
                if(token.equals("STATUS")) {
                  if(isLoggedIn) writeInt(1);
                  else writeInt(0);
                } else {
                  msg = "LOGIN FAILURE\n";
                  parent.append(msg);
                  writeInt( -1);                      
                }
              } else {
                msg = "LOGIN FAILURE\n";
                parent.append(msg);
                writeInt( -1);                    
              }
            }
          } else if (token.equals("LOGOUT")) {
            // Token: LOGOUT
            isLoggedIn = false;
            // Clears the flag and removes the client address from the parent's list. After this
            // only LOGIN and end are served, unless the parent still grants access.
            parent.removeIP(socket.getInetAddress().getHostAddress());
            writeInt(0);
          } else if (token.equals("CREATE")) {
            // Token: CREATE
            // Token: 1st version -> DATABASE
            token = st.nextToken();
            if (token.equals("DATABASE")) {
              // CREATE DATABASE drive name sampling unit term type, optionally followed by a layer
              // count and that many magnifications. Each check has its own reply code, and 0 means
              // the database was created.
              if (st.countTokens() >= 5) {//No layer information is now required
                _drive = st.nextToken();
                dbName = st.nextToken();
                _samplingTime = st.nextToken();
                _unit = st.nextToken();
                _term = st.nextToken();
                _type = st.nextToken();
                // The drive token must be a prefix of a writable file-system root. Otherwise 100
                // is sent.
                files = java.io.File.listRoots();
                int dbx = -1;
                for(int k=0; k<files.length; k++) {
                  if(files[k].getPath().startsWith(_drive) && files[k].canWrite()) { dbx = k; break; }
                }
                if(dbx == -1) {
                  msg = "Confirm the proper drive is selected! " + line + ":" + _drive + "\n";
                  parent.append(msg);
                  writeInt(100);
                } else {
                  // An existing database name also gives 100, and so does an existing database
                  // path further down.
                  names = parent.getNameList();
                  boolean check = false;
                  for(int j=0; j<names.length; j++) if(names[j].equals(dbName)) { check = true; break; } 
                  if(check) {
                    msg = "Same databse already exists! " + line + ":" + dbName + "\n";
                    parent.append(msg);
                    writeInt(100);
                  } else {
                    // A sampling time that is not a number sends 300, and a term that is not a
                    // number sends 400.
                    int m = 0;
                    int n = 0;
                    try {
                      m = Integer.parseInt( _samplingTime );
                    } catch (NumberFormatException nfe) {
                      msg = "Invalid sampling time! " + line + ":" + _samplingTime + "\n";
                      parent.append(msg);
                      writeInt(300);
                      break command;
                    }
                    try {
                      n = Integer.parseInt( _term );
                    } catch (NumberFormatException nfe) {
                      msg = "Invalid database term! " + line + ":" + _term + "\n";
                      parent.append(msg);
                      writeInt(400);
                      break command;
                    }
                    
                    // The same database object is reused for creation, so it is cleared of the
                    // current database's items first.
                    pldb.clearAllItems();
                    
                    // The unit must be SEC or MILLI_SEC, and it also sets the base time. The term
                    // is counted in the unit named by type: DAY, HOUR, MIN or SEC.
                    if(_unit.equals("SEC") || _unit.equals("MILLI_SEC")) {
                      pldb.setDBPath(_drive, dbName);
                      pldb.setSamplingTime(m);
                      if(new File(pldb.getDBPath()).exists()) {
                        msg = "Same file already exists! " + line + ":" + pldb.getDBPath() + "\n";
                        parent.append(msg);
                        writeInt(100);
                      } else {
                        //set up the database term
                        if(_type.equals("DAY")) pldb.setTermInDay(n);
                        else if(_type.equals("HOUR")) pldb.setTermInHour(n);
                        else if(_type.equals("MIN")) pldb.setTermInMin(n);
                        else if(_type.equals("SEC")) pldb.setTermInSec(n);
                        else {
                          msg = "Invalid type! " + line + ":" + _type + "\n";
                          parent.append(msg);
                          writeInt(999);
                          break command;
                        }
                        //base time unit: 0 = seconds, 1 = milliseconds
                        if(_unit.equals("SEC")) pldb.setBaseTime(0);
                        if(_unit.equals("MILLI_SEC")) pldb.setBaseTime(1);
                        // Bounds checks on the stored settings: 301 for the sampling time, 401 for
                        // the term.
                        if(!pldb.checkTimeBounds()) {
                          msg = "Invalid sampling time! " + line + ":" + _samplingTime + "\n";
                          parent.append(msg);
                          writeInt(301);
                          break command;
                        }
                        if(!pldb.checkTermBounds()) {
                          msg = "Invalid database term! " + line + ":" + _term + "\n";
                          parent.append(msg);
                          writeInt(401);
                          break command;
                        }
                        // The optional layer count must be followed by exactly that many
                        // magnifications, otherwise 999 is sent. Each magnification must parse
                        // (501), be accepted (500) and pass its check (502).
                        if(st.hasMoreTokens()) {
                          token = st.nextToken();
                          n = 0;
                          try {
                            n = Integer.parseInt(token);
                          } catch(NumberFormatException nfe) {
                            msg = "Invalid layer count! " + line + ":" + token + "\n";
                            parent.append(msg);
                            writeInt(999);
                            break command;
                          }
                          pldb.setLayerCount(n);
                          if(st.countTokens() == n) {
                            m = 0;
                            for(int i=0; i<n; i++) {
                              token = st.nextToken();
                              try {
                                m = Integer.parseInt(token);
                              } catch(NumberFormatException nfe) {
                                msg = "Invalid magnification! " + line + ":" + token + "\n";
                                parent.append(msg);
                                writeInt(501);
                                break command;
                              }
                              if(!pldb.setMagnification(i, m)) {
                                msg = "Invalid magnification! " + line + ":" + token + "\n";
                                parent.append(msg);
                                writeInt(500);
                                break command;
                              }
                              if(!pldb.checkMagnification(m)) {
                                msg = "Invalid magnification! " + line + ":" + token + "\n";
                                parent.append(msg);
                                writeInt(502);
                                break command;
                              }
                            }
                          } else {
                            msg = "Invalid magnification count! " + line + ":" + st.countTokens() + " properties\n";
                            parent.append(msg);
                            writeInt(999);
                            break command;
                          }
                        }
                        // The database is created and its location file written. A DBException
                        // sends 999.
                        try{
                          pldb.create();
                          pldb.writePlsloc();
                        } catch(DBException ex) {
                          msg = "Something is wrong with database settings!\n";
                          parent.append(msg);
                          ex.printStackTrace();
                          writeInt(999);
                          break command;
                        }
                        // The parent is set up again before 0 is sent, so the new database can be
                        // used by later requests.
                        parent.setup();
                        writeInt(0);
                      }
                    } else {
                      msg = "Invalid unit! " + line + ":" + _unit + "\n";
                      parent.append(msg);
                      writeInt(999);
                    }
                  }
                }
              } else {
                msg = "Invalid command! " + line + ":" + st.countTokens() + " properties\n";
                parent.append(msg);
                writeInt(999);
              }
            } else {
              msg = "Invalid command! " + line + ":" + token + "\n";
              parent.append(msg);
              writeInt(-1);
            }
          } else if(!token.toLowerCase().equals("end")) {
            // Only "end", in any case, gets no reply. The loop condition then ends the session.
            msg = "Invalid command! " + line + ":" + token + "\n";
            parent.append(msg);
            writeInt(-1);
          } 
        } else {
          // Sent when the command is not LOGIN or end and neither the login flag nor the parent's
          // access list allows this client.
          msg = "LOGIN FAILURE\n";
          parent.append(msg);
          writeInt(-1);
        }
        // A single flush per pass pushes the whole reply, however many writes built it.
        out.flush();
        t2 = new Date().getTime();
      } while(!line.toLowerCase().equals("end"));
    } catch(SocketException se) {
      // Each handler below removes the client address from the parent's list. The socket and
      // stream cleanup after the try runs in every one of these cases.
      msg = se.toString() + "\n";
      parent.append(msg);
      parent.removeIP(socket.getInetAddress().getHostAddress());
      D.b(se.toString());
    } catch (IOException ioe) {
      parent.removeIP(socket.getInetAddress().getHostAddress());
      D.b(ioe.toString());
    } catch (NoSuchElementException nsee) {
      msg = nsee.toString() + "\n";
      parent.append(msg);
      parent.removeIP(socket.getInetAddress().getHostAddress());
      D.b(nsee.toString());
    } catch(NumberFormatException nfe) {
      msg = nfe.toString() + "\n";
      parent.append(msg);
      parent.removeIP(socket.getInetAddress().getHostAddress());
      D.b(nfe.toString());
    } catch(NullPointerException ne) {
      msg = ne.toString() + "\n";
      parent.append(msg);
      parent.removeIP(socket.getInetAddress().getHostAddress());
      D.b(ne.toString());
    }

    // Each close has its own try, so a failure closing one resource does not stop the others from
    // being closed.
    try {
      out.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    try {
      in.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    try {
      socket.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    // The thread leaves the parent's list, then the pooled remote connections are closed and the
    // database object is dropped.
    parent.removeThread(this);
    closeAllEntry();
    pldb = null;
  }
 
  //==============================================
  public void writeInt(int msg) throws IOException {
    // Converts the int to four bytes in the order set by ENDIAN. 258 is sent as 00 00 01 02 in BIG
    // and 02 01 00 00 in LITTLE. Any other ENDIAN leaves the buffer zeroed.
    int a = msg;
    byte[] buf = new byte[4];
    if(ENDIAN.equals("BIG")) {
      buf[0] = (byte) (0xff & a >> 24);
      buf[1] = (byte) (0xff & a >> 16);
      buf[2] = (byte) (0xff & a >> 8);
      buf[3] = (byte) (0xff & a);
    }
    else if(ENDIAN.equals("LITTLE")) {
      buf[3] = (byte) (0xff & a >> 24);
      buf[2] = (byte) (0xff & a >> 16);
      buf[1] = (byte) (0xff & a >> 8);
      buf[0] = (byte) (0xff & a);
    }
    // The four bytes go through the buffered out, so the value reaches the client only at the next
    // flush.
    out.write(buf, 0, buf.length);
  }
    
  public void writeFloat(float msg) throws IOException {
    byte[] buf = new byte[4];
    // The float's IEEE 754 bit pattern is split like an int. 1.0f has bits 3F800000, sent as 3F 80
    // 00 00 in BIG.
    int dbit = Float.floatToIntBits(msg);
    if(ENDIAN.equals("BIG")) {
      buf[0] = (byte) (0xff & dbit >> 24);
      buf[1] = (byte) (0xff & dbit >> 16);
      buf[2] = (byte) (0xff & dbit >> 8);
      buf[3] = (byte) (0xff & dbit);
    }
    else if(ENDIAN.equals("LITTLE")) {
      buf[3] = (byte) (0xff & dbit >> 24);
      buf[2] = (byte) (0xff & dbit >> 16);
      buf[1] = (byte) (0xff & dbit >> 8);
      buf[0] = (byte) (0xff & dbit);
    }
    out.write(buf, 0, buf.length);
  }
  
  public void writeStr(String msg) throws IOException {
    //default mode
    if (ENCODE.equals("DEFAULT")) out.writeUTF(msg);
    //different encoding mode
    else {
      // With a named charset the bytes are sent with no length prefix, so text replies are
      // delimited only by the EOL appended to them. An unknown charset name throws
      // UnsupportedEncodingException, which ends the session.
      byte[] msg2byte = msg.getBytes(ENCODE);
      out.write(msg2byte, 0, msg2byte.length);
    }
  }
  
  public void errorTreatment(Exception e) {
    // Reports the exception to the parent and removes the thread from it. It then writes
    // Integer.MIN_VALUE big-endian as a final marker and closes the streams and the socket,
    // ignoring close errors.
    e.printStackTrace();
    parent.append(e.toString() + "\n");
    parent.removeThread(this);
    try {
      out.writeInt(Integer.MIN_VALUE);
      out.close();
      in.close();
      socket.close();
    } catch (IOException e2) {
    }
  }

  public void pipeStream(InputStream istrm, OutputStream ostrm) throws IOException {
    // Makes one read of as many bytes as available() reports at that moment. When that is 0,
    // nothing is copied.
    byte[] byteArray = new byte[istrm.available() ];
    istrm.read(byteArray, 0, byteArray.length);
    ostrm.write(byteArray, 0, byteArray.length);
  }

  public FileInputStream getInputStream(String filename) throws FileNotFoundException {
    // The caller owns the returned stream.
    return new FileInputStream(filename);
  }

  public long filter(Date date, int sampling) {
    // Index of the sampling period that contains the date. 125000 ms at 60 s sampling gives 2.
    return date.getTime() / (sampling * 1000L);
  }

  public long addfilter(Date date, int sampling) {
    // The period index plus one, 3 for 125000 ms at 60 s sampling. Used to test whether a date
    // lies within one period of the last date.
    return date.getTime() / (sampling * 1000L) + 1L;
  }

  public long delfilter(Date date, int sampling) {
    // The period index minus one, 1 for 125000 ms at 60 s sampling. It is also printed to standard
    // output.
    System.out.println("count:\t" +(date.getTime() /(sampling* 1000L)-1L));
    return date.getTime() / (sampling * 1000L) - 1L;
  }

  public static void sendFileContent(OutputStream out,String fullName)throws IOException{
    // Sends the whole file from offset 0.
    sendFileContent(out, fullName, 0, -1);
  }

  public static void sendFileContent(OutputStream out,String fullName, int offset, int length)throws IOException{
    // A length of -1 means "from the offset to the end of the file". A path that does not exist,
    // or is a directory, throws FileNotFoundException before anything is written.
    if (length == -1) {
      File f = new File(fullName);
      if(!f.exists() || f.isDirectory()) throw new FileNotFoundException(fullName);
      length = (int)f.length() - offset;
    }
    
    InputStream is = new FileInputStream(fullName);
    // skip may skip fewer bytes than asked, so it is repeated until the offset is used up.
    while ( offset > 0 ) {
      offset -= is.skip(offset);
    }

    // The file is copied in blocks of BLKSZ bytes. A 2500-byte file is read as 1024, 1024 and 452
    // bytes. The block buffer comes from MemoryPool and is handed back after the copy.
    byte[] tempArray = MemoryPool.allocByteArray( BLKSZ );
    for ( int iCurr = 0; iCurr < length;) {
      int nBytes = BLKSZ;
      if ( nBytes > length - iCurr ) {
        nBytes = length - iCurr;
      }
      int read = is.read( tempArray, 0, nBytes );
      // End of file stops the copy early, so a length beyond the file's end sends only the bytes
      // that exist.
      if( read == -1 ) break;
      iCurr = iCurr+read;
      out.write( tempArray, 0, read );
    }
    is.close();
    MemoryPool.freeByteArray( tempArray );
  }

  // replace string
  protected static String replace( String str, String oldStr, String newStr ) {
    int idx;
    // Replaces every occurrence, searching again from the start after each one.
    // replace("a%20b%20c", "%20", " ") gives "a b c".
    final int oldLen = oldStr.length();
    while( (idx=str.indexOf(oldStr))!=-1 ) {
      str = str.substring(0,idx) + newStr + str.substring(idx+oldLen);
    }
    return str;
  }

  // Consruct sp DTO
  protected void setProperty(String currentDB) throws IOException {
    // The parameter hides the field of the same name, so currentDB itself is not changed here. The
    // path gets a trailing separator so that it can be joined with the trend and GUI file names.
    String filename0 = parent.getAbsolutePath(currentDB); //Absolute path must be returned
    if (!filename0.endsWith(File.separator)) filename0 += File.separator;
    String filename1 = filename0 + parent.getTrendInformation(currentDB);
    String filename2 = filename0 + parent.getGuiInformation(currentDB);
    // A new ServerProperty is built on every call, and it replaces the one used by every later
    // command.
    sp = new ServerProperty(filename0, filename1, filename2);

    //filename0 must represent a directory
    try {
      // The database object is loaded from the directory. A DBException is only reported, so the
      // properties switch even if that load fails.
      pldb.load(filename0);
    } catch(DBException ex) {
      parent.append("Something is wrong with database settings!\n");
      ex.printStackTrace();
    }
  }
  
  void setEnableLogin(boolean value) {
    // true means a login is required, so the session starts logged out. false marks the session as
    // already logged in.
    isLoggedIn = !value;
  }
  
  //set database checker(for database integrator)
  void checkIntegratedDBTime( String dbName0, String dbName1 ) throws IOException {
    // The last date of dbName1 is read first. Then dbName0 is loaded, so its properties are left
    // active when the update runs.
    setProperty(dbName1);
    //get the true date time of dataset
    Date date0 = sp.getLastDate();
    D.b("local date:" + date0);
    // The update compares against dbName0's own last date and rewrites its last-date file only
    // when dbName1's date is later.
    setProperty(dbName0);
    //update the time if necessary
    updateDBTime(date0, new File(sp.lastDatefilename));
  }
  
  void checkIntegratedDBTime(String dbName) throws IOException {
    Date maxDate = null, localDate = null;
    // Remote last dates come back as text in this pattern. Parsing with a ParsePosition stops
    // after the pattern, so a trailing EOL in the reply does no harm.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss");
    map = (HashMap)parent.getElementMap();
    mainItr = map.keySet().iterator();
    while(mainItr.hasNext()) {
      iDBName = mainItr.next().toString();
      if(dbName.equals(iDBName)) {
        sub = (HashMap)map.get(iDBName);
        subItr = sub.keySet().iterator();
        while(subItr.hasNext()) {
          rDBName = subItr.next().toString();
          list = (ArrayList)sub.get(rDBName);
          // Remote references are asked over the pool. Local references are loaded with
          // setProperty, which replaces the active properties each time.
          if(!((String)list.get(0)).equals("127.0.0.1")) {
            String host = (String) list.get(0);
            int port = Integer.parseInt((String) list.get(1));
            remote = pool.getSocket(host, port);
            iStrm = pool.getInputStream(host, port);
            oStrm = pool.getOutputStream(host, port);
            // The request reuses this server's own protocol. The reply is a status int followed by
            // the date string, so both must be read in that order.
            String msg = "GET INFO DATE LAST" + EOL;
            oStrm.write( msg.getBytes() );
            oStrm.flush();
            //confirm & skip the result
            iStrm.readInt();
            // readUTF expects a length-prefixed string, which matches a remote server using the
            // DEFAULT encoding.
            localDate = sdf.parse(iStrm.readUTF(), new ParsePosition(0) );
            D.b( "new date:" + localDate );
          } else {
            setProperty(rDBName);
            localDate = sp.getLastDate();
            D.b( "new date:" + localDate );
          }
          // The latest date over all references is kept.
          if(maxDate == null || localDate.after(maxDate)) maxDate = localDate;
        }
        D.b("current db : " + currentDB);
        D.b("latest date: " + maxDate);
        // The update uses the properties active at this point, which belong to whichever database
        // setProperty loaded last in the loop above.
        updateDBTime(maxDate, new File(sp.lastDatefilename));
      }
    }
  }

  void checkIntegratedDBTime( String module, String dbName1, DataInputStream istrm, DataOutputStream ostrm  ) throws IOException {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss");
    String msg = "SET DB " + dbName1 + EOL;
    ostrm.write( msg.getBytes() );
    ostrm.flush();
    // The remote server is first switched to dbName1. Only when that returns 0 is its last date
    // read.
    Date date0 = null;
    //skip the result
    if( istrm.readInt() == 0 ) {
      msg = "GET INFO DATE LAST" + EOL;
      ostrm.write( msg.getBytes() );
      ostrm.flush();
      //confirm & skip the result
      istrm.readInt();
      date0 = sdf.parse( istrm.readUTF(), new ParsePosition(0) );
      D.b( "new date:" + date0 );
    }
    D.b( "current db : " + currentDB );
    D.b( "integrated : " + module );
    // The local properties switch to module before the update, so its last-date file is the one
    // compared and rewritten.
    setProperty(module);
    //update time of the merged database
    updateDBTime(date0, new File(sp.lastDatefilename));
  }
  
  void updateDBTime(Date date, File lastDateFile) throws IOException {
    // The file is rewritten only when the given date is later than the one stored. Equal or
    // earlier dates leave it as it is.
    Date date1 = sp.getLastDate();
    if(date.after(date1)) {
      FileOutputStream fout = new FileOutputStream(lastDateFile);
      GregorianCalendar gc = new GregorianCalendar();
      gc.setTime(date);
      // The file holds eight 4-byte little-endian ints: year, month, day, hour, minute, second,
      // layer-0 sampling time and default buffer size. Calendar.MONTH counts from 0, so one is
      // added.
      fout.write(getLEByte(gc.get(Calendar.YEAR)));
      fout.write(getLEByte(gc.get(Calendar.MONTH)+1));
      fout.write(getLEByte(gc.get(Calendar.DATE)));
      fout.write(getLEByte(gc.get(Calendar.HOUR_OF_DAY)));
      fout.write(getLEByte(gc.get(Calendar.MINUTE)));
      fout.write(getLEByte(gc.get(Calendar.SECOND)));
      // The calendar uses the default time zone, so the stored fields are local time of the
      // running process.
      int sc = sp.getSamplingTime( 0 );
      fout.write(getLEByte(sc));
      int trdSize = sp.getDefaultBufferSize();
      fout.write(getLEByte(trdSize));
      fout.close();
    }
  }
  
  public void closeAllEntry() {
    try {
      // Closes every pooled remote connection. A failure is reported to the parent and printed.
      pool.close();
    } catch (IOException e) {
      parent.append("Some error occured while closing socket!");
      e.printStackTrace();
    }
  }
  
  byte[] getLEByte(int bit) {
    // Least significant byte first. 258 becomes 02 01 00 00, matching the layout of the last-date
    // file.
    byte[] result = new byte[4];
    result[3] = (byte) (0xff & bit >> 24);
    result[2] = (byte) (0xff & bit >> 16);
    result[1] = (byte) (0xff & bit >> 8);
    result[0] = (byte) (0xff & bit);
    return result;
  }
}
