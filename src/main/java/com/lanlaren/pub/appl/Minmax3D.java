package com.lanlaren.pub.appl;

import java.io.Serializable;

/**
 * Bounding box of a 3D model: the least and greatest x, y and z. A new box without arguments is
 * empty (each min above each max) until a box is joined to it with union.
 */
public class Minmax3D implements Serializable {
    public float xmin, ymin, zmin;
    public float xmax, ymax, zmax;

    public Minmax3D() {
        xmin = ymin = zmin = Float.MAX_VALUE;
        xmax = ymax = zmax = -Float.MAX_VALUE;
    }

    public Minmax3D(double xmin, double ymin, double zmin, double xmax,
            double ymax, double zmax) {
        this.xmin = (float) xmin;
        this.ymin = (float) ymin;
        this.zmin = (float) zmin;
        this.xmax = (float) xmax;
        this.ymax = (float) ymax;
        this.zmax = (float) zmax;
    }

    public Minmax3D(Minmax3D m) {
        this(m.xmin, m.ymin, m.zmin, m.xmax, m.ymax, m.zmax);
    }

    /**
     * Widens this box so that it holds the given one too.
     */
    public void union(Minmax3D m) {
        xmin = Math.min(xmin, m.xmin);
        ymin = Math.min(ymin, m.ymin);
        zmin = Math.min(zmin, m.zmin);
        xmax = Math.max(xmax, m.xmax);
        ymax = Math.max(ymax, m.ymax);
        zmax = Math.max(zmax, m.zmax);
    }

    public String toString() {
        return "Minmax3D[" + xmin + "," + ymin + "," + zmin + " - " + xmax
                + "," + ymax + "," + zmax + "]";
    }
}
