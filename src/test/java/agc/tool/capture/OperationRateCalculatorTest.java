package agc.tool.capture;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Operation rate of each channel of a captured CSV file: the share of values inside the range. */
public class OperationRateCalculatorTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void ratesValuesInRange() throws Exception {
        File csv = tmp.newFile("capture.csv");
        FileWriter w = new FileWriter(csv);
        w.write(",\"TAG1\",\"TAG2\"\n,\"Temperature\",\"Pressure\"\n"
                + "2026/12/1 0:00:00,10,1\n2026/12/1 0:01:00,20,-\n2026/12/1 0:02:00,30,3\n2026/12/1 0:03:00,40,5\n");
        w.close();
        File out = new File(tmp.getRoot(), "rate.csv");
        OperationRateCalculator orc = new OperationRateCalculator();
        orc.setRange(15, 30);
        orc.setOutputFileName(out.getPath());
        orc.load(csv.getPath());
        orc.dispose();
        String rate = new String(Files.readAllBytes(out.toPath()));
        assertTrue(rate, rate.contains(",サンプリング周期[sec],60\n"));
        // TAG1: 20 and 30 of 4 values; TAG2: 3 of its 3 values, one invalid
        assertTrue(rate, rate.contains("TAG1,Temperature,50.0,25.0,125.0,"));
        assertTrue(rate, rate.contains("TAG2,Pressure,0.0,3.0,"));
        assertTrue(rate, rate.contains(",1\n"));
    }
}
