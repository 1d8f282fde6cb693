/*
 * Appends float samples for one named tag to a layered file database described by a dBProp, and
 * keeps coarser layers of min, average and max values in step. addData first makes sure the
 * database time-origin file and the tag's storage file exist. It then turns the write start date
 * into a sample address counted from that origin and writes the raw samples into layer 0. Next it
 * folds the samples into buckets for every higher layer, carrying each layer's unfinished bucket
 * between calls in the storage file, and finally advances the last-time file. Callers must set the
 * database and a write start date before calling addData; every failure returns false and either
 * fills errorCode and errorString in silent mode or beeps and shows a dialog.
 */
package agc.dbController;

import agc.tool.accessdatabase.dBProp;
import agc.tool.capture.PropertyList;

import java.awt.Toolkit;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * Each instance holds one database and one start date, and the storage arrays, newlastdate and
 * retval are instance fields that every addData call overwrites.
 */
public class WriteDataToDB2R {

  /**
   * When true, failures record a code and message in errorCode and errorString instead of beeping
   * and opening a dialog; the first-write start date dialog is still shown if confirmation is on.
   */
  public boolean isSilentMode = false;
  /**
   * addData sets codes 201 to 211, one for each failure point; they are never cleared on success,
   * so read them only after a false return.
   */
  public int errorCode = 0;
  public String errorString = "";

  public dBProp dbprop = new dBProp();
  /**
   * Path last passed to setDataBase; dbprop reads the database layout from it.
   */
  public String plslocFileName = null;
  /**
   * Time of the first sample of the next addData call; it stays null until a setter succeeds, and
   * addData refuses to run while it is null.
   */
  public Date writeStartDate = null;

  /**
   * Set to false by the three-argument addData so that samples are placed by inc instead of at
   * consecutive addresses.
   */
  private boolean isContinuous = true;
  /**
   * Per-sample address offsets relative to the start address, read only when isContinuous is
   * false; it must have at least as many entries as the data array.
   */
  private int[] inc = null;

  /**
   * When true and the time-origin file is missing, the first addData shows a modal dialog to
   * confirm or replace the database start date.
   */
  public boolean isConfirmStartDateWhenFirstDataWriting = true;

// Helper instances.....
  addDataToRingDataFileR adddata = new addDataToRingDataFileR();
  TimeInfoFileWriter timeinfowriter = new TimeInfoFileWriter();
  EndianTranslator endiantranslator = new EndianTranslator();
  StorageWriter storagewriter = new StorageWriter();

  /**
   * Controls whether upper layers also get min and max files next to the average file.
   */
  private boolean isMinMaxDataOfUpperLayerWriter = true;

  private boolean debug = false;

  SimpleDateFormat sdf;

  /**
   * Sets the Swing look and feel used by the error and start-date dialogs.
   */
  public WriteDataToDB2R() {
    setLookAndFeel(3);
  }

  public WriteDataToDB2R(String plslocFileName) {
    setLookAndFeel(3);
    this.setDataBase(plslocFileName);
  }

  public void setMinMaxDataOfUpperLayerWriter(boolean flag) {
    isMinMaxDataOfUpperLayerWriter = flag;
  }

  public void setConfirmStartDateWhenFirstDataWriting(boolean isConfirm) {
    isConfirmStartDateWhenFirstDataWriting = isConfirm;
  }

  public void setSilentMode(boolean flag) {
    this.isSilentMode = flag;
  }

  /**
   * Loads the layout for the given location file into dbprop and returns false if dbprop rejects
   * it; plslocFileName is replaced either way.
   */
  public boolean setDataBase(String plslocFileName) {
    this.plslocFileName = plslocFileName;
    if (dbprop.setDataBase(this.plslocFileName) == false) {
      return false;
    }
    return true;
  }

