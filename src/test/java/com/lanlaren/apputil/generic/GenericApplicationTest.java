package com.lanlaren.apputil.generic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanlaren.apputil.Application;
import com.lanlaren.apputil.DesktopGroup;
import com.lanlaren.apputil.SystemDesktop;
import com.lanlaren.apputil.generic.units.TextEditorPanel;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GenericApplicationTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    String userDir;

    @Before
    public void setUp() {
        userDir = System.getProperty("user.dir");
        System.setProperty("user.dir", tmp.getRoot().getPath());
    }

    /** Hides the windows the test opened; closeWindow would end the VM with the last one. */
    @After
    public void tearDown() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            DesktopGroup g = SystemDesktop.getDefault().getDesktopGroup();
            for (Application app : g.getApplications()) {
                app.getFraming().dispose();
                g.removeApplication(app);
            }
        });
        System.setProperty("user.dir", userDir);
    }

    /** The text editor under a name of its own, so that its preferences are its own too. */
    public static class Config extends com.lanlaren.apputil.generic.units.TextEditorPanelConfig {
        public Config() {
            setApplicationName("GenericAppTest");
        }
    }

    static Application lastApp() {
        DesktopGroup g = SystemDesktop.getDefault().getDesktopGroup();
        return g.getApplicationAt(g.size() - 1);
    }

    static <T> List<T> find(Container c, Class<T> type, List<T> found) {
        for (Component x : c.getComponents()) {
            if (type.isInstance(x)) found.add(type.cast(x));
            if (x instanceof Container) find((Container) x, type, found);
        }
        return found;
    }

    /** main opens the file given after the AppConfig through the loader unit; save writes it back through the saver unit. */
    @Test
    public void mainOpensFileAndSaves() throws Exception {
        File in = tmp.newFile("in.txt");
        Files.write(in.toPath(), "hello\nworld\n".getBytes());
        SwingUtilities.invokeAndWait(() -> GenericApplication.main(new String[] {
            Config.class.getName(), in.getPath()}));
        GenericApplication app = (GenericApplication) lastApp();
        assertEquals("in.txt", app.getTitle());
        TextEditorPanel panel = find(app, TextEditorPanel.class, new ArrayList<>()).get(0);
        assertEquals("hello\nworld\n", panel.getText());
        assertEquals("New Window", app.getFraming().getJMenuBar().getMenu(0).getItem(0).getText());

        panel.setText("changed\n");
        File out = new File(tmp.getRoot(), "out.txt");
        app.getFileOpHelper().getModel().save(out.getPath());
        assertEquals("changed\n", new String(Files.readAllBytes(out.toPath())));
        // the window bounds go to <appname>.pref when the window is resized
        SwingUtilities.invokeAndWait(() -> { app.getFraming().setSize(420, 330); app.getFraming().validate(); });
        for (int i = 0; i < 20 && !new File(tmp.getRoot(), "genericapptest.pref").exists(); i++) Thread.sleep(100);
        String pref = new String(Files.readAllBytes(new File(tmp.getRoot(), "genericapptest.pref").toPath()));
        assertTrue(pref, pref.contains("GenericAppTest.bounds"));
    }

    /** The launcher palette opens the application of each button. */
    @Test
    public void launcherButtonsOpenTheirApplications() throws Exception {
        SwingUtilities.invokeAndWait(() -> com.lanlaren.apputil.generic.units.LauncherApp.main(new String[0]));
        Application launcher = lastApp();
        List<JButton> buttons = find((Container) launcher.getVisualComponent(), JButton.class, new ArrayList<>());
        assertEquals("TextEditor", buttons.get(1).getText());
        SwingUtilities.invokeAndWait(() -> buttons.get(1).doClick());
        assertEquals("TextEditor", lastApp().getApplicationName());
        // the launcher itself has no menu (no menu builder class)
        assertEquals(null, launcher.getFraming().getJMenuBar());
    }
}
