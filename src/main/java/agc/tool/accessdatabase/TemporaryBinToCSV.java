/*
 * Converts per-channel temporary binary float files into CSV text: one row per sample, with an
 * optional timestamp column and one value column per channel. Every save method follows the same
 * path. It loads totals and dataset properties through tfbf from the first file and checks the
 * dataset index. It opens wstf and writes header lines. It then reads each channel in chunks of
 * readBufferSize samples and writes the rows, updating an optional progress bar. Options set
 * through the setters and public flags must be in place before a save runs. Each timestamp is
 * startDate plus samplingTime seconds times the sample index.
 */
package agc.tool.accessdatabase;

import agc.tool.capture.PropertyList;

import java.io.File;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.Vector;

import brivolor.File.WriteStringToFile;

/**
 * The fields below are shared by every save method and are overwritten on each call, so two
 * exports must not run on one instance at the same time.
 */
public class TemporaryBinToCSV {
    /**
     * Parallel to channelNames: file i holds the samples of channel i, and row loops index both
     * arrays with the same counter.
     */
    public String[] temporalyFileNames;
    /**
     * Used only as header labels; the header loops run over this array's own length.
     */
    public String[] tagNames;
    public String[] channelNames;
    /**
     * Each loader call replaces the properties held here, such as totalDataSet, bufferSize,
     * startDate and samplingTime, so values read later come from whichever file and dataset were
     * loaded last.
     */
    temporaryFloatBinFile tfbf = new temporaryFloatBinFile();
    /**
     * Every export calls OpenFile, then add once per line, then close on this one reused writer.
     */
    WriteStringToFile wstf = new WriteStringToFile();
    /**
     * Number of samples in the chosen dataset, taken from the first file's bufferSize; the row
     * loops use it as the row count for every channel.
     */
    int size;
    /**
     * Holds one array per channel for the chunk currently being written; it is refilled on each
     * chunk pass.
     */
    float[][] buffer;
    /**
     * Chunk length in samples, which caps how many values per channel are held in memory at once.
     */
    int readBufferSize = 20000;
    /**
     * Read only by saveCSV, where it adds the statistics block ahead of the data.
     */
    public boolean heikinSaveFlag = true;
    /**
     * Read only by saveCSVInBooleanIsTrue, together with searchResultVector.
     */
    public boolean searchSaveFlag = true;
    /**
     * Written in place of any sample value of -9999 or below.
     */
    public String keturakuString = "-";
    /**
     * Timestamp of the row being written, recomputed for every row.
     */
    Date date = null;

    /**
     * Stores the caller's arrays without copying them, so later changes the caller makes to them
     * are seen by the save methods.
     */
    public TemporaryBinToCSV(String[] tagNames, String[] channelNames,
                              String[] temporalyFileNames) {
        this.tagNames = tagNames;
        this.channelNames = channelNames;
        this.temporalyFileNames = temporalyFileNames;
    }

    /**
     * Optional. Every save method sets this to null when it finishes or when the user stops it, so
     * it must be set again before each export that should show progress.
     */
    ProgressBarFrame progressbar = null;

    public void setProgressBarFrame(ProgressBarFrame progressbar) {
        this.progressbar = progressbar;
    }

    /**
     * Sample run that exports dataset 1 of test.bin to test.csv; the file needs at least two
     * datasets, or only the error messages are printed.
     */
    public static void main(String[] args) {
        String[] tmpTags = { "tag1"};
        String[] tmpChannels = { "channel1"};
        String[] tmpTemporalyFileNames = { "test.bin"};
        TemporaryBinToCSV tempCSV = new TemporaryBinToCSV(tmpTags, tmpChannels,
                tmpTemporalyFileNames);
        tempCSV.saveCSV(1, "test.csv");
    }

    /**
     * Honored by saveCSV, saveCSVforOracle and saveCSVforDBBuilder; saveCSVInBooleanIsTrue and
     * saveCSVInDesignatedAddress write the date column regardless.
     */
    public boolean isDateSave = true;
    /**
     * When set, this chooses the timestamp text format; when null, the local dateToString format
     * is used.
     */
    dBProp dbprop = null;

