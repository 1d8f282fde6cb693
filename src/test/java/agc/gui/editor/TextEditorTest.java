/*
 * Opens a text file in TextEditor, replaces and saves its text, and prints the editor to a
 * PostScript file through the Java print service. The test checks the saved bytes and looks for
 * PostScript markers in the printed file.
 */
package agc.gui.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import javax.print.DocFlavor;
import javax.print.StreamPrintServiceFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import agc.gui.base.DefaultPrintManager;

public class TextEditorTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void opensEditsSavesAndPrintsToFile() throws Exception {
        File f = tmp.newFile("a.txt");
        Files.write(f.toPath(), "hello\nworld\n".getBytes());
        TextEditor ed = new TextEditor(f.getPath());
        try {
            // The window title is the path of the opened file.
            assertEquals(f.getPath(), ed.getTitle());
            assertTrue(ed.isSaveSupported());
            ed.setText("edited line\n");
            assertTrue(ed.saveFile());
            assertEquals("edited line\n", new String(Files.readAllBytes(f.toPath())));

            File ps = new File(tmp.getRoot(), "a.ps");
            // A stream print service writes PostScript to an output stream, so no printer is
            // needed.
            StreamPrintServiceFactory[] fs = StreamPrintServiceFactory.lookupStreamPrintServiceFactories(
                    DocFlavor.SERVICE_FORMATTED.PRINTABLE, "application/postscript");
            try (FileOutputStream out = new FileOutputStream(ps)) {
                PrinterJob job = PrinterJob.getPrinterJob();
                job.setPrintService(fs[0].getPrintService(out));
                // DefaultPrintManager.Wrapper lets the editor be handed to the job as its
                // Printable.
                job.setPrintable(new DefaultPrintManager.Wrapper(ed));
                job.print();
            }
            // ISO-8859-1 maps every byte to one char, so binary parts of the output cannot break
            // the string.
            String text = new String(Files.readAllBytes(ps.toPath()), "ISO-8859-1");
            // The file must open with the %!PS header and contain showpage, so at least one page
            // was printed.
            assertTrue(text.startsWith("%!PS"));
            assertTrue(text.contains("showpage"));
        } finally {
            ed.dispose();
        }
    }
}
