package com.lanlaren.pub.appl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.io.File;

import org.junit.Test;

public class PubApplTest {
    /** A freed array is handed out again for the same type and length; calloc clears it. */
    @Test
    public void memoryManagerReusesFreedArrays() {
        MemoryManager mm = MemoryManager.getDefault();
        float[] a = mm.allocFloat(17);
        a[3] = 5f;
        mm.free(a);
        float[] b = mm.callocFloat(17);
        assertSame(a, b);
        assertEquals(0f, b[3], 0f);
        assertNotSame(b, mm.allocFloat(17));
        mm.store("k", b);
        assertSame(b, mm.retrieve("k"));
        assertEquals(null, mm.retrieve("k"));
    }

    /** Without a string table a key stands for itself; the table path carries "%L" for the language. */
    @Test
    public void i18nKeysStandForThemselves() {
        I18N.setLanguage("xx");
        I18N.setResourceDir("nowhere");
        assertEquals("Error", I18N.get("Error"));
        assertEquals("nowhere" + File.separator + "resource%L.csv", I18N.getResourcePath()[0]);
        assertEquals("xx", I18N.getLanguage());
    }

    /** The union of bounding boxes widens an empty box to the joined one. */
    @Test
    public void minmaxUnion() {
        Minmax3D m = new Minmax3D();
        m.union(new Minmax3D(0, 0, -1, 5, 5, 1));
        m.union(new Minmax3D(-2, 1, 0, 1, 7, 0));
        assertEquals(-2f, m.xmin, 0f);
        assertEquals(7f, m.ymax, 0f);
        assertEquals(-1f, m.zmin, 0f);
    }
}