    public void setDBProp(dBProp arg) {
        dbprop = arg;
    }

    /**
     * Exports the whole dataset. An optional statistics block comes first, then the tag and
     * channel header rows, then one row per sample.
     */
    public void saveCSV(int dataSetIndex, String filename) {
        String writeLine;
        // The dataset count comes from the first file only. For example, with 3 datasets an index
        // of 3 prints the error and returns before any output file is opened.
        tfbf.TotalPropertyLoader(temporalyFileNames[0]);
        if (dataSetIndex > tfbf.totalDataSet - 1) {
                System.out.println("error in TemporaryBinToCSV.saveCSV");
                System.out.println(PropertyList.nodatasetError);
                return;
            }
        // This load sets size; every channel is later read with this same length.
        tfbf.DataSetPropertyLoader(temporalyFileNames[0], dataSetIndex);
        size = tfbf.bufferSize;

        // Shows the title on the progress bar and pauses briefly before the writing starts.
        if (progressbar != null) {
            progressbar.titleLabel.setText(PropertyList.makingCSVFile);
            progressbar.sleepOperation(100);
        }

        wstf.OpenFile(filename);

        // Statistics block: one row per statistic, one column per file, each read from that file's
        // dataset properties.
        if (heikinSaveFlag) {
            String heikinString = PropertyList.total;
            String aveString = PropertyList.average;
            String maxString = PropertyList.maximum;
            String minString = PropertyList.minimum;
            String SDString = PropertyList.deviation;
            String availableDataNumberString = PropertyList.numberEffectData;
            for (int i = 0; i < tagNames.length; i++) {
                // Reloads tfbf for each file. After this loop tfbf holds the last file's
                // properties, and the row timestamps below use that file's startDate and
                // samplingTime.
                tfbf.DataSetPropertyLoader(temporalyFileNames[i], dataSetIndex);
                // The total is rebuilt as mean times valid count; for example, a mean of 2.5 over
                // 4 valid points gives 10.0.
                heikinString += ("," + (tfbf.measure * tfbf.availableDataNumber));
                aveString += ("," + tfbf.measure);
                maxString += ("," + tfbf.maximum);
                minString += ("," + tfbf.minimum);
                SDString += ("," + tfbf.deviation);
                availableDataNumberString += ("," + tfbf.availableDataNumber);
            }
            // Writes the block title and its own tag and channel header rows, then the six
            // statistic rows, a blank line and a "[Data]" marker before the data section.
            wstf.add(PropertyList.calculationResult);
            String tagNamesLine = PropertyList.tagname;
            for (int i = 0; i < tagNames.length; i++) {
                // Each name is quoted and led by a comma, so it lines up under the value columns
                // after the label cell.
                tagNamesLine += (",\"" + tagNames[i] + "\"");
            }
            wstf.add(tagNamesLine);
            String channelNamesLine = PropertyList.channelname;
            for (int i = 0; i < channelNames.length; i++) {
                channelNamesLine += (",\"" + channelNames[i] + "\"");
            }
            wstf.add(channelNamesLine);
            writeLine = "";
            wstf.add(heikinString);
            wstf.add(aveString);
            wstf.add(maxString);
            wstf.add(minString);
            wstf.add(SDString);
            wstf.add(availableDataNumberString);
            wstf.add("");
            wstf.add("[Data]");
        }

        // The data header is written in every case, so when the statistics block is on, the tag
        // and channel rows appear twice.
        String tagNamesLine = PropertyList.tagname;
        for (int i = 0; i < tagNames.length; i++) {
            tagNamesLine += (",\"" + tagNames[i] + "\"");
        }
        wstf.add(tagNamesLine);
        String channelNamesLine = PropertyList.channelname;
        for (int i = 0; i < channelNames.length; i++) {
            channelNamesLine += (",\"" + channelNames[i] + "\"");
        }
        wstf.add(channelNamesLine);
        writeLine = "";
        buffer = new float[tagNames.length][];
        // Size of the final chunk. For example, size 45000 gives 2 full chunks and 5000 left; the
        // loop runs 45000/20000 + 1 = 3 passes and the last pass reads 5000. With size 40000 the
        // last pass reads 0 and writes nothing.
        int lastBufferSize = size - size / readBufferSize * readBufferSize;
        
        for (int i = 0; i < size / readBufferSize + 1; i++) {
            System.out.print("*");
            int bufferSizeAdjusted = readBufferSize;
            if (i == size / readBufferSize) {
                bufferSizeAdjusted = lastBufferSize;
            }
            // Reads the same sample window from each channel's file, so buffer[c][i3] across all
            // channels forms one row.
            for (int i2 = 0; i2 < channelNames.length; i2++) {
                buffer[i2] = tfbf.getIntermediateDataArray(
                        temporalyFileNames[i2], dataSetIndex,
                        i * readBufferSize,
                        bufferSizeAdjusted);
            }
            for (int i3 = 0; i3 < bufferSizeAdjusted; i3++) {
                writeLine = "";
                // Absolute sample index within the dataset, which drives the timestamp.
                int lineIndex = i3 + i * readBufferSize;
                // The start string is parsed again for each row. The 1000L keeps the
                // multiplication in long arithmetic, and samplingTime 2 with lineIndex 30 gives
                // 60000 ms after the start.
                date = new Date(stringToDate(tfbf.startDate).getTime() +
                                tfbf.samplingTime * 1000L * (lineIndex));
                // With the date off, each row begins with a comma, because every value is written
                // with a leading comma.
                if (isDateSave) {
                    if (dbprop != null) {
                        // Custom time type: three strings from dbprop, joined with spaces, make up
                        // the date cell.
                        if (dbprop.isCustmizeTimeType) {
                            String[] tmpDateStringArray =
                                    dbprop.
                                    getRealDateTimeOfCustmizeTimeTypeDB(
                                            date);
                            writeLine += (tmpDateStringArray[0] + " " +
                                          tmpDateStringArray[1] + " " +
                                          tmpDateStringArray[2]);
                        } else if (dbprop.isMsec) {
                            // Millisecond mode passes the date through checkNormalToMsec and
                            // formats it with dbprop's own dateToString.
                            writeLine += dbprop.dateToString(dbprop.
                                    checkNormalToMsec(date));
                        } else {
                            writeLine += (dateToString(date));
                        }
                    } else {
                        writeLine += (dateToString(date));
                    }
                }
                for (int chanCount = 0; chanCount < channelNames.length; chanCount++) {
                    // Values of -9999 or below count as missing and are written as keturakuString.
                    if (buffer[chanCount][i3] <= -9999) {
                        writeLine += ("," + keturakuString);
                    } else {
                        writeLine += ("," + buffer[chanCount][i3]);
                    }
                }
                wstf.add(writeLine);
                if (progressbar != null) {
                    // Percent of rows done; for example, i=1, i3=2500 and size 45000 give
                    // 22500*100/45000 = 50.
                    progressbar.progress = (int) (
                            (readBufferSize * i + i3) * 100.0 / size);
                    // A stop request closes the bar and drops the reference, but the loop keeps
                    // writing the remaining rows; only the progress updates end.
                    if (progressbar.isStop == true) {
                        progressbar.stopProgress();
                        progressbar = null;
                    }
                }
            }
        }

        // Closes the file first, then shows 100 percent and closes any bar still held.
        wstf.close();
        if (progressbar != null) {
            progressbar.progress = 100;
            progressbar.stopProgress();
            progressbar = null;
        }
        System.out.println("wstf.close()");
    }

