/*
 * Runs the installer and then the uninstaller, each in a JVM of its own started by run. The test
 * builds a resource folder holding a zip image and an install.setup under release, then runs main
 * in a work folder. It checks the image's files under base/TestApp and that uninstall.info lists
 * them. A second run with "uninstall" must remove those files and the application folder.
 */
package com.lanlaren.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Vector;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InstallerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Runs in a VM of its own (resources and working folder are the test's): the installation
     * steps of InstallerMain with the uninstall info they keep, or with "uninstall" the batch
     * UninstallerMain.
     */
    public static void main(String[] args) throws Exception {
        // The flag is set before UninstallerMain.main runs, since that method reads static state.
        if (args.length > 0 && args[0].equals("uninstall")) {
            UninstallerMain.win = false;
            UninstallerMain.main(new String[0]);
        }
        InstallerMain.Params params = new InstallerMain.Params();
        Vector files = new Vector();
        // install fills files with what it installs; createUninstallInfo then writes them out, and
        // the test expects readme.txt there.
        ResourceInstaller.install(params.getInstallDir(), files);
        InstallerMain.createUninstallInfo(params, files);
    }

    /**
     * The command is java, -cp, the classpath, this class and then args, so cmd has 4 +
     * args.length slots.
     */
    int run(File dir, File resources, String... args) throws Exception {
        String[] cmd = new String[4 + args.length];
        cmd[0] = new File(System.getProperty("java.home"), "bin/java").getPath();
        cmd[1] = "-cp";
        // resources comes first on the classpath, so release/unix/install.setup and
        // release/app.zip are found there before anything else on the test classpath.
        cmd[2] = resources.getPath() + File.pathSeparator + System.getProperty("java.class.path");
        cmd[3] = InstallerTest.class.getName();
        System.arraycopy(args, 0, cmd, 4, args.length);
        Process p = new ProcessBuilder(cmd).directory(dir).inheritIO().start();
        // A child that runs past 60 s fails the test here rather than blocking it.
        assertTrue(p.waitFor(60, TimeUnit.SECONDS));
        return p.exitValue();
    }

    /** A setup file and zip image install into base/folder; the uninstaller removes what the list names. */
    @Test
    public void installsImageAndUninstalls() throws Exception {
        File res = tmp.newFolder("res");
        File base = tmp.newFolder("base");
        File work = tmp.newFolder("work");
        // install.setup lives in release/unix, while the image it names sits one level up in
        // release.
        new File(res, "release/unix").mkdirs();
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(new File(res, "release/app.zip")))) {
            z.putNextEntry(new ZipEntry("bin/"));
            z.putNextEntry(new ZipEntry("bin/run.sh"));
            z.write("echo run\n".getBytes());
            z.putNextEntry(new ZipEntry("readme.txt"));
            z.write("readme\n".getBytes());
        }
        // installBaseDir plus applicationFolder give base/TestApp; images names the key "core",
        // whose value is the zip file.
        String setup = "openingMessage=Test setup\n" + "applicationName=TestApp\n"
            + "applicationFolder=TestApp\n" + "installBaseDir=" + base.getPath() + "\n"
            + "uninstallInfo=" + new File(work, "uninstall.info").getPath() + "\n"
            + "images=core\n" + "core=app.zip\n";
        Files.write(new File(res, "release/unix/install.setup").toPath(), setup.getBytes());

        assertEquals(0, run(work, res));
        File inst = new File(base, "TestApp");
        assertEquals("echo run\n", new String(Files.readAllBytes(new File(inst, "bin/run.sh").toPath())));
        assertTrue(new File(inst, "readme.txt").isFile());
        String info = new String(Files.readAllBytes(new File(work, "uninstall.info").toPath()));
        assertTrue(info.contains("readme.txt"));

        // The uninstall run uses the same work folder, where uninstall.info was written.
        assertEquals(0, run(work, res, "uninstall"));
        assertFalse(new File(inst, "readme.txt").exists());
        // The application folder itself must go once the listed files are removed.
        assertFalse(inst.exists());
    }
}