  /**
   * Rejects null without changing the stored date.
   */
  public boolean setWriteStartDate(Date writeStartDate) {
    if (writeStartDate == null) {
      return false;
    }
    this.writeStartDate = writeStartDate;
    return true;
  }
  /**
   *
   * @param dateFormat String  Ex."yyyy/M/d  H:mm:ss"
   */
  public void setDateFormat(String dateFormat) {
      // This writes a static field of PropertyList, so the format changes for every user of that
      // default, not only for this instance.
      PropertyList.defaultDateFormat = dateFormat;
  }  

  /**
   * Parses with the current PropertyList default format; on failure the start date becomes null,
   * so a later addData fails with code 201.
   */
  public boolean setWriteStartDate(String dateString) {
    sdf = new SimpleDateFormat(PropertyList.defaultDateFormat);
    try {
      writeStartDate = sdf.parse(dateString);
    }
    catch (ParseException pe) {
      writeStartDate = null;
      System.out.println(pe.toString() + "in WriteDataToDB2");
      return false;
    }
    return true;
  }

  /**
   * Shifts the parsed date by offsetInMsec, e.g. 1500 moves it 1.5 s later; if parsing fails, no
   * shift is applied and false is returned.
   */
  public boolean setWriteStartDate(String dateString, int offsetInMsec) {
    if (setWriteStartDate(dateString) == true) {
      writeStartDate.setTime(writeStartDate.getTime() + offsetInMsec);
      return true;
    }
    return false;
  }

  public boolean isBigEndian() {
    return dbprop.isBigEndian;
  }

  /**
   * Converts date into a layer-0 sample index counted from the database start date, for databases
   * whose sampling time is in seconds; it returns -1 when dbprop is in millisecond mode.
   */
  private int getDataPosition(Date date, int samplingTimeInSecond) {
    if (dbprop.isMsec) {
      return -1;
    }
    long endDate, startDate;
    int keta = dbprop.samplingTimeOfLayer[0], dig1;

    // find the place value of the lowest non-zero digit of the sampling time
    do {
      // dig1 is 10 raised to (digit count minus one) of keta, and keta then drops its leading
      // digit. For 250: dig1 is 100 and keta becomes 50, then dig1 is 10 and keta becomes 0,
      // leaving dig1 = 10. For 500, one pass gives dig1 = 100.
      dig1 = (int) (java.lang.Math.pow(10.0, java.lang.Math.floor(java.lang.Math.
          log(1.0 * keta) / java.lang.Math.log(10.0) + 1.0)) / 10);
      keta = keta - keta / dig1 * dig1;
    } while (keta > 0);

    // Both times are cut down to multiples of dig1 seconds before subtracting, and the gap is
    // divided by the sampling time and rounded. Example with 10 s sampling: a start at 12:00:00
    // and a date at 12:01:03 cut to a 60 s gap, giving index 6.
    startDate = dbprop.startDateOfDataBase.getTime() / (1000 * dig1) * (1000 * dig1);
    endDate = date.getTime() / (1000 * dig1) * (1000 * dig1);
    return (int) Math.round((endDate - startDate) / 1000.0 / samplingTimeInSecond);

  }

  /**
   * Same index calculation for millisecond databases; here the sampling time and dig1 are in
   * milliseconds, so the cut is to multiples of dig1 ms.
   */
  private int getDataPosition(Date date, long samplingTimeInMsec) {
    long endDate, startDate;
    int keta = dbprop.samplingTimeOfLayer[0], dig1;

    // find the place value of the lowest non-zero digit of the sampling time
    do {
      dig1 = (int) (java.lang.Math.pow(10.0, java.lang.Math.floor(java.lang.Math.
          log(1.0 * keta) / java.lang.Math.log(10.0) + 1.0)) / 10);
      keta = keta - keta / dig1 * dig1;
    } while (keta > 0);

    // Example: with 500 ms sampling dig1 is 100, so a date 1250 ms after the start cuts to 1200
    // ms, and 1200 / 500 = 2.4 rounds to index 2.
    startDate = dbprop.startDateOfDataBase.getTime() / (1 * dig1) * (1 * dig1);
    endDate = date.getTime() / (1 * dig1) * (1 * dig1);
    return (int) Math.round((double) (endDate - startDate) / samplingTimeInMsec);

  }