    /**
     * Same rows as saveCSV, with a different header: a first line holding only commas, then tag
     * and channel rows with an empty label cell. It writes no statistics and has no custom time
     * type branch.
     */
    public void saveCSVforOracle(int dataSetIndex, String filename) {
        String writeLine;
        tfbf.TotalPropertyLoader(temporalyFileNames[0]);
        if (dataSetIndex > tfbf.totalDataSet - 1) {
                System.out.println("error in TemporaryBinToCSV.saveCSV");
                System.out.println(PropertyList.nodatasetError);
                return;
            }
        tfbf.DataSetPropertyLoader(temporalyFileNames[0], dataSetIndex);
        size = tfbf.bufferSize;

        if (progressbar != null) {
            progressbar.titleLabel.setText(PropertyList.makingCSVFile);
            progressbar.sleepOperation(100);
        }

        wstf.OpenFile(filename);

        // One comma per tag; for example, 3 tags give ",,,".
        String tmpOracleLine = "";
        for (int i = 0; i < tagNames.length; i++) {
            tmpOracleLine += ",";
        }
        wstf.add(tmpOracleLine);
        String tagNamesLine = "";
        for (int i = 0; i < tagNames.length; i++) {
            tagNamesLine += (",\"" + tagNames[i] + "\"");
        }
        wstf.add(tagNamesLine);
        String channelNamesLine = "";
        for (int i = 0; i < channelNames.length; i++) {
            channelNamesLine += (",\"" + channelNames[i] + "\"");
        }
        wstf.add(channelNamesLine);
        writeLine = "";
        buffer = new float[tagNames.length][];
        int lastBufferSize = size - size / readBufferSize * readBufferSize;
        
        for (int i = 0; i < size / readBufferSize + 1; i++) {
            System.out.print("*");
            int bufferSizeAdjusted = readBufferSize;
            if (i == size / readBufferSize) {
                bufferSizeAdjusted = lastBufferSize;
            }
            for (int i2 = 0; i2 < channelNames.length; i2++) {
                buffer[i2] = tfbf.getIntermediateDataArray(
                        temporalyFileNames[i2], dataSetIndex,
                        i * readBufferSize,
                        bufferSizeAdjusted);
            }
            for (int i3 = 0; i3 < bufferSizeAdjusted; i3++) {
                writeLine = "";
                int lineIndex = i3 + i * readBufferSize;
                date = new Date(stringToDate(tfbf.startDate).getTime() +
                                tfbf.samplingTime * 1000L * (lineIndex));
                if (isDateSave) {
                    if (dbprop != null) {
                        // Only two formats here: dbprop's millisecond format, or the local one.
                        if (dbprop.isMsec) {
                            writeLine += dbprop.dateToString(dbprop.
                                    checkNormalToMsec(date));
                        } else {
                            writeLine += (dateToString(date));
                        }
                    } else {
                        writeLine += (dateToString(date));
                    }
                }
                for (int chanCount = 0; chanCount < channelNames.length; chanCount++) {
                    if (buffer[chanCount][i3] <= -9999) {
                        writeLine += ("," + keturakuString);
                    } else {
                        writeLine += ("," + buffer[chanCount][i3]);
                    }
                }
                wstf.add(writeLine);
                if (progressbar != null) {
                    progressbar.progress = (int) (
                            (readBufferSize * i + i3) * 100.0 / size);
                    if (progressbar.isStop == true) {
                        progressbar.stopProgress();
                        progressbar = null;
                    }
                }
            }
        }
        wstf.close();
        if (progressbar != null) {
            progressbar.progress = 100;
            progressbar.stopProgress();
            progressbar = null;
        }
        System.out.println("wstf.close()");
    }

