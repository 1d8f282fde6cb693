package agc.pleasure.server;

import agc.dbController.WriteDataToDB2;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.io.FileFormatException;
import com.lanlaren.apputil.net.URLInfo;
import com.lanlaren.apputil.util.MemoryPool;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class ServerConnection extends Thread {
  Socket socket;
  String defaultContent = "globaldb.lst";

  LineNumberReader in;
  DataOutputStream out;
  String filename;

  // interface parameter
  int bufferSize, startPos, dataSize;

  PleasureMultiServer parent;
  ServerProperty sp;
  LayeredDataConnection ldc = new LayeredDataConnection();
  String ENDIAN = "BIG";
  String ENCODE = "DEFAULT";
  String EOL = "\r\n";

  static final boolean debug = false;
  static final int BLKSZ = 1024;

  // *************************************************
  // Construct a handler for a client socket.
  // *************************************************
  @SuppressWarnings({ "deprecation", "resource" })
public ServerConnection(Socket socket, PleasureMultiServer parent) {
    this.parent = parent;
    this.socket = socket;
    parent.addThread(this);

    try {
      in = new LineNumberReader(new InputStreamReader(this.socket
          .getInputStream()));
      out = new DataOutputStream(new BufferedOutputStream(this.socket
          .getOutputStream()));
    } catch (IOException e) {
      e.printStackTrace();
      System.exit(0);
    }

  }

  // *************************************************
  // Read commands line by line and reply to each one
  // until the client sends "end".
  // *************************************************
  public void run() {

    try {
      String line;
      do {
        line = in.readLine();
        D.b(line);
        if (line == null) {
          break;
        }
        StringTokenizer st;

        if (line.startsWith("get") || line.startsWith("exists")) {
          st = new StringTokenizer(line, ",");
        } else {
          st = new StringTokenizer(line, " ");
        }
        long before = new java.util.Date().getTime();
        String command = st.nextToken();

        if (command.equals("getData")) {

          st.nextToken("\""); // skip "name"
          filename = st.nextToken();
          st.nextToken(" ,"); // skip tokens
          bufferSize = Integer.valueOf(st.nextToken()).intValue();
          startPos = Integer.valueOf(st.nextToken()).intValue();
          dataSize = Integer.valueOf(st.nextToken()).intValue();
          ldc.setMemoryBufferSize(bufferSize);
          ldc.setInitialPosition(startPos);
          ldc.setMaximumDataSize(dataSize);
          int ret = ldc.load(filename);

          boolean ismin = ldc.getByteFormat();
          byte[] buffer = ldc.getDataInByteFormat();

          ByteArrayOutputStream dbo = new ByteArrayOutputStream();
          DataOutputStream d = new DataOutputStream(dbo);

          d.writeInt(ret);
          d.writeBoolean(ismin);
          if (ldc.getByteLength() > 0) {
            d.writeInt(ldc.getByteLength());
            d.write(buffer, 0, ldc.getByteLength());
          } else {
            d.writeInt(0);
            d.write(buffer, 0, 0);
          }
          d.close();

          byte data[] = dbo.toByteArray();

          out.writeInt(dbo.size());
          out.write(data, 0, data.length);

        } else if (command.equals("getFile")) {
          filename = st.nextToken();
          pipeStream(getInputStream(filename), out);

        } else if (command.equals("GETFILE")) {
          // commands: GETFILE url
          // GETFILE url offset length
          int pos = 0;
          int len = -1;
          switch (st.countTokens()) {
          case 1:
            filename = st.nextToken();
            break;
          case 2: {
            filename = st.nextToken();
            String info = st.nextToken();
            if (info.equals("data=info")) {
              URLInfo ui = URLInfo.createFrom(filename);
              File bigEndian = new File("bigendian.flag");
              boolean endian = true;
              if (bigEndian.exists()) {
                endian = false;
              }
              ui.setLittleEndian(endian);
              D.b("Sending info:" + ui);
              out.write(0);
              out.flush();
              ui.save(out);
              out.flush();
              continue;
            } else {
              D.b("ServerConnection:invalid parameter " + info);
              out.write(1);
              out.flush();
              continue;
            }
          }
          case 3:
            filename = st.nextToken();
            pos = Integer.parseInt(st.nextToken());
            len = Integer.parseInt(st.nextToken());
            break;
          default:
            throw new IOException("Invalid command: " + line);
          }
          filename = replace(filename, "%20", " ");
          if (filename.equals("/")) {
            filename = defaultContent;
          }
          File file = new File(filename);
          if (!file.exists() || file.isDirectory()) {
            D.b("ServerConnection:File does not exist! " + filename);
            out.write(1);
            out.flush();
            continue;
          }
          out.write(0);
          out.flush();
          sendFileContent(out, filename, pos, len);
          out.flush();
          if (len == -1) {
            break;
          }
        } else if (command.equals("exists")) {
          filename = st.nextToken();
          File file = new File(filename);
          out.writeBoolean(file.exists());

        }

        else if (command.equals("GET")) {

          if (!parent.getValue()) {
            throw new FileFormatException("Invalid default.inf! " + line);
          }

          setProperty();

          String lookup = st.nextToken(" ");
          if (lookup.equals("USER.DIR")) {
            writeStr(System.getProperty("user.dir"));
          } else if (lookup.equals("GRLIST")) {
            String argument = st.nextToken();
            if (argument.equals("NAME")) {
              String[] name = sp.getGroupName();
              writeInt(name.length);
              for (int i = 0; i < name.length; i++) {
                name[i] = replace(name[i], " ", "%20");
                writeStr(name[i] + EOL);
              }
            } else {
              parent.append("Invalid command! " + line + ":" + argument
                  + "\n");
              writeInt(-1);
            }

          }

          else if (lookup.equals("CHLIST")) {
            String argument = st.nextToken();
            String argument2 = st.nextToken();
            String groupName = replace(argument, "%20", " ");

            if (argument2.equals("NAME")) {
              String[] name = sp.getChanName(groupName);
              if (name != null) {
                writeInt(name.length);
                for (int i = 0; i < name.length; i++) {
                  name[i] = replace(name[i], " ", "%20");
                  writeStr(name[i] + EOL);
                }
              } else {
                parent.append("Invalid group! " + line + ":" + groupName + "\n");
                writeInt(-1);
              }
            } else if (argument2.equals("DESC")) {
              String[] desc = sp.getChanDesc(groupName);
              if (desc != null) {
                writeInt(desc.length);
                for (int i = 0; i < desc.length; i++) {
                  writeStr(desc[i] + EOL);
                }
              } else {
                parent.append("Invalid group! " + line + ":" + groupName + "\n");
                writeInt(-1);
              }
            } else {
              parent.append("Invalid command! " + line + ":" + argument2 + "\n");
              writeInt(-1);
            }
          }

          else if (lookup.equals("DATA")) {

            Date dateInit = sp.getInitialDate();
            Date dateLast = sp.getLastDate();
            if (dateInit == null || dateLast == null) {
              parent.append("There is no data in your database!!\n");
              writeInt(-1);
              out.flush();
              continue;
            }
            Date date1, date2;
            date1 = date2 = null;

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss");
            String ch = st.nextToken();
            String cp = st.nextToken();
            int layer, baseperiod;
            layer = 0;
            baseperiod = sp.getBaseScale(sp.getSamplingTime(0));

            ch = replace(ch, "%20", " ");
            int sampleTime = 0;

            if (!cp.equals("NOW")) {

              String str = st.nextToken();
              if (str.equals("FREE")) {
                // caculate the layer of minimum trade-off
                // with trading off the number of actual data
                // returnning and the access time to a data base
                int tradeoff = 0;
                String date1s = st.nextToken();
                String date2s = st.nextToken();
                int correspondNumber = Integer.parseInt(st.nextToken());
                date1 = sdf.parse(date1s, new ParsePosition(0));
                date2 = sdf.parse(date2s, new ParsePosition(0));
                // support different end date expression
                if (date1 == null && date1s.equals("*")) {
                  date1 = dateInit;
                }
                if (date2 == null && date2s.equals("*")) {
                  date2 = dateLast;
                }
                if (date1 == null || date2 == null) {
                  if (date1 == null)
                    parent.append("Invalid date! " + date1s + "\n");
                  if (date2 == null)
                    parent.append("Invalid date! " + date2s + "\n");
                  writeInt(-1);
                  out.flush();
                  continue;
                } else if (date2.getTime() / baseperiod * baseperiod < date1
                    .getTime()
                    / baseperiod * baseperiod) {
                  parent.append("Invalid date! <FROM> > <TO>\n");
                  writeInt(-1);
                  out.flush();
                  continue;
                } else if (date2.getTime() / baseperiod * baseperiod < dateInit
                    .getTime()
                    / baseperiod * baseperiod) {
                  parent.append("Warning! <INIT> > <TO>\n");
                  writeInt(0);
                  out.flush();
                  continue;
                } else if (date1.getTime() / baseperiod * baseperiod > dateLast
                    .getTime()
                    / baseperiod * baseperiod) {
                  parent.append("Warning! <FROM> > <LAST>\n");
                  writeInt(0);
                  out.flush();
                  continue;
                } else {
                  if (date1.before(dateInit)) {
                    date1 = dateInit;
                  }
                  if (date2.after(dateLast)) {
                    date2 = dateLast;
                  }
                }

                // requested range, kept unchanged for every layer
                Date from, to;
                from = date1;
                to = date2;
                for (int i = 0, k = sp.countLayers(); i < k; ++i) {
                  int st1 = sp.getSamplingTime(i);
                  Date date1r, date2r;

                  if ((i > 0)
                      && (delfilter(from, st1) <= filter(dateInit, st1))) {
                    date1r = sp.getCeilingDate(dateInit, from, st1);
                  } else {
                    date1r = sp.getRoundedDate(dateInit, from, st1);
                  }

                  if ((i > 0)
                      && (addfilter(to, st1) >= filter(dateLast, st1))) {
                    date2r = sp.getFlooredDate(dateInit, to, st1);
                  } else {
                    date2r = sp.getRoundedDate(dateInit, to, st1);
                  }

                  int flooredCount = sp.getFlooredCount(date1r, date2r, st1) + 1;

                  // find the better one at each loop
                  if (i == 0) {
                    date1 = date1r;
                    date2 = date2r;
                    layer = i;
                    bufferSize = flooredCount;
                    dataSize = sp.getDataSize(i);
                    sampleTime = st1;
                    tradeoff = Math.abs(flooredCount - correspondNumber);
                  } else if (Math.abs(flooredCount - correspondNumber) < tradeoff) {
                    date1 = date1r;
                    date2 = date2r;
                    layer = i;
                    bufferSize = flooredCount;
                    dataSize = sp.getDataSize(i);
                    sampleTime = st1;
                    tradeoff = Math.abs(flooredCount - correspondNumber);
                  }
                }

                startPos = sp.getRoundedCount(dateInit, date1,
                    sampleTime);
              }

              else {
                try {
                  layer = Integer.parseInt(str); // if error exception occurs
                } catch (NumberFormatException e) {
                  parent.append("Invalid layer number! " + line + ":" + str
                      + "\n");
                  writeInt(-1);
                  out.flush();
                  continue;
                }

                if (layer >= sp.countLayers() || layer < 0) {
                  parent.append("Invalid layer number! " + line + ":" + layer
                      + "\n");
                  writeInt(-1);
                  out.flush();
                  continue;
                }

                sampleTime = sp.getSamplingTime(layer);
                dataSize = sp.getDataSize(layer);
                String date1s = st.nextToken();
                String date2s = st.nextToken();
                date1 = sdf.parse(date1s, new ParsePosition(0));
                date2 = sdf.parse(date2s, new ParsePosition(0));
                // support different end date expression
                if (date1 == null && date1s.equals("*")) {
                  date1 = dateInit;
                }
                if (date2 == null && date2s.equals("*")) {
                  date2 = dateLast;
                }

                if (!date1s.equals("FREE") && !date2s.equals("FREE")) {
                  if (date1 == null || date2 == null) {
                    if (date1 == null) {
                      parent.append("Invalid date! " + date1s + "\n");
                    }
                    if (date2 == null) {
                      parent.append("Invalid date! " + date2s + "\n");
                    }
                    writeInt(-1);
                    out.flush();
                    continue;
                  } else if (date2.getTime() / baseperiod * baseperiod < date1
                      .getTime()
                      / baseperiod * baseperiod) {
                    parent.append("Invalid date! <FROM> > <TO>\n");
                    writeInt(-1);
                    out.flush();
                    continue;
                  } else if (date2.getTime() / baseperiod * baseperiod < dateInit
                      .getTime()
                      / baseperiod * baseperiod) {
                    parent.append("Warning! <INIT> > <TO>\n");
                    writeInt(0);
                    out.flush();
                    continue;
                  } else if (date1.getTime() / baseperiod * baseperiod > dateLast
                      .getTime()
                      / baseperiod * baseperiod) {
                    parent.append("Warning! <FROM> > <LAST>\n");
                    writeInt(0);
                    out.flush();
                    continue;
                  } else {
                    if (date1.before(dateInit)) {
                      date1 = dateInit;
                    }
                    if (date2.after(dateLast)) {
                      date2 = dateLast;
                    }
                  }
                  if ((layer > 0)
                      && (delfilter(date1, sampleTime) <= filter(dateInit,
                          sampleTime))) {
                    date1 = sp
                        .getCeilingDate(dateInit, date1, sampleTime);
                  } else {
                    date1 = sp.getRoundedDate(dateInit, date1,
                        sampleTime);
                  }

                  if ((layer > 0)
                      && (addfilter(date2, sampleTime) >= filter(dateLast,
                          sampleTime))) {
                    date2 = sp.getFlooredDate(dateInit, date2,
                        sampleTime);
                  } else {
                    date2 = sp.getRoundedDate(dateInit, date2,
                        sampleTime);
                  }

                  bufferSize = sp.getFlooredCount(date1, date2, sampleTime) + 1;
                }

                else if (date1s.equals("FREE") && date2 != null) {
                  try { // if error exception occurs
                    bufferSize = Integer.parseInt(st.nextToken());
                  } catch (NumberFormatException e) {
                    parent.append("Invalid data number! " + line + "\n");
                    writeInt(-1);
                    out.flush();
                    continue;
                  }
                  if (date2.getTime() / baseperiod * baseperiod < dateInit
                      .getTime()
                      / baseperiod * baseperiod) {
                    parent.append("Warning! <INIT> > <TO>\n");
                    writeInt(0);
                    out.flush();
                    continue;
                  }
                  date1 = sp.getDateForward(date2, bufferSize, sampleTime);
                  if (date1.before(dateInit)) {
                    date1 = dateInit;
                  }

                  if (date2.after(dateLast)) {
                    date2 = dateLast;
                  }

                  date1 = sp.getRoundedDate(dateInit, date1,
                      sampleTime);
                  date2 = sp.getRoundedDate(dateInit, date2,
                      sampleTime);

                  bufferSize = sp.getFlooredCount(date1, date2, sampleTime) + 1;
                  D.b("bufferSize\t:" + bufferSize);
                }

                else if (date2s.equals("FREE") && date1 != null) {
                  try { // if error exception occurs
                    bufferSize = Integer.parseInt(st.nextToken());
                  } catch (NumberFormatException e) {
                    parent.append("Invalid data number! " + line + "\n");
                    writeInt(-1);
                    out.flush();
                    continue;
                  }
                  if (date1.getTime() / baseperiod * baseperiod > dateLast
                      .getTime()
                      / baseperiod * baseperiod) {
                    parent.append("Warning! <FROM> > <LAST>\n");
                    writeInt(0);
                    out.flush();
                    continue;
                  }
                  date2 = sp.getDateBackward(date1, bufferSize, sampleTime);
                  if (date1.before(dateInit)) {
                    date1 = dateInit;
                  }
                  if (date2.after(dateLast)) {
                    date2 = dateLast;
                  }
                  date1 = sp.getRoundedDate(dateInit, date1,
                      sampleTime);
                  date2 = sp.getRoundedDate(dateInit, date2,
                      sampleTime);

                  bufferSize = sp.getFlooredCount(date1, date2, sampleTime) + 1;
                  D.b("bufferSize\t:" + bufferSize);
                } else {
                  if (date1 == null && date2s.equals("FREE")) {
                    parent.append("Invalid date! " + date1s + "\n");
                  }
                  if (date2 == null && date1s.equals("FREE")) {
                    parent.append("Invalid date! " + date2s + "\n");
                  }
                  writeInt(-1);
                  out.flush();
                  continue;
                }

                startPos = sp.getRoundedCount(dateInit, date1,
                    sampleTime);
              }
            }

            else if (cp.equals("NOW")) {
              sampleTime = sp.getSamplingTime(layer);
              dataSize = sp.getDataSize(layer);
              date2 = sp.getRoundedDate(dateInit, dateLast, sampleTime);
              date1 = date2;
              bufferSize = 1;
              startPos = sp.getRoundedCount(dateInit, dateLast, sampleTime);
            }

            ldc.setMemoryBufferSize(bufferSize);
            ldc.setInitialPosition(startPos);
            ldc.setMaximumDataSize(dataSize);

            // if ch == "*", get all channels, not a specific channel
            if (ch.equals("*")) {
              String[] nameList = sp.getChanName();
              writeInt(nameList.length);
              // initial date
              writeStr(sdf.format(date1) + EOL);
              // end date
              writeStr(sdf.format(date2) + EOL);

              // sampling period
              writeInt(sampleTime);
              // get data for each channel
              for (int i = 0; i < nameList.length; ++i) {
                filename = sp.getDataDirectoryName();

                if (!filename.endsWith(File.separator))
                  filename = filename + File.separator;

                filename = filename + sp.getLayerIndex(layer);

                if (layer != 0 && cp.equals("MIN")) {
                  filename = filename + File.separator + "min"
                      + File.separator + nameList[i];
                } else if (layer != 0 && cp.equals("MAX")) {
                  filename = filename + File.separator + "max"
                      + File.separator + nameList[i];
                } else if (cp.equals("AVR") || cp.equals("NOW")) {
                  filename = filename + File.separator + nameList[i];
                }

                D.b("accessing ...:\t" + filename);

                int ret = -1;
                // tag name
                writeStr(nameList[i] + " ");
                try {
                  ret = ldc.load(filename);
                } catch (java.io.FileNotFoundException e) {
                  parent.append("Invalid filename! " + filename + "\n");
                  writeInt(-1);
                  writeStr(EOL);
                  continue;
                }

                if (ret > 0) {
                  // data size
                  System.out.println(bufferSize);
                  writeInt(bufferSize);
                  for (int j = 0; j < bufferSize; j++) {
                    System.out.print(ldc.getValue(j) + ",");
                    writeFloat(ldc.getValue(j));
                  }
                } else {
                  parent.append("Something is wrong with data loading!");
                  writeInt(-1);
                }
                System.out.println("");
                writeStr(EOL);
              }

            }

            // if ch !="*", get a specific channel
            else {
              filename = sp.getDataDirectoryName();
              if (!filename.endsWith(File.separator)) {
                filename = filename + File.separator;
              }
              filename = filename + sp.getLayerIndex(layer);
              if (layer != 0 && cp.equals("MIN")) {
                filename = filename + File.separator + "min" + File.separator
                    + ch;
              } else if (layer != 0 && cp.equals("MAX")) {
                filename = filename + File.separator + "max" + File.separator
                    + ch;
              } else if (cp.equals("AVR") || cp.equals("NOW")) {
                filename = filename + File.separator + ch;
              }

              int ret = -1;
              try {
                ret = ldc.load(filename);
              } catch (java.io.FileNotFoundException e) {
                parent.append("Invalid filename! " + filename + "\n");
                writeInt(-1);
                out.flush();
                continue;
              }

              if (ret > 0) {
                // data size
                writeInt(bufferSize);
                writeStr(sdf.format(date1) + EOL);
                writeStr(sdf.format(date2) + EOL);
                writeInt(sampleTime);

                for (int i = 0; i < bufferSize; i++) {
                  writeFloat(ldc.getValue(i));
                }
              } else {
                parent.append("Something is wrong with data loading!");
                writeInt(-1);
              }
            }
          }

          else if (lookup.equals("INFO")) {
            String str = st.nextToken();
            if (str.equals("MAXLAYER")) {
              writeInt(sp.countLayers() - 1);
            }

            else if (str.equals("MAXDATASIZE") || str.equals("SAMPLINGTIME")) {
              String cp;
              int layer = 0;

              if (st.hasMoreTokens()) {
                cp = st.nextToken();
                try { // if error exception occurs
                  layer = Integer.parseInt(cp);
                } catch (NumberFormatException e) {
                  parent.append("Invalid layer number! " + line + ":" + cp
                      + "\n");
                  writeInt(-1);
                  out.flush();
                  continue;
                }
                if (layer >= sp.countLayers() || layer < 0) {
                  parent.append("Invalid layer number! " + line + ":" + layer
                      + "\n");
                  writeInt(-1);
                  out.flush();
                  continue;
                }
              }

              if (str.equals("MAXDATASIZE")) {
                writeInt(sp.getDataSize(layer));
              }
              if (str.equals("SAMPLINGTIME")) {
                writeInt(sp.getSamplingTime(layer));
              }
            }

            else if (str.equals("DATE")) {
              Date date = null;
              SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss");
              String cp = st.nextToken();
              if (cp.equals("INIT")) {
                date = sp.getInitialDate();
                if (date != null) {
                  writeInt(1);
                  writeStr(sdf.format(date) + EOL);
                } else {
                  parent.append("There is no data in your database!!\n");
                  writeInt(-1);
                }
              } else if (cp.equals("NOW")) {
                date = new Date();
                if (date != null) {
                  writeInt(1);
                  writeStr(sdf.format(date) + EOL);
                } else {
                  parent.append("Something is wrong with current date!!\n");
                  writeInt(-1);
                }
                date = null;
              } else if (cp.equals("LAST")) {
                Date dateInit, dateLast;
                dateInit = dateLast = null;
                int layer = 0;
                int st1 = 0;

                dateInit = sp.getInitialDate();
                dateLast = sp.getLastDate();

                if (dateInit == null || dateLast == null) {
                  parent.append("There is no data in your database!!\n");
                  writeInt(-1);
                  out.flush();
                  continue;
                }

                if (st.hasMoreTokens()) {
                  cp = st.nextToken();
                  try { // if error exception occurs
                    layer = Integer.parseInt(cp);
                  } catch (NumberFormatException e) {
                    parent.append("Invalid layer number! " + line + ":" + cp
                        + "\n");
                    writeInt(-1);
                    out.flush();
                    continue;
                  }
                  if (layer >= sp.countLayers() || layer < 0) {
                    parent.append("Invalid layer number! " + line + ":" + layer
                        + "\n");
                    writeInt(-1);
                    out.flush();
                    continue;
                  }
                }
                st1 = sp.getSamplingTime(layer);
                int baseperiod = sp.getBaseScale(sp.getSamplingTime(0));
                long tmp = dateLast.getTime() / baseperiod * baseperiod;
                long count = (long) Math
                    .floor((tmp - dateInit.getTime() / baseperiod * baseperiod)
                        / 1000.0 / st1);
                // for floored and ceiling date
                if (layer == 0) {
                  date = new Date(dateInit.getTime() + (long) st1 * count
                      * 1000L);
                }

                else {
                  date = new Date(dateInit.getTime() + (long) st1 * (count + 1)
                      * 1000L);
                  if (tmp < date.getTime() / baseperiod * baseperiod) {
                    date.setTime(dateInit.getTime() + (long) st1 * (count - 1)
                        * 1000L);
                  } else {
                    date.setTime(dateInit.getTime() + (long) st1 * (count)
                        * 1000L);
                  }
                }

                writeInt(1);
                writeStr(sdf.format(date) + EOL);
              } else {
                parent.append("Invalid command! " + line + ":" + cp + "\n");
                writeInt(-1);
              }

            }

            else if (str.equals("DBNAME")) {
              writeInt(1);
              writeStr(parent.getLocation() + EOL);
            }
            // Scale button list
            else if (str.equals("SCALEBUTTON")) {
              // command - INFO SCALEBUTTON
              if (!st.hasMoreTokens()) {
                parent.append("Invalid command! " + line + ": LIST/NAME\n");
                writeInt(-1);
                out.flush();
                continue;
              }

              String ln = st.nextToken();
              if (ln.equals("LIST")) {
                String[] nameList = sp.getScaleButtonName();
                writeInt(nameList.length);
                for (int i = 0; i < nameList.length; ++i) {
                  nameList[i] = replace(nameList[i], " ", "%20");
                  writeStr(nameList[i] + EOL);
                }
              } else {
                // command - INFO SCALEBUTTON button-name
                if (!st.hasMoreTokens()) {
                  parent.append("Invalid command! " + line
                      + ": SIZE/LAYER\n");
                  writeInt(-1);
                  out.flush();
                  continue;
                }

                String cmd = st.nextToken();
                String btnName = replace(ln, "%20", " ");
                if (cmd.equals("SIZE")) {
                  if (btnName.equals("*")) {
                    int[] list = sp.getGraphSize();
                    writeInt(list.length);
                    for (int i = 0; i < list.length; ++i) {
                      writeInt(list[i]);
                    }
                  } else {
                    int graphsize = sp.getGraphSize(btnName);
                    if (graphsize < 0) {
                      parent.append("Invalid command! " + line + ":"
                          + btnName + "\n");
                      writeInt(graphsize);
                    } else {
                      writeInt(1);
                      writeInt(graphsize);
                    }
                  }
                } else if (cmd.equals("LAYER")) {
                  if (btnName.equals("*")) {
                    int[] list = sp.getScaleButtonLayer();
                    writeInt(list.length);
                    for (int i = 0; i < list.length; ++i) {
                      writeInt(list[i]);
                    }
                  } else {
                    int layer = sp.getScaleButtonLayer(btnName);
                    if (layer < 0) {
                      parent.append("Invalid command! " + line + ":"
                          + btnName + "\n");
                      writeInt(layer);
                    } else {
                      writeInt(1);
                      writeInt(layer);
                    }
                  }
                } else {
                  parent.append("Invalid command! " + line + ":" + cmd
                      + "\n");
                  writeInt(-1);
                }
              }
            }

          }

          else {
            parent.append("Invalid command! " + line + ":" + lookup + "\n");
            writeInt(-1);
          }

        }

        else if (command.equals("SET")) {

          String lookup = st.nextToken();
          if (lookup.equals("PROPERTY")) {
            if (st.countTokens() == 2) {
              ENDIAN = st.nextToken();
              ENCODE = st.nextToken();
              writeInt(0);
            } else {
              parent.append("Invalid command! " + line + ":"
                  + st.countTokens() + " properties\n");
              writeInt(-1);
            }

          } else if (lookup.equals("DATA")) {

            if (!parent.getValue()) {
              throw new FileFormatException("Invalid default.inf! " + line);
            }

            setProperty();

            Date date;
            Date dateInit = sp.getInitialDate();

            String validFilename = "server.inf";

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss");
            String ch = st.nextToken();
            String cp = st.nextToken();
            int layer = 0;
            int st1 = sp.getSamplingTime(layer);
            dataSize = sp.getDataSize(layer);

            String chnList[] = sp.getChanName();
            boolean flagCh = false;
            for (int i = 0; i < chnList.length; i++) {
              if (chnList[i].equals(ch)) {
                flagCh = true;
                break;
              }
            }

            if (flagCh) {
              String dates = st.nextToken();
              date = sdf.parse(dates, new ParsePosition(0));
              String str = st.nextToken();
              try { // if error exception occurs
                bufferSize = Integer.parseInt(str);
              } catch (NumberFormatException e) {
                parent.append("Invalid data count! " + line + ":" + str + "\n");
                writeInt(-1);
                out.flush();
                continue;
              }
              int skip = 0;
              int bp = sp.getBaseScale(st1);
              if (date != null) {
                if (dateInit == null) {
                  if (bufferSize > dataSize) {
                    bufferSize = dataSize;
                    parent.append("Warning! Data count exceeds total data size."
                        + "\n");
                  }
                } else {
                  Date dateLast2, date2;
                  dateLast2 = new Date(dateInit.getTime() + (long) st1
                      * (dataSize - 1) * 1000L);
                  date2 = new Date(date.getTime() + (long) st1
                      * (bufferSize - 1) * 1000L);
                  if (date2.getTime() / bp * bp < dateInit.getTime() / bp * bp) {
                    parent.append("Invalid date in data writing! <INIT> > <TO>\n");
                    writeInt(-1);
                    out.flush();
                    continue;
                  }

                  if (date.getTime() / bp * bp > dateLast2.getTime() / bp * bp) {
                    parent
                        .append("Invalid date in data writing! <FROM> > <FINAL>\n");
                    writeInt(-1);
                    out.flush();
                    continue;
                  }

                  Date date1 = sp.getRoundedDate(dateInit, date, st1);
                  date2 = sp.getRoundedDate(dateInit, date2, st1);

                  if (date2.getTime() / bp * bp > dateLast2.getTime() / bp * bp) {
                    date2 = dateLast2;
                  }
                  if (date1.getTime() / bp * bp < dateInit.getTime() / bp * bp) {
                    skip = sp.getFlooredCount(date1, dateInit, st1);
                    date1 = dateInit;
                  }
                  bufferSize = sp.getFlooredCount(date1, date2, st1) + 1;
                  dates = sdf.format(date1);
                }

                while (skip > 0) {
                  st.nextToken();
                  skip--;
                }

                if (bufferSize <= st.countTokens()) {
                  float data[] = new float[bufferSize];
                  for (int i = 0; i < bufferSize; i++) {
                    data[i] = Float.valueOf(st.nextToken()).floatValue();
                  }

                  ch = replace(ch, "%20", " ");
                  if (cp.equals("NORMAL")) {

                    WriteDataToDB2 w = new WriteDataToDB2();
                    w.setConfirmStartDateWhenFirstDataWriting(false);
                    w.setSilentMode(true);
                    w.setDataBase(validFilename);
                    if (!w.setWriteStartDate(replace(dates, "-", " "), 0)) {
                      parent.append("Invalid date! " + dates + "\n");
                      writeInt(-1);
                      out.flush();
                      continue;
                    }
                    if (!w.addData(data, ch)) {
                      parent.append("Something is wrong with data writing");
                      writeInt(-1);
                      out.flush();
                      continue;
                    }
                    writeInt(bufferSize);
                  } else {
                    parent.append("Invalid command! " + line + ":" + cp + "\n");
                    writeInt(-1);
                  }
                } else {
                  parent.append("Data size mismatch! " + bufferSize + ":"
                      + st.countTokens() + "\n");
                  writeInt(-1);
                }
              } else {
                parent.append("Invalid date! " + dates + "\n");
                writeInt(-1);
                out.flush();
                continue;
              }
            } else {
              parent.append("Invalid tag name! " + line + ":" + ch + "\n");
              writeInt(-1);
            }
          } else {
            parent.append("Invalid command! " + line + ":" + lookup + "\n");
            writeInt(-1);
          }
        }

        else if (!command.toLowerCase().equals("end")) {
          parent.append("Invalid command! " + line + ":" + command + "\n");
          writeInt(-1);
        }
        out.flush();

        long after = new java.util.Date().getTime();
        System.out.println("all process:\t" + (after - before) + " msec");
      } while (!line.toLowerCase().equals("end"));
    } catch (SocketException e) {
      parent.append(e.toString() + "\n");
      D.b(e.toString());
    } catch (IOException e) {
      parent.append(e.toString() + "\n");
      D.b(e.toString());
    } catch (NoSuchElementException e) {
      parent.append(e.toString() + "\n");
      D.b(e.toString());
    } catch (NumberFormatException e) {
      parent.append(e.toString() + "\n");
      D.b(e.toString());
    } catch (NullPointerException e) {
      parent.append(e.toString() + "\n");
      D.b(e.toString());
    }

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
    parent.removeThread(this);
  }

  public void writeInt(int value) throws IOException {
    byte[] b = new byte[4];
    if (ENDIAN.equals("BIG")) {
      b[0] = (byte) ((0xFF & (value >> 24)));
      b[1] = (byte) ((0xFF & (value >> 16)));
      b[2] = (byte) ((0xFF & (value >> 8)));
      b[3] = (byte) ((0xFF & value));
    } else if (ENDIAN.equals("LITTLE")) {
      b[3] = (byte) ((0xFF & (value >> 24)));
      b[2] = (byte) ((0xFF & (value >> 16)));
      b[1] = (byte) ((0xFF & (value >> 8)));
      b[0] = (byte) ((0xFF & value));
    }
    out.write(b, 0, b.length);
  }

  public void writeFloat(float arg) throws IOException {
    byte[] b = new byte[4];
    int value = Float.floatToIntBits(arg);
    if (ENDIAN.equals("BIG")) {
      b[0] = (byte) ((0xFF & (value >> 24)));
      b[1] = (byte) ((0xFF & (value >> 16)));
      b[2] = (byte) ((0xFF & (value >> 8)));
      b[3] = (byte) ((0xFF & value));
    } else if (ENDIAN.equals("LITTLE")) {
      b[3] = (byte) ((0xFF & (value >> 24)));
      b[2] = (byte) ((0xFF & (value >> 16)));
      b[1] = (byte) ((0xFF & (value >> 8)));
      b[0] = (byte) ((0xFF & value));
    }
    out.write(b, 0, b.length);
  }

  public void writeStr(String str) throws IOException {
    if (ENCODE.equals("DEFAULT")) {
      out.writeUTF(str.toString());
    } else {
      byte[] b = str.getBytes(ENCODE);
      out.write(b, 0, b.length);
    }
  }

  // *************************************************
  // Tidy up and go away if something goes wrong.
  // *************************************************
  public void errorTreatment(Exception e) {
    e.printStackTrace();
    parent.append(e.toString() + "\n");
    parent.removeThread(this);
    try {
      out.writeInt(Integer.MIN_VALUE);
      out.close();
      in.close();
      socket.close();
    } catch (IOException ioe) {
    }
  }

  // *************************************************
  // Copy the currently available bytes from one stream to another.
  // *************************************************
  public void pipeStream(InputStream reader, OutputStream writer)
      throws IOException {
    int count = reader.available();
    byte[] buffer = new byte[count];
    reader.read(buffer, 0, count);
    writer.write(buffer, 0, count);
  }

  public FileInputStream getInputStream(String filename)
      throws FileNotFoundException {
    return new FileInputStream(filename);
  }

  public long filter(Date date, int sampling_time) {
    return ((long) date.getTime() / ((long) sampling_time * 1000));
  }

  public long addfilter(Date date, int sampling_time) {
    return ((long) date.getTime() / ((long) sampling_time * 1000) + 1);
  }

  public long delfilter(Date date, int sampling_time) {
    System.out.println("count:\t"
        + ((long) date.getTime() / ((long) sampling_time * 1000) - 1));
    return ((long) date.getTime() / ((long) sampling_time * 1000) - 1);
  }

  public static void sendFileContent(OutputStream out, String filename)
      throws IOException {
    sendFileContent(out, filename, 0, -1);
  }

  public static void sendFileContent(OutputStream out, String filename,
      int pos, int len) throws IOException {
    if (len == -1) {
      File file = new File(filename);
      if (!file.exists() || file.isDirectory()) {
        throw new FileNotFoundException(filename);
      }
      len = (int) file.length() - pos;
    }

    InputStream in = new FileInputStream(filename);
    while (pos > 0) {
      pos -= in.skip(pos);
    }
    byte[] data = MemoryPool.allocByteArray(BLKSZ);
    int total = 0;
    int offset = 0;
    int realBlkSize;
    while (total < len) {
      realBlkSize = BLKSZ;
      if (realBlkSize > len - total) {
        realBlkSize = len - total;
      }
      realBlkSize = in.read(data, offset, realBlkSize);
      if (realBlkSize == -1) {
        break;
      }
      out.write(data, offset, realBlkSize);
      total += realBlkSize;
    }
    in.close();
    MemoryPool.freeByteArray(data);
  }

  static protected String replace(String text, String from, String to) {
    int len = from.length();
    int pos;
    while ((pos = text.indexOf(from)) != -1) {
      text = text.substring(0, pos) + to + text.substring(pos + len);
    }
    return text;
  }

  protected void setProperty() throws IOException {
    String absolutePath = parent.getAbsolutePath();
    if (!absolutePath.endsWith(File.separator))
      absolutePath = absolutePath + File.separator;

    String trendInfo = absolutePath + parent.getTrendInformation();
    String guiInfo = absolutePath + parent.getGuiInformation();

    sp = new ServerProperty(absolutePath, trendInfo, guiInfo);
  }
}
