/*
 * Checks that a plot model loaded from the fixture database reaches a monthly report. The model is
 * registered as a copy-paste resource and loaded by the report sheet loader unit into a report
 * sheet model, which carries both channels and a base time taken from the model's accessing
 * position. A second test drives the null pre-processor, which passes a given model through and
 * yields a new model with no data source after a structure change notice.
 */
package com.lanlaren.dataview.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.lanlaren.apputil.datatransfer.CopyPasteResource;
import com.lanlaren.apputil.datatransfer.ResourceManager;
import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.apputil.util.Time;
import com.lanlaren.dataview.PlotModelLoaderUnit;
import com.lanlaren.dataview.dataset.LoadersTest;
import com.lanlaren.dataview.dataset.TrendDataPlotModel;
import com.lanlaren.pleasure.app.report.monthly.MonthlyRecordPanel;

public class ReportSheetLoaderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void plotModelResourceFeedsAMonthlyRecordReport() throws Exception {
        // PleasurePluginInit registers the report sheet loaders too
        LoadersTest.registerPlugins();
        // createDatabase also points user.home into the temporary folder, so preferences written
        // for the database land there.
        String db = LoadersTest.createDatabase(tmp);
        PlotModelLoaderUnit loader = new PlotModelLoaderUnit();
        loader.loadFile(db);
        TrendDataPlotModel plot = (TrendDataPlotModel) loader.getModel();
        // half way through the hour of data
        plot.setValueAccessingPosition(0.5);
        // The resource URL stands for the plot model object itself, so the loader sees the
        // position set above.
        String url = ResourceManager.register(new CopyPasteResource(plot));

        ReportSheetModelLoaderUnit unit = new ReportSheetModelLoaderUnit();
        assertTrue(unit.isAcceptable(url));
        unit.loadFile(url);
        ReportSheetModel model = (ReportSheetModel) unit.getOutputObject().getData();
        assertEquals(2, model.getDataSource().getItemCount());
        // 360 samples 10 s apart span one hour, so position 0.5 is 180 samples, or 30 minutes,
        // after the first sample; the 10000 ms delta allows a sample step of rounding either way.
        assertEquals(new Time(2026, 12, 1, 0, 30, 0).getTime(), model.getBaseTime().getTime(), 10000);

        MonthlyRecordPanel report = new MonthlyRecordPanel();
        // The flow names the loader unit as its source; the panel's model must be the same object.
        report.setInputObject(new DataFlow(unit, model));
        assertEquals(model, report.getModel());
        assertEquals(2, report.getModel().getDataSource().getItemCount());
    }

    @Test
    public void preProcessorPassesModelsAndTurnsANewModelMessageIntoAnEmptyModel() {
        NullReportSheetModelPreProcessor pre = new NullReportSheetModelPreProcessor();
        ReportSheetModel model = new ReportSheetModel();
        pre.setInputObject(new DataFlow(null, model));
        assertSame(model, pre.getOutputObject().getData());
        // After this the output is a fresh model rather than the one passed in, with a null data
        // source.
        pre.notifyStructureChange();
        ReportSheetModel empty = (ReportSheetModel) pre.getOutputObject().getData();
        assertNotSame(model, empty);
        assertNull(empty.getDataSource());
    }
}