    /**
     * Writes rows with no header lines into Write.csv in the directory given or implied by
     * filename. A new Write.csv is created when absent; otherwise it is reopened with an extra
     * true flag. Afterwards, if Read.csv is absent, cp is constructed with both paths and
     * Write.csv is deleted.
     */
    public void saveCSVforDBBuilder(int dataSetIndex, String filename) {
        // A path that is not an existing directory is replaced by its parent; for example,
        // out/data.csv resolves to the out directory.
        File tmpFileParentDir = new File(filename);
        if (!tmpFileParentDir.isDirectory()) {
            tmpFileParentDir = new File(tmpFileParentDir.
                                           getParent());
        }

        File tmpCSVFile_Write =
                new File(tmpFileParentDir.getAbsolutePath(), "Write.csv");
        String filename_Write = tmpCSVFile_Write.getAbsolutePath();
        // Read.csv goes in the same directory as Write.csv.
        File tmpCSVFile_Read =
                new File(tmpCSVFile_Write.getParent(), "Read.csv");
        String filename_Read = tmpCSVFile_Read.getAbsolutePath();

        String writeLine;
        tfbf.TotalPropertyLoader(temporalyFileNames[0]);
        if (dataSetIndex > tfbf.totalDataSet - 1) {
                System.out.println("error in TemporaryBinToCSV.saveCSV");
                System.out.println(PropertyList.nodatasetError);
                return;
            }
        tfbf.DataSetPropertyLoader(temporalyFileNames[0], dataSetIndex);
        size = tfbf.bufferSize;

        if (progressbar != null) {
            progressbar.titleLabel.setText(PropertyList.makingCSVFile);
            progressbar.sleepOperation(100);
        }

        // Which branch runs depends on whether Write.csv already exists; apart from how OpenFile
        // is called, the two branches write the same rows.
        if (!(new File(filename_Write)).exists()) {
            wstf.OpenFile(filename_Write);
            writeLine = "";
            String tmpOracleLine = "";
            buffer = new float[tagNames.length][];
            int lastBufferSize = size - size / readBufferSize * readBufferSize;
            
            for (int i = 0; i < size / readBufferSize + 1; i++) {
                System.out.print("*");
                int bufferSizeAdjusted = readBufferSize;
                if (i == size / readBufferSize) {
                    bufferSizeAdjusted = lastBufferSize;
                }
                for (int i2 = 0; i2 < channelNames.length; i2++) {
                    buffer[i2] = tfbf.getIntermediateDataArray(
                            temporalyFileNames[i2], dataSetIndex,
                            i * readBufferSize,
                            bufferSizeAdjusted);
                }
                for (int i3 = 0; i3 < bufferSizeAdjusted; i3++) {
                    writeLine = "";
                    int lineIndex = i3 + i * readBufferSize;
                    date = new Date(stringToDate(tfbf.startDate).getTime() +
                                    tfbf.samplingTime * 1000L * (lineIndex));
                    if (isDateSave) {
                        if (dbprop != null) {
                            if (dbprop.isMsec) {
                                writeLine += dbprop.dateToString(dbprop.
                                        checkNormalToMsec(date));
                            } else {
                                writeLine += (dateToString(date));
                            }
                        } else {
                            writeLine += (dateToString(date));
                        }
                    }
                    for (int chanCount = 0; chanCount < channelNames.length;
                                     chanCount++) {
                        if (buffer[chanCount][i3] <= -9999) {
                            writeLine += ("," + keturakuString);
                        } else {
                            writeLine += ("," + buffer[chanCount][i3]);
                        }
                    }
                    wstf.add(writeLine);
                    if (progressbar != null) {
                        progressbar.progress = (int) (
                                (readBufferSize * i + i3) * 100.0 / size);
                        if (progressbar.isStop == true) {
                            progressbar.stopProgress();
                            progressbar = null;
                        }
                    }
                }
            }

            wstf.close();
            // While Read.csv exists, Write.csv is kept, so the next call takes the branch that
            // reopens the existing file.
            if (!(new File(filename_Read)).exists()) {
                cp cp = new cp(filename_Write, filename_Read);
                (new File(filename_Write)).delete();
            }
        } else {
            // Write.csv already exists here, and OpenFile receives true as its second argument.
            wstf.OpenFile(filename_Write, true);
            writeLine = "";
            String tmpOracleLine = "";
            buffer = new float[tagNames.length][];
            int lastBufferSize = size - size / readBufferSize * readBufferSize;

            for (int i = 0; i < size / readBufferSize + 1; i++) {
                System.out.print("*");
                int bufferSizeAdjusted = readBufferSize;
                if (i == size / readBufferSize) {
                    bufferSizeAdjusted = lastBufferSize;
                }
                for (int i2 = 0; i2 < channelNames.length; i2++) {
                    buffer[i2] = tfbf.getIntermediateDataArray(
                            temporalyFileNames[i2], dataSetIndex,
                            i * readBufferSize,
                            bufferSizeAdjusted);
                }
                for (int i3 = 0; i3 < bufferSizeAdjusted; i3++) {
                    writeLine = "";
                    int lineIndex = i3 + i * readBufferSize;
                    date = new Date(stringToDate(tfbf.startDate).getTime() +
                                    tfbf.samplingTime * 1000L * (lineIndex));
                    if (isDateSave) {
                        if (dbprop != null) {
                            if (dbprop.isMsec) {
                                writeLine += dbprop.dateToString(dbprop.
                                        checkNormalToMsec(date));
                            } else {
                                writeLine += (dateToString(date));
                            }
                        } else {
                            writeLine += (dateToString(date));
                        }
                    }
                    for (int chanCount = 0; chanCount < channelNames.length;
                                     chanCount++) {
                        if (buffer[chanCount][i3] <= -9999) {
                            writeLine += ("," + keturakuString);
                        } else {
                            writeLine += ("," + buffer[chanCount][i3]);
                        }
                    }
                    wstf.add(writeLine);
                    if (progressbar != null) {
                        progressbar.progress = (int) (
                                (readBufferSize * i + i3) * 100.0 / size);
                        if (progressbar.isStop == true) {
                            progressbar.stopProgress();
                            progressbar = null;
                        }
                    }
                }
            }
            wstf.close();
            // Same handoff as after the first branch: cp with both paths, then Write.csv is
            // deleted only when Read.csv is absent.
            if (!(new File(filename_Read)).exists()) {
                cp cp = new cp(filename_Write, filename_Read);
                (new File(filename_Write)).delete();
            }
        }

        // Progress is finished once, after whichever branch ran.
        if (progressbar != null) {
            progressbar.progress = 100;
            progressbar.stopProgress();
            progressbar = null;
        }
        System.out.println("wstf.close()");
    }