  /**
   * Writes samples at gapped addresses, sample i going to startAddress + inc[i]. For example,
   * offsets 0, 1, 2, 4 put four samples at relative addresses 0, 1, 2 and 4 and leave 3 untouched.
   * The mode and offsets are stored in fields that the two-argument addData reads.
   */
  public boolean addData(float[] dataArray, String targetName, int[] inc) {
    this.isContinuous = false;
    this.inc = inc;
    return addData(dataArray, targetName);
  }

  /**
   * When false, addData leaves the last-time file untouched.
   */
  private boolean isLastTimeInfoUpdate = true;

  public void setLastTimeInfoUpdate(boolean flag) {
    this.isLastTimeInfoUpdate = flag;
  }

  /**
   * Collects finished upper-layer buckets (address, min, average, max) for one layer at a time, so
   * they can be written in one go.
   */
  BufferingMinMaxAverageInc buffer = new BufferingMinMaxAverageInc();
  StorageReader storagereader;
  /**
   * Per-layer open bucket loaded from the storage file: its address, the running total and count
   * of valid samples, and its max and min.
   */
  int[] storageAddress;
  float[] storageTotal;
  int[] storageNumber;
  float[] storageMax, storageMin;
  /**
   * Ratio of each layer's sampling time to layer 0's, with layer 0 at 1; for example, 1 s and 60 s
   * layers give 60.
   */
  int[] layerMagnification;
  int AveIntAdd;
  float[] orgData;
  float aveData;
  File file, minfile, maxfile;

