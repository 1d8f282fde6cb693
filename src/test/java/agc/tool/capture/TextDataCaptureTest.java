/*
 * Writes a .plscapt setting that names the test database, a one-hour period, TAG2 and ODBC output.
 * It loads the setting into textDataCapture and checks the frame's fields and the output dialog
 * tsD.
 */
package agc.tool.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import agc.pleasure.TestDatabase;

import java.io.File;
import java.io.FileWriter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Text/ODBC capture started with -input: a saved capture setting (.plscapt, the form its Save
 * Setting writes) chooses the database, the period, the channels and the output type.
 */
public class TextDataCaptureTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    textDataCapture capture;

    @After
    public void close() {
        if (capture != null) {
            // tsD has its own dispose and is closed before the frame.
            capture.tsD.dispose();
            capture.dispose();
        }
    }

    @Test
    public void loadsSettingOfInput() throws Exception {
        TestDatabase db = new TestDatabase(tmp.getRoot());
        File location = db.writeLocation("location/TESTDB.plsloc", "TESTDB");
        File setting = tmp.newFile("odbc.plscapt");
        FileWriter w = new FileWriter(setting);
        // Lines are name,value pairs; the channel list sits between its start and end markers, and
        // the star lines divide the capture, CSV and ODBC parts.
        w.write("plsFileName," + location.getAbsolutePath() + "\n"
                + "captureStartDate,2026/12/1  1:00:00\n"
                + "captureEndDate,2026/12/1  2:00:00\n"
                + "isOriginalData,true,0\n"
                + "[SelectedChannelListStart]\n\"TAG2\",\"Pressure\"\n[SelectedChannelListEnd]\n"
                + "*************************************\n"
                + "isCSV,false\nisExecuteCommandAfterCSVSave,true\nCommandNameAfterCSVSave,notepad $csvfile\n"
                + "*************************************\n"
                + "isODBC,true\ndBName,CAPTURE\nuserName,user\npassword,secret\n");
        w.close();

        capture = new textDataCapture();
        capture.load(setting.getPath());
        // The title is the database name that the location file gives.
        assertEquals("TESTDB", capture.getTitle());
        // The dates keep the double space before a one-digit hour, as written in the setting.
        assertEquals("2026/12/1  1:00:00", capture.oP.startTextField.getText());
        assertEquals("2026/12/1  2:00:00", capture.oP.endTextField.getText());
        assertEquals(1, capture.cP.selectedChannelVector.size());
        assertEquals("\"TAG2\",\"Pressure\"", capture.cP.selectedChannelVector.elementAt(0));
        // The database's other tag, TAG1, stays in the unselected list.
        assertEquals(1, capture.cP.unselectedChannelVector.size());
        // csvType false and odbcType true follow isCSV and isODBC of the setting.
        assertFalse(capture.tsD.csvType);
        assertTrue(capture.tsD.afterexecuteCheckBox.isSelected());
        assertEquals("notepad $csvfile", capture.tsD.executeCommandTextField.getText());
        assertTrue(capture.tsD.odbcType);
        assertEquals("CAPTURE", capture.tsD.dbName);
        assertEquals("user", capture.tsD.userName);
        assertEquals("secret", capture.tsD.password);
    }
}
