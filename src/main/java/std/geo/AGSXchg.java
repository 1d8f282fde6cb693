/*
 * Converts single geometry objects between the own system and the external one in both directions.
 * The from and to methods each pick the target class with an instanceof chain, create an empty
 * object of that class, and pass it to a setup method. The setup method copies fields level by
 * level. Base name, color and attributes come first, then the node count and values, then node
 * coordinates, then the element count and values. Element arrays and connectivity come last.
 */
package std.geo;

import com.lanlaren.pub.geom.ags.AAry;
import com.lanlaren.pub.geom.ags.AEdg;
import com.lanlaren.pub.geom.ags.AGeneralGeo;
import com.lanlaren.pub.geom.ags.AMh3;
import com.lanlaren.pub.geom.ags.AMq2;
import com.lanlaren.pub.geom.ags.AMt2;
import com.lanlaren.pub.geom.ags.AMt3;
import com.lanlaren.pub.geom.ags.AMus;
import com.lanlaren.pub.geom.ags.ANdelm;
import com.lanlaren.pub.geom.ags.APnd;
import com.lanlaren.pub.geom.ags.APol;
import com.lanlaren.pub.geom.ags.ASpt;

import java.awt.Color;

import std.basic.Vect;

/**
 * Data exchange between own geometry system and external one.
 */
public class AGSXchg {
    // convert from external interface
    public static GeneralGeo fromAGS(AGeneralGeo ag) {
        GeneralGeo g;
        // The first test that matches wins, so an object that satisfies several tests becomes the
        // class listed earliest.
        if (ag instanceof AMh3) {
            g = new Mh3();
        } else if (ag instanceof AMt3) {
            g = new Mt3();
        } else if (ag instanceof AEdg) {
            g = new Edg();
        } else if (ag instanceof ASpt) {
            g = new Spt();
        } else if (ag instanceof AMt2) {
            g = new Mt2();
        } else if (ag instanceof AMq2) {
            g = new Mq2();
        } else if (ag instanceof APol) {
            g = new Pol();
        } else if (ag instanceof APnd) {
            g = new Pnd();
        } else if (ag instanceof AAry) {
            g = new Ary();
        } else
            throw new RuntimeException(
                    "Unsupported convertion from : " + ag);
        // The new object is empty until setupGeo copies the external fields into it.
        setupGeo(g, ag);
        return g;
    }

    static void setupGeo(GeneralGeo g, AGeneralGeo ag) {

        g.pathname = ag.name;
        // Color(int) reads only the red, green and blue bytes, so the color created here is
        // opaque.
        g.foreground = new Color(ag.foreground);
        g.attr = ag.attr;

        // Each nested block runs only for objects that passed the outer test, so each level copies
        // only the fields its type adds on top of the level above.
        if (g instanceof Ary) {
            ((Ary) g).nnd = ((AAry) ag).nnd;
            ((Ary) g).vn = new Values(((AAry) ag).vn);

            if (g instanceof Pnd) {
                ((Pnd) g).nd = Vect.toVector3Array(((APnd) ag).nd);

                if (g instanceof Ndelm) {
                    ((Ndelm) g).nelm = ((ANdelm) ag).nelm;

                    ((Ndelm) g).ve = new Values(((ANdelm) ag).ve);

                    if (g instanceof Spt)
                        ((Spt) g).elm = ((ASpt) ag).elm;

                    if (g instanceof Mus) {
                        // The vertex and side counts come from the external object's type, and the
                        // own object is filled to match.
                        int nVert = ((AMus) ag).getNVert();
                        int nSide = ((AMus) ag).getNSide();

                        // A vertex count of 0 marks a variable-size polygon: the element data is
                        // read with a per-element layout and stored on a Pol rather than a generic
                        // Mus.
                        if (nVert == 0) {
                            // variable Pol
                            ((Pol) g).elm = Interface
                                    .toVariableMuselm_AGS(((APol) ag).elm,
                                            ((APol) ag).nelm);
                        } else {
                            ((Mus) g).elm = Interface.toFixedMuselm(
                                    ((AMus) ag).elm, ((AMus) ag).nelm, nVert);

                            // Connectivity is optional; when the external object has none, the own
                            // object's cnct is left unset.
                            if (((AMus) ag).cnct != null)
                                ((Mus) g).cnct = Interface.toFixedMuselm(
                                        ((AMus) ag).cnct, ((AMus) ag).nelm, nSide);
                        }
                    }
                }
            }
        }
    }

    // convert to external interface
    public static AGeneralGeo toAGS(GeneralGeo g) {
        AGeneralGeo ag;
        // The order differs from fromAGS: Spt is tested before Mt2, Mq2, Pol and Edg, so any
        // object that is also a Spt becomes an ASpt.
        if (g instanceof Mh3) {
            ag = new AMh3();
        } else if (g instanceof Mt3) {
            ag = new AMt3();
        } else if (g instanceof Spt) {
            ag = new ASpt();
        } else if (g instanceof Mt2) {
            ag = new AMt2();
        } else if (g instanceof Mq2) {
            ag = new AMq2();
        } else if (g instanceof Pol) {
            ag = new APol();
        } else if (g instanceof Edg) {
            ag = new AEdg();
        } else if (g instanceof Pnd) {
            ag = new APnd();
        } else if (g instanceof Ary) {
            ag = new AAry();
        } else
            throw new RuntimeException(
                    "Unsupported convertion from : " + g);
        setupAGS(ag, g);
        return ag;
    }

    static void setupAGS(AGeneralGeo ag, GeneralGeo g) {

        ag.name = g.pathname;
        // getRGB packs the alpha byte into the top eight bits along with the color.
        ag.foreground = g.foreground.getRGB();
        ag.attr = g.attr;

        if (ag instanceof AAry) {
            ((AAry) ag).nnd = ((Ary) g).nnd;
            ((AAry) ag).vn = ((Ary) g).vn.toAValues();

            if (ag instanceof APnd) {
                ((APnd) ag).nd = Vect.toFloatArray(
                        ((Pnd) g).nd, ((Pnd) g).nnd);

                if (ag instanceof ANdelm) {
                    ((ANdelm) ag).ve = ((Ndelm) g).ve.toAValues();
                    ((ANdelm) ag).nelm = ((Ndelm) g).nelm;

                    if (ag instanceof ASpt) {
                        ((ASpt) ag).elm = ((Spt) g).elm;

                    }

                    if (ag instanceof AMus) {
                        int nVert = ((AMus) ag).getNVert();
                        int nSide = ((AMus) ag).getNSide();

                        // As in setupGeo, a vertex count of 0 takes the variable-size polygon path
                        // and reads the elements from a Pol.
                        if (nVert == 0) {
                            // variable Pol
                            ((APol) ag).elm = Interface
                                    .fromVariableMuselm_AGS(((Pol) g).elm,
                                            ((Pol) g).nelm);
                        } else {
                            ((AMus) ag).elm = Interface.fromFixedMuselm(
                                    ((Mus) g).elm, ((Mus) g).nelm, nVert);

                            // The external cnct is filled only when the own object has
                            // connectivity.
                            if (((Mus) g).cnct != null)
                                ((AMus) ag).cnct = Interface.fromFixedMuselm(
                                        ((Mus) g).cnct, ((Mus) g).nelm, nSide);
                        }
                    }
                }
            }
        }
    }
}