  /**
   * Writes dataArray for tag targetName starting at writeStartDate, and returns true only when
   * every step down to the last-time update succeeds.
   */
  public boolean addData(float[] dataArray, String targetName) {
    int i;

    // Copy of the input taken before layer 0 is written; the upper-layer bucket loop reads this
    // copy.
    orgData = new float[dataArray.length];
    for (i = 0; i < dataArray.length; i++) {
      orgData[i] = dataArray[i];
    }
    if (writeStartDate == null) {
      if (isSilentMode) {
        errorCode = 201;
        errorString = "書き込み開始日時にnullが代入されました。";
      }
      else {
        Toolkit.getDefaultToolkit().beep(); //beep!
        JOptionPane.showMessageDialog(null,
                                      "Write start date is not designated. Please set in setWriteStartDate method.",
                                      "Error", JOptionPane.ERROR_MESSAGE);
      }
      return false;
    }

//1.check start time info file ----------------------------------
    file = new File(dbprop.timeInfoFileName);
//1-1.is there no time info file?
    if (file.exists() == false) {
      timeinfowriter.setFileName(dbprop.timeInfoFileName);
      Date startDateOfDB;
      if (isConfirmStartDateWhenFirstDataWriting == true) {
        System.out.println("isConfirmStartDateWhenFirstDataWriting=true");
        StartDateSelectionDialog dialog = new StartDateSelectionDialog(null, true);
        dialog.designateDate = this.writeStartDate;
        dialog.DefaultDateInfoLabel.setText("DB書き込み先頭日時=" + dateToString(this.writeStartDate));
        dialog.DesignateDateTextField.setText(dateToString(this.writeStartDate));
        dialog.setVisible(true);
        if (dialog.isCancelButtonPushed == true) {
          if (isSilentMode) {
            errorCode = 202;
            errorString = "Cancel!";
          }
          return false;
        }
        else {
          // The default radio button keeps writeStartDate as the origin; otherwise the date
          // designated in the dialog is used.
          if (dialog.DefaultModeJRadioButton.isSelected() == true) {
            startDateOfDB = this.writeStartDate;
          }
          else {
            startDateOfDB = dialog.designateDate;
          }
        }
      }
      else {
        startDateOfDB = this.writeStartDate;
      }
      // The origin is stored as dateToString text together with layer 0's sampling time and the
      // database byte order.
      retval = timeinfowriter.writeDate(dateToString(startDateOfDB),
                                        dbprop.samplingTimeOfLayer[0], 20000,
                                        isBigEndian());
      System.out.println("*startDateOfDB=" + startDateOfDB);
      if (retval == false) {
        if (isSilentMode) {
          errorCode = 203;
          errorString = "時刻データの書き込みに失敗しました。";
        }
        else {
          Toolkit.getDefaultToolkit().beep(); //beep!
          JOptionPane.showMessageDialog(null,
                                        dbprop.timeInfoFileName +
                                        " Making error in agc.dbController.WriteDataToDB2.addData method",
                                        "Error", JOptionPane.ERROR_MESSAGE);
        }
        return false;
      }
      System.out.println("+writeStartDate=" + this.writeStartDate);
      // dbprop is updated in memory so that getDataPosition below counts from the newly written
      // origin without reloading.
      dbprop.startDateOfDataBase = startDateOfDB;
    }

//2.is there no storage file? Make and initialize it.
    file = new File(dbprop.dataBaseDirectory, "db");
    file = new File(file.getAbsolutePath(), targetName);
    if (file.exists() == false) {
      storagewriter.setup(file.getAbsolutePath(), dbprop.isBigEndian);
      if (storagewriter.initialize(dbprop.getSamplingTime().length) == false) {
        if (isSilentMode) {
          errorCode = 204;
          errorString = "Storageデータの書き込みに失敗しました。";
        }
        else {
          Toolkit.getDefaultToolkit().beep(); //beep!
          JOptionPane.showMessageDialog(null,
                                        file.getAbsolutePath() +
                                        " Making error in agc.dbController.WriteDataToDB2.addData method",
                                        "Error", JOptionPane.ERROR_MESSAGE);
        }
        return false;
      }
    }

//3.write database record on it's start address-------------------------------
    int startAddress;
    startAddress = 0;

    // The tag counts as present only if its layer-0 data file exists; otherwise the else branch
    // fails with code 207.
    file = new File(dbprop.dataBaseDirectory, dbprop.dataDirectoryOfLayer[0]);
    file = new File(file.getAbsolutePath(), targetName);
    if (file.exists()) {
      int startAddress1 = -1;
      // The start address is the number of layer-0 samples between the origin and writeStartDate,
      // using the millisecond or the second variant as dbprop.isMsec selects.
      if (dbprop.isMsec) {
        startAddress1 = getDataPosition(this.writeStartDate, 1L *
                                        dbprop.samplingTimeOfLayer[0]);
      }
      else {
        startAddress1 = (int) getDataPosition(this.writeStartDate,
                                              dbprop.samplingTimeOfLayer[0]);
      }

      startAddress = startAddress1;
      // A negative address means the start date lies before the database origin, and such data is
      // refused with code 205.
      if (startAddress < 0) {
        if (isSilentMode) {
          errorCode = 205;
          errorString = "過去のデータを書き込もうとしました。";
        }
        else {
          Toolkit.getDefaultToolkit().beep(); //beep!
          JOptionPane.showMessageDialog(null,
                                        "過去のデータです。startAddress=" + startAddress,
                                        "Error", JOptionPane.ERROR_MESSAGE);

        }
        return false;
      }
      int startAddressOfStartDataArray = 0;
      adddata.setBigEndian(dbprop.isBigEndian);

      int ret = -1;
      // Continuous mode writes the array at consecutive addresses and passes layer 0's size;
      // offset mode places each sample by inc.
      if (isContinuous == true) {
        ret = adddata.writeData(file.getAbsolutePath(),
                                dbprop.dataDrawSizeOfLayer[0],
                                startAddressOfStartDataArray,
                                startAddress, dataArray);
      }
      else {
        ret = adddata.writeData(file.getAbsolutePath(),
                                startAddress, dataArray, inc);
      }
      if (ret < 0) {
        if (isSilentMode) {
          errorCode = 206;
          errorString = "データ書みエラー";
        }
        else {
          Toolkit.getDefaultToolkit().beep(); //beep!
          JOptionPane.showMessageDialog(null,
                                        "Data add error in agc.dbController.WriteDataToDB2.addData method",
                                        "Error", JOptionPane.ERROR_MESSAGE);
        }
        return false;
      }

      int layerNumber = dbprop.getSamplingTime().length;

      file = new File(dbprop.dataBaseDirectory, "db");
      file = new File(file.getAbsolutePath(), targetName);
      // Reads every layer's open bucket; layer 0's entry is read too, but only layers 1 and up
      // change below, and all are saved back together.
      storagereader = new StorageReader(file.getAbsolutePath(),
                                        dbprop.isBigEndian);
      storageAddress = new int[layerNumber];
      storageTotal = new float[layerNumber];
      storageNumber = new int[layerNumber];
      storageMax = new float[layerNumber];
      storageMin = new float[layerNumber];
      layerMagnification = new int[layerNumber];
      for (int layer = 0; layer < layerNumber; layer++) {
        if (layer == 0) {
          layerMagnification[layer] = 1;
        }
        else {
          // Integer division: a layer whose sampling time is not a multiple of layer 0's gets a
          // rounded-down ratio.
          layerMagnification[layer] = dbprop.samplingTimeOfLayer[layer] /
              dbprop.samplingTimeOfLayer[0];
        }
        if (storagereader.read(layer) == false) {
          if (isSilentMode) {
            errorCode = 208;
            errorString = "";
          }
          else {
            Toolkit.getDefaultToolkit().beep(); //beep!
            JOptionPane.showMessageDialog(null,
                                          file.getAbsolutePath() +
                                          " Storage file read error in agc.dbController.WriteDataToDB2.addData method",
                                          "Error", JOptionPane.ERROR_MESSAGE);
          }
          return false;
        }
        storageAddress[layer] = storagereader.address;
        storageTotal[layer] = storagereader.total;
        storageNumber[layer] = storagereader.number;
        storageMax[layer] = storagereader.max;
        storageMin[layer] = storagereader.min;
      }
      // For each upper layer, every sample is folded into the bucket its address falls in, and
      // finished buckets are collected in buffer.
      for (int layer = 1; layer < layerNumber; layer++) {
        buffer.clear();
        file = new File(dbprop.dataBaseDirectory, dbprop.dataDirectoryOfLayer[layer]);
        file = new File(file.getAbsolutePath(), targetName);
        if (isMinMaxDataOfUpperLayerWriter == true) {
          minfile = new File(dbprop.dataBaseDirectory,
                             dbprop.dataDirectoryOfLayer[layer]);
          minfile = new File(minfile.getAbsolutePath(), "min");
          minfile = new File(minfile.getAbsolutePath(), targetName);
          maxfile = new File(dbprop.dataBaseDirectory,
                             dbprop.dataDirectoryOfLayer[layer]);
          maxfile = new File(maxfile.getAbsolutePath(), "max");
          maxfile = new File(maxfile.getAbsolutePath(), targetName);
        }

        for (int arraycount = 0; arraycount < orgData.length; arraycount++) {

          if (isContinuous == true) {
            // AveIntAdd is the bucket index, (pos - pos % mag) / mag, which is pos / mag rounded
            // down; e.g. startAddress 7, arraycount 5 and mag 10 give (12 - 2) / 10 = 1.
            AveIntAdd = (int) (startAddress + (arraycount) -
                               (startAddress + (arraycount)) %
                               layerMagnification[layer]) /
                layerMagnification[layer];
          }
          else {
            AveIntAdd = (int) (startAddress + (inc[arraycount]) -
                               (startAddress + (inc[arraycount])) %
                               layerMagnification[layer]) /
                layerMagnification[layer];
          }

          // A bucket index past the layer's size stops the write with code 209; layers already
          // handled in this call keep what was written, and the storage file is not updated.
          if (AveIntAdd > dbprop.dataDrawSizeOfLayer[layer]) {
            if (isSilentMode) {
              errorCode = 209;
              errorString = "DBWriter reaced at DB end.\n lay=" + layer +
                  ", AveIntAdd=" + AveIntAdd + " size=" +
                  dbprop.dataDrawSizeOfLayer[layer];
            }
            else {
              Toolkit.getDefaultToolkit().beep(); //beep!
              JOptionPane.showMessageDialog(null,
                                            "DBWriter reached at DB end. in agc.dbController.WriteDataToDB2.addData method",
                                            "Error", JOptionPane.ERROR_MESSAGE);
            }
            return false;
          }

          // The sample moved into a later bucket, so the open bucket is closed into buffer with
          // its average, or with -9999 for min, average and max when it had no valid sample, and a
          // new bucket opens at AveIntAdd.
          if (storageAddress[layer] < AveIntAdd) { //if end of storage data
            if (storageNumber[layer] > 0) {
              aveData = storageTotal[layer] / storageNumber[layer];
            }
            else {
              aveData = -9999.0f;
              storageMin[layer] = -9999.0f;
              storageMax[layer] = -9999.0f;
            }
            buffer.addData(storageAddress[layer], storageMin[layer], aveData,
                           storageMax[layer]);
            storageAddress[layer] = AveIntAdd;
            storageTotal[layer] = 0;
            storageNumber[layer] = 0;
            if (orgData[arraycount] != -9999.0f) {
              storageMax[layer] = orgData[arraycount];
              storageMin[layer] = orgData[arraycount];
            }
          }
          else if (storageAddress[layer] > AveIntAdd) { //if connecting group is not continuous
            storageAddress[layer] = AveIntAdd;
            storageTotal[layer] = 0;
            storageNumber[layer] = 0;
            if (orgData[arraycount] != -9999.0f) {
              storageMax[layer] = orgData[arraycount];
              storageMin[layer] = orgData[arraycount];
            }
          }

          // -9999.0f marks a missing sample, and such a sample never enters the total, count, min
          // or max.
          if (orgData[arraycount] != -9999.0f) {
            storageTotal[layer] += orgData[arraycount];
            storageNumber[layer]++;
            if (storageMax[layer] < orgData[arraycount]) {
              storageMax[layer] = orgData[arraycount];
            }
            if (storageMin[layer] > orgData[arraycount]) {
              storageMin[layer] = orgData[arraycount];
            }
          }
        } //arraycount's for

//write all the data group on the buffer.---------------------------------------------------------------------------------------------------
        if (buffer.vectorToArray() == true) {
          ret = -1;
          if (isContinuous == true) {
            ret = adddata.writeData(file.getAbsolutePath(),
                                    dbprop.dataDrawSizeOfLayer[layer],
                                    0, buffer.startAddress, buffer.average);
            // Min and max go to the min and max subdirectories of the layer directory, under the
            // same tag name.
            if (isMinMaxDataOfUpperLayerWriter == true) {
              adddata.writeData(minfile.getAbsolutePath(),
                                dbprop.dataDrawSizeOfLayer[layer],
                                0, buffer.startAddress, buffer.min);
              ret = adddata.writeData(maxfile.getAbsolutePath(),
                                      dbprop.dataDrawSizeOfLayer[layer],
                                      0, buffer.startAddress, buffer.max);
            }
          }
          else {
            // Offset mode passes the buffer's own offsets together with its start address.
            ret = adddata.writeData(file.getAbsolutePath(), buffer.startAddress,
                                    buffer.average, buffer.inc);
            if (isMinMaxDataOfUpperLayerWriter == true) {
              adddata.writeData(minfile.getAbsolutePath(), buffer.startAddress,
                                buffer.min, buffer.inc);
              ret = adddata.writeData(maxfile.getAbsolutePath(),
                                      buffer.startAddress,
                                      buffer.max, buffer.inc);
            }
          }
          if (ret < 0) {
            if (isSilentMode) {
              errorCode = 210;
              errorString = "Layer Data Writing error. in agc.dbController.WriteDataToDB2.addData method";
            }
            else {
              Toolkit.getDefaultToolkit().beep(); //beep!
              JOptionPane.showMessageDialog(null,
                                            "Layer Data Writing error. in agc.dbController.WriteDataToDB2.addData method ret=" +
                                            ret,
                                            "Error", JOptionPane.ERROR_MESSAGE);
            }
            return false;
          }
        } //end of writing all the data group on the buffer.
      } //layer's for
      file = new File(dbprop.dataBaseDirectory, "db");
      file = new File(file.getAbsolutePath(), targetName);
      // Saves every layer's open bucket so that the next call continues the same buckets.
      storagewriter.setup(file.getAbsolutePath(), dbprop.isBigEndian);
      storagewriter.make(storageAddress, storageTotal, storageNumber,
                         storageMax, storageMin);

      if (isLastTimeInfoUpdate == true) {
        file = new File(dbprop.lastTimeInfoFileName);
        if (file.exists() == true) {
          // Reloads the time files so that latestDateOfDataBase holds the stored last date before
          // the comparison.
          dbprop.timeInfoLoader();
          if (isContinuous == true) {
            // Time of the last sample written is origin + (startAddress + length - 1) samples; for
            // example, startAddress 100, 50 samples and 1 s sampling give origin + 149 s.
            newlastdate.setTime(dbprop.startDateOfDataBase.getTime() +
                                (1L * startAddress +
                                 1L * dataArray.length - 1L) *
                                dbprop.samplingTime * 1000L);
          }
          else {
            // With offsets, the last sample sits at startAddress + inc[length - 1].
            newlastdate.setTime(dbprop.startDateOfDataBase.getTime() +
                                (1L * startAddress + 1L * inc[dataArray.length - 1]) *
                                dbprop.samplingTime * 1000L);
          }

          // Only a later date replaces the stored one, so filling in an older stretch never moves
          // the last date back.
          if (dbprop.latestDateOfDataBase.getTime() < newlastdate.getTime()) {
            //まだ最終データ読み出し時刻が更新されていない
            timeinfowriter.setFileName(dbprop.lastTimeInfoFileName);
            if (dbprop.isMsec) {
              retval = timeinfowriter.writeDate(dateToString(
                  newlastdate), dbprop.samplingTime * 1000,
                  20000, isBigEndian());
            }
            else {
              retval = timeinfowriter.writeDate(dateToString(newlastdate),
                                                dbprop.samplingTime, 20000,
                                                isBigEndian());
            }

            if (retval == false) {
              if (isSilentMode) {
                errorCode = 211;
                errorString = "";
              }
              else {
                Toolkit.getDefaultToolkit().beep(); //beep!
                JOptionPane.showMessageDialog(null,
                                              "Last time date writing error. in agc.dbController.WriteDataToDB2.addData method",
                                              "Error",
                                              JOptionPane.ERROR_MESSAGE);
              }
              return false;
            }
            System.out.println("WriteDataToDB2:LastTimeInfo writing-->" +
                               dateToString(newlastdate));
          }
        }
        else {
          // With no last-time file yet, it is written unconditionally from this call's last
          // sample.
          timeinfowriter.setFileName(dbprop.lastTimeInfoFileName);
          if (dbprop.isMsec) {
            newlastdate.setTime(dbprop.startDateOfDataBase.getTime() +
                                (startAddress + (dataArray.length) - 1) *
                                dbprop.samplingTime);
            retval = timeinfowriter.writeDate(dateToString(newlastdate),
                                              dbprop.samplingTime * 1000,
                                              20000, isBigEndian());
          }
          else {
            newlastdate.setTime(dbprop.startDateOfDataBase.getTime() +
                                1000L * (startAddress + (dataArray.length) - 1) *
                                dbprop.samplingTime);
            retval = timeinfowriter.writeDate(dateToString(newlastdate),
                                              dbprop.samplingTime, 20000,
                                              isBigEndian());
          }

          if (retval == false) {
            if (isSilentMode) {
              errorCode = 211;
              errorString = "";
            }
            else {
              Toolkit.getDefaultToolkit().beep(); //beep!
              JOptionPane.showMessageDialog(null,
                                            "Last time date writing error. in agc.dbController.WriteDataToDB2.addData method",
                                            "Error", JOptionPane.ERROR_MESSAGE);
            }
            return false;
          }
        }
      }
      // Restores consecutive mode so that a following two-argument addData does not reuse the inc
      // array.
      isContinuous = true;
      return true;
    }
    else {
      if (isSilentMode) {
        errorCode = 207;
        errorString = file.getAbsolutePath();
      }
      else {
        System.out.println(file.getAbsolutePath() + " not found.");
        Toolkit.getDefaultToolkit().beep(); //beep!
        JOptionPane.showMessageDialog(null,
                                      "データベースにタグが存在しません。\n" +
                                      file.getAbsolutePath(),
                                      file.getAbsolutePath() + " not found.",
                                      JOptionPane.ERROR_MESSAGE);
      }
      return false;
    }
  }

