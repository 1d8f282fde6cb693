/*
 * Writes the static PropertyList settings as text lines of the form name,value to the file named
 * by PropertyList.TrendPropertyFileName. Each saveSetting call rewrites the whole file. The window
 * size line holds width then height, and the mode line holds AutoUpdateMode then
 * AllDataLoadInterval.
 */
package agc.pleasure.TrendGraph.Environment;

import agc.pleasure.TrendGraph.PropertyList;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.PrintWriter;

public class TrendGraphSettingFileAccess {

    public TrendGraphSettingFileAccess() {
    }

    /**
     * PropertyList クラスの static 変数値をファイルに保持する。
     *
     */
    public void saveSetting() throws Exception {
        // FileWriter replaces any existing file; an exception from opening it reaches the caller
        // before anything is written.
        PrintWriter out = new PrintWriter(
                                  new BufferedWriter(
                                  new FileWriter(
                    PropertyList.TrendPropertyFileName)));
        out.println("DefaultTrendGraphWindowSize(width-height),"+PropertyList.defaultTrendGraphWidth+","+PropertyList.defaultTrendGraphHeight);
        out.println("TagInfoFontSize,"+PropertyList.TagInfoPanelFontSize);
        out.println("NowValueUnderPoint,"+PropertyList.nowValueUnderPointDisplay);
        out.println("scaleButtonTitleFontSize,"+PropertyList.ScaleButtonFontSize);
        out.println("scaleButtonNumberOf1Line,"+PropertyList.Button1LineMaxNumber);
        out.println("defaultScaleButtonNumber,"+PropertyList.DefaultScaleButtonNumber);
        out.println("dataBufferSize,"+PropertyList.DataBufferSize);
        out.println("MaxNumberOfChannel,"+PropertyList.NumOfMaxDataSet);
        out.println("isAutoupdateEnabled," + PropertyList.isAutoupdateEnabled);
        out.println("isAllDataReadAtManualRenew," + PropertyList.isAllDataDrawAtRenew);
        out.println("AutoUpdateMode-AllDataLoadInterval,"+PropertyList.AutoUpdateMode +
                    ","+PropertyList.AllDataLoadInterval);

        // close flushes the buffered lines; PrintWriter does not throw on write errors, so those
        // are not reported.
        out.close();
    }


}