    /**
     * Each element is cast to String and written as its own line ahead of the header by
     * saveCSVInBooleanIsTrue.
     */
    public Vector searchResultVector = null;

    public void setSearchResultVector(Vector argVector) {
        searchResultVector = argVector;
    }

    /**
     * The mask must hold exactly one entry per sample. Every row is still read and formatted, but
     * only rows whose mask entry is true are written, and progress counts all rows.
     */
    public void saveCSVInBooleanIsTrue(int dataSetIndex, boolean[] booleanIsTrue,
                                       String filename) {
        String writeLine;
        tfbf.TotalPropertyLoader(temporalyFileNames[0]);
        if (dataSetIndex > tfbf.totalDataSet - 1) {
                System.out.println("error in TemporaryBinToCSV.saveCSV");
                System.out.println(PropertyList.nodatasetError +
                                   "(TemporaryBinToCSV.saveCSVInBooleanIsTrue)");
                return;
            }
        tfbf.DataSetPropertyLoader(temporalyFileNames[0], dataSetIndex);
        size = tfbf.bufferSize;
        // A length mismatch returns before the output file is opened.
        if (size != booleanIsTrue.length) {
            System.out.println(
                    "Temporary file size != boolean array size(TemporaryBinToCSV.saveCSVInBooleanIsTrue)");
            return;
        }

        if (progressbar != null) {
            progressbar.titleLabel.setText(PropertyList.makingCSVFile);
            progressbar.sleepOperation(100);
        }

        wstf.OpenFile(filename);

        // The search lines go first, ahead of the header rows, and only when both the flag and the
        // vector are set.
        if (searchSaveFlag && searchResultVector != null) {
            for (int i = 0; i < searchResultVector.size(); i++) {
                wstf.add( (String) searchResultVector.elementAt(i));
            }
        }

        String tagNamesLine = PropertyList.tagname;
        for (int i = 0; i < tagNames.length; i++) {
            tagNamesLine += (",\"" + tagNames[i] + "\"");
        }
        wstf.add(tagNamesLine);
        String channelNamesLine = PropertyList.channelname;
        for (int i = 0; i < channelNames.length; i++) {
            channelNamesLine += (",\"" + channelNames[i] + "\"");
        }
        wstf.add(channelNamesLine);
        writeLine = "";

        buffer = new float[tagNames.length][];
        int lastBufferSize = size - size / readBufferSize * readBufferSize;
        
        for (int i = 0; i < size / readBufferSize + 1; i++) {
            System.out.print("*");
            int bufferSizeAdjusted = readBufferSize;
            if (i == size / readBufferSize) {
                bufferSizeAdjusted = lastBufferSize;
            }
            for (int i2 = 0; i2 < channelNames.length; i2++) {
                buffer[i2] = tfbf.getIntermediateDataArray(
                        temporalyFileNames[i2], dataSetIndex,
                        i * readBufferSize,
                        bufferSizeAdjusted);
            }
            for (int i3 = 0; i3 < bufferSizeAdjusted; i3++) {
                writeLine = "";
                int lineIndex = i3 + i * readBufferSize;
                date = new Date(stringToDate(tfbf.startDate).getTime() +
                                tfbf.samplingTime * 1000L * (lineIndex));
                // The date column is always written here, and only the millisecond or local format
                // is used.
                if (dbprop != null) {
                    if (dbprop.isMsec) {
                        writeLine += dbprop.dateToString(dbprop.
                                checkNormalToMsec(date));
                    } else {
                        writeLine += (dateToString(date));
                    }
                } else {
                    writeLine += (dateToString(date));
                }
                for (int chanCount = 0; chanCount < channelNames.length; chanCount++) {
                    if (buffer[chanCount][i3] <= -9999) {
                        writeLine += ("," + keturakuString);
                    } else {
                        writeLine += ("," + buffer[chanCount][i3]);
                    }
                }
                // The mask is indexed by absolute sample position, which matches its required
                // length of size.
                if (booleanIsTrue[lineIndex]) {
                    wstf.add(writeLine);
                }
                if (progressbar != null) {
                    progressbar.progress = (int) (
                            (readBufferSize * i + i3) * 100.0 / size);
                    if (progressbar.isStop == true) {
                        progressbar.stopProgress();
                        progressbar = null;
                    }
                }
            }
        }
        wstf.close();
        if (progressbar != null) {
            progressbar.progress = 100;
            progressbar.stopProgress();
            progressbar = null;
        }
        System.out.println("wstf.close()");
    }