  Date newlastdate = new Date();
  boolean retval = false;

  /**
   * Formats in the local time zone as year/month/day, two spaces, then hour:minute:second, with
   * only minutes and seconds zero-padded; hour 9, minute 5 and second 7 give 9:05:07. This matches
   * the example format in setDateFormat's comment.
   */
  private String dateToString(Date date) {
    String string;
    int year = date.getYear() + 1900;
    int month = date.getMonth() + 1;
    int day = date.getDate();
    int hour = date.getHours();
    int minute = date.getMinutes();
    int second = date.getSeconds();
    String temp;
    temp = "" + year + "/" + month + "/" + day + "  " + hour + ":";
    if (minute < 10) {
      temp += "0" + minute + ":";
    }
    else {
      temp += "" + minute + ":";
    }
    if (second < 10) {
      string = temp + "0" + second;
    }
    else {
      string = temp + "" + second;
    }
    return string;
  }

  /**
   * Tries the Windows look and feel; where it cannot be loaded, the exception is printed and the
   * current look and feel stays.
   */
  void setLookAndFeel(int lnf) {
    System.getProperties();

    try {
      UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
    }
    catch (UnsupportedLookAndFeelException e) {
      System.out.println(e);
    }
    catch (ClassNotFoundException e) {
      System.out.println(e);
    }
    catch (InstantiationException e) {
      System.out.println(e);
    }
    catch (IllegalAccessException e) {
      System.out.println(e);
    }

  }
   /**
    * Demonstration run that writes 900000 samples to tag DT-1 in offset mode, where every third
    * index skips one address, so the offsets run 0, 1, 2, 4, 5, 6, 8.
    */
   public static void main(String[] args) {
     WriteDataToDB2R writedatatodb = new WriteDataToDB2R(
       "c:\\Program files\\Pleasure Server 3.0\\location\\1year500msec.plsloc");
     System.out.println("isBigEndian=" + writedatatodb.isBigEndian());
     writedatatodb.setWriteStartDate("2003-4-10 1:30:00", 0);
     float[] dataArray = new float[900000];
     int[] inc = new int[dataArray.length];

     for (int i = 0; i < dataArray.length; i++) {

       // A sine wave with a period of 20 samples that swings between 6 and 14.
       dataArray[i] = 10.0f + 4.0f * (float) Math.sin(Math.PI / 10.0 * i);
       if (i == 0) {
         inc[i] = 0;
       }
       else {
         if (i % 3 == 0) {
           inc[i] = inc[i - 1] + 2;
         }
         else {
           inc[i] = inc[i - 1] + 1;
         }
       }
     }
     if (writedatatodb.addData(dataArray, "DT-1", inc) == false) {
       System.out.println("Write Error");
     }
     System.exit(1);
   }


}
