/*
 * Compiles a small plug-in class at test time with the JDK's compiler and packs it into a jar
 * whose manifest names it in a "plugin-def" section. TestApp then runs on the folder that holds
 * the jar. The test expects one plug-in in the VISUAL-KIT group and a visible frame showing the
 * label that the plug-in's createComponent returns. A full JDK is needed, because
 * getSystemJavaCompiler returns null on a runtime without a compiler.
 */
package com.lanlaren.apputil.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.swing.JLabel;
import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PluginTestAppTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Depth-first search returning the first JLabel anywhere under the container, or null.
     */
    static JLabel findLabel(Container c) {
        for (Component x : c.getComponents()) {
            if (x instanceof JLabel) return (JLabel) x;
            if (x instanceof Container) {
                JLabel l = findLabel((Container) x);
                if (l != null) return l;
            }
        }
        return null;
    }

    /** TestApp installs the visual plug-in of a jar in the folder and shows its component. */
    @Test
    public void loadsVisualPluginFromJar() throws Exception {
        File src = tmp.newFolder("src");
        File java = new File(src, "LabelPlugin.java");
        // The class has no package, so its .class file lands directly in src and sits at the jar's
        // root.
        Files.write(java.toPath(), ("public class LabelPlugin extends com.lanlaren.apputil.plugin.PluginModule"
            + " implements com.lanlaren.apputil.ComponentBuilder {"
            + " public java.awt.Component createComponent() { return new javax.swing.JLabel(\"from plugin\"); } }").getBytes());
        // The compiler returns 0 on success. The test class path lets the source resolve
        // PluginModule and ComponentBuilder.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-nowarn",
            "-cp", System.getProperty("java.class.path"), "-d", src.getPath(), java.getPath()));
        File plugins = tmp.newFolder("plugins");
        Manifest mf = new Manifest();
        mf.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        Attributes def = new Attributes();
        def.putValue("Label", "LabelPlugin");
        // A named manifest section in which each attribute maps a plug-in name to the class to
        // load.
        mf.getEntries().put("plugin-def", def);
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(new File(plugins, "label.jar")), mf)) {
            out.putNextEntry(new JarEntry("LabelPlugin.class"));
            out.write(Files.readAllBytes(new File(src, "LabelPlugin.class").toPath()));
        }

        TestApp.main(new String[] {plugins.getPath()});
        // The single jar yields exactly one visual plug-in.
        assertEquals(1, PluginManager.getPluginGroup("VISUAL-KIT").size());
        Frame shown = null;
        for (Frame f : Frame.getFrames()) {
            // Any visible frame that holds a label qualifies, and the last one found is kept.
            if (f.isVisible() && findLabel(f) != null) shown = f;
        }
        try {
            assertTrue(shown != null);
            assertEquals("from plugin", findLabel(shown).getText());
        } finally {
            if (shown != null) shown.dispose();
        }
    }
}