    /**
     * Writes numberOfDesignationData rows starting at sample fromDataIndex, after a "[Data]"
     * marker and the tag and channel header rows.
     */
    public void saveCSVInDesignatedAddress(int dataSetIndex, int fromDataIndex,
                                           int numberOfDesignationData,
                                           String filename) {
        String writeLine;
        tfbf.TotalPropertyLoader(temporalyFileNames[0]);
        if (dataSetIndex > tfbf.totalDataSet - 1) {
                System.out.println("error in TemporaryBinToCSV.saveCSVInDesignatedAddress");
                System.out.println("Designated dataset not exists in temporary file.");
                return;
            }
        tfbf.DataSetPropertyLoader(temporalyFileNames[0], dataSetIndex);
        size = tfbf.bufferSize;
        // Rejects ranges whose last index exceeds size; for example, with size 100, a start of 90
        // and a count of 12 give 101 and return before the file is opened.
        if ( (fromDataIndex + numberOfDesignationData - 1) > size) {
            System.out.println(
                    "Designated range of dataset over than size of dataset.");
            return;
        }

        if (progressbar != null) {
            progressbar.titleLabel.setText(PropertyList.makingCSVFile);
            progressbar.sleepOperation(100);
        }

        wstf.OpenFile(filename);

        wstf.add("[Data]");



        String tagNamesLine = PropertyList.tagname;
        for (int i = 0; i < tagNames.length; i++) {
            tagNamesLine += (",\"" + tagNames[i] + "\"");
        }
        wstf.add(tagNamesLine);
        String channelNamesLine = PropertyList.channelname;
        for (int i = 0; i < channelNames.length; i++) {
            channelNamesLine += (",\"" + channelNames[i] + "\"");
        }
        wstf.add(channelNamesLine);
        writeLine = "";

        buffer = new float[tagNames.length][];
        // Chunks are counted over the requested rows; for example, 25000 rows give 1 full chunk
        // and a final chunk of 5000.
        int lastBufferSize = numberOfDesignationData -
                             numberOfDesignationData / readBufferSize *
                             readBufferSize;
        
        for (int i = 0; i < numberOfDesignationData / readBufferSize + 1; i++) {
            System.out.print("*");
            int bufferSizeAdjusted = readBufferSize;
            if (i == numberOfDesignationData / readBufferSize) {
                bufferSizeAdjusted = lastBufferSize;
            }
            for (int i2 = 0; i2 < channelNames.length; i2++) {
                buffer[i2] = tfbf.getIntermediateDataArray(
                        temporalyFileNames[i2], dataSetIndex,
                        fromDataIndex + (i * readBufferSize),
                        bufferSizeAdjusted);
            }
            for (int i3 = 0; i3 < bufferSizeAdjusted; i3++) {
                writeLine = "";
                // Kept absolute, so timestamps show the row's real position; with fromDataIndex
                // 500 and samplingTime 1, the first row is 500 seconds after the start.
                int lineIndex = fromDataIndex + i3 + i * readBufferSize;
                date = new Date(stringToDate(tfbf.startDate).getTime() +
                                tfbf.samplingTime * 1000L * (lineIndex));
                if (dbprop != null) {
                    if (dbprop.isMsec) {
                        writeLine += dbprop.dateToString(dbprop.
                                checkNormalToMsec(date));
                    } else {
                        writeLine += (dateToString(date));
                    }
                } else {
                    writeLine += (dateToString(date));
                }
                for (int chanCount = 0; chanCount < channelNames.length; chanCount++) {
                    if (buffer[chanCount][i3] <= -9999) {
                        writeLine += ("," + keturakuString);
                    } else {
                        writeLine += ("," + buffer[chanCount][i3]);
                    }
                }

                wstf.add(writeLine);

                if (progressbar != null) {
                    // Percent is measured against the requested row count, not the dataset size.
                    progressbar.progress = (int) (
                            (readBufferSize * i + i3) * 100.0 /
                            numberOfDesignationData);
                    if (progressbar.isStop == true) {
                        progressbar.stopProgress();
                        progressbar = null;
                    }
                }
            }
        }
        wstf.close();
        if (progressbar != null) {
            progressbar.progress = 100;
            progressbar.stopProgress();
            progressbar = null;
        }
        System.out.println("wstf.close()");
    }

