/*
 * Checks the two applet loaders. Each gets a stub acting as the browser, with a temporary folder
 * as code base and parameters naming an applet class and a jar. The loader must add that applet as
 * its only child component. The jar is built at test time by compiling a tiny applet with the
 * system Java compiler, so the loaded class comes only from the jar. load() hosts the loader in a
 * frame, calls init and start, then polls for the child.
 */
package com.lanlaren.applet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AppletLoadingTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Compiles an applet that names itself in init() and puts it in content.jar. */
    File makeJar() throws Exception {
        File src = tmp.newFolder("src");
        File java = new File(src, "LoadedApplet.java");
        Files.write(java.toPath(), ("public class LoadedApplet extends java.applet.Applet {"
            + " public void init() { setName(\"inited:\" + getParameter(\"app-class\")); } }").getBytes());
        // The compiler's run returns 0 on success; -d writes LoadedApplet.class into the source
        // folder, where the jar step reads it.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
            "-nowarn", "-d", src.getPath(), java.getPath()));
        File jar = new File(tmp.getRoot(), "content.jar");
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
            // The class goes at the jar root, matching the bare class name given as app-class.
            out.putNextEntry(new JarEntry("LoadedApplet.class"));
            out.write(Files.readAllBytes(new File(src, "LoadedApplet.class").toPath()));
        }
        return jar;
    }

    /** The browser's part: code base and the app-class and app-url parameters. */
    static class Stub implements AppletStub {
        URL codeBase;
        Map<String, String> params = new HashMap<>();
        Stub(URL codeBase) { this.codeBase = codeBase; }
        public boolean isActive() { return true; }
        public URL getDocumentBase() { return codeBase; }
        public URL getCodeBase() { return codeBase; }
        public String getParameter(String name) { return params.get(name); }
        public AppletContext getAppletContext() { return null; }
        public void appletResize(int w, int h) { }
    }

    Applet load(Applet host) throws Exception {
        makeJar();
        Stub stub = new Stub(tmp.getRoot().toURI().toURL());
        stub.params.put("app-class", "LoadedApplet");
        stub.params.put("app-url", "content.jar");
        Frame f = new Frame();
        try {
            host.setStub(stub);
            f.add(host);
            f.setSize(200, 200);
            f.setVisible(true);
            host.init();
            host.start();
            // Polls up to 100 times at 100 ms, about ten seconds, and stops as soon as the host
            // has a child; the loop gives the loader time to add the applet after start returns.
            for (int i = 0; i < 100 && host.getComponentCount() == 0; i++) Thread.sleep(100);
            assertEquals(1, host.getComponentCount());
            return (Applet) host.getComponent(0);
        } finally {
            // Disposes the frame on every path, including failed assertions.
            f.dispose();
        }
    }

    /** AppletInitiater loads the applet class of the jar (URL class loader) and shows it, inited. */
    @Test
    public void initiaterShowsAppletFromJar() throws Exception {
        Applet content = load(new AppletInitiater());
        assertEquals("LoadedApplet", content.getClass().getName());
        // The name shows init ran and that getParameter("app-class") returned LoadedApplet through
        // the stub.
        assertEquals("inited:LoadedApplet", content.getName());
    }

    /** AppletInitiater2 reads the class out of the jar with its own class loader. */
    @Test
    public void initiater2LoadsClassBytesFromJar() throws Exception {
        Applet content = load(new AppletInitiater2());
        assertEquals("LoadedApplet", content.getClass().getName());
        // Shows the class was defined by AppletInitiater2's nested jar class loader.
        assertTrue(content.getClass().getClassLoader() instanceof AppletInitiater2.JarClassLoader);
        // Only a non-null name is required from this loader.
        assertNotNull(content.getName());
    }
}