    /**
     * Splits on spaces, slashes and colons and reads up to six numbers as year, month, day, hour,
     * minute and second, in that order. Missing trailing fields stay 0, so three tokens give
     * midnight. A non-numeric token throws NumberFormatException. The result is in the default
     * time zone.
     */
    public Date stringToDate(String arg) {
        int year, month, date, hour, minute, seconds;
        year = month = date = hour = minute = seconds = 0;

        StringTokenizer st = new StringTokenizer(arg, " /:");
        if ( (st != null) && (st.hasMoreTokens())) {
            year = Integer.parseInt(st.nextToken());
        }
        if ( (st != null) && (st.hasMoreTokens())) {
            // GregorianCalendar months start at 0, so the month that was read is lowered by one.
            month = Integer.parseInt(st.nextToken()) - 1;
        }
        if ( (st != null) && (st.hasMoreTokens())) {
            date = Integer.parseInt(st.nextToken());
        }
        if ( (st != null) && (st.hasMoreTokens())) {
            hour = Integer.parseInt(st.nextToken());
        }
        if ( (st != null) && (st.hasMoreTokens())) {
            minute = Integer.parseInt(st.nextToken());
        }
        if ( (st != null) && (st.hasMoreTokens())) {
            seconds = Integer.parseInt(st.nextToken());
        }
        return new GregorianCalendar(year, month, date, hour, minute, seconds).
                getTime();
    }

    /**
     * Formats a date as year/month/day hour:minute:second in the default time zone, using the
     * deprecated Date getters. The year is offset by 1900 and the month by 1. The output is the
     * same layout that stringToDate reads.
     */
    public String dateToString(Date arg) {
        int year = arg.getYear() + 1900;
        int month = arg.getMonth() + 1;
        int date = arg.getDate();
        int hour = arg.getHours();
        int minute = arg.getMinutes();
        int second = arg.getSeconds();
        String returnString = "";
        // Month, day and hour are written unpadded, while minute and second are padded to two
        // digits below; for example, 7 minutes and 5 seconds give ":07:05".
        returnString += (year + "/" + month + "/" + date + " " + hour + ":");
        if (minute < 10) {
            returnString += ("0" + minute + ":");
        } else {
            returnString += (minute + ":");
        }
        if (second < 10) {
            returnString += ("0" + second);
        } else {
            returnString += second;
        }
        return returnString;
    }
}
