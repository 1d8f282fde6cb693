package agc.geoms.meshgen;

import std.basic.D;
import std.basic.GeomException;
import std.basic.Vect;
import std.basic.Vector3;
import std.geo.Mus;
import std.geo.Pol;
import std.math.geom3d.PolygonTools;

/**
 * Simple triangular mesh generator.
 * (Supposes a simple shape for each polygon!)
 */
public class SimpleTriGenerator extends TriangleGenerator {   
    
    // for error exit flag
    boolean errorExit, errorDetected;
    
    public void setErrorExit(boolean b) {
        errorExit = b;
    }
    
    public boolean getErrorDetected() {
        return errorDetected;
    }
    
    public void setErrorDetected(boolean b) {
        errorDetected = b;
    }

    /**
     * inherited
     */
    protected boolean generatesNodes() {
        return false;
    }
    
    /**
     * Generate a new element for specified vertices.
     * Uses the polygon normal as the initial normal vector.
     * @param vert vertex array
     * @param id ID nummbers of vertex array
     * @see std.geo.Mus
     */
    public int generate(Vector3 vert[], int[] id) {
        // Once an error has been flagged, every later polygon is skipped and yields no elements.
        if (errorDetected) return 0;
        Vector3 initialNormal;
        try {
            initialNormal = PolygonTools.getNormal(vert, id);
            // A GeomException from the normal means a degenerate polygon, which produces no
            // elements.
            return generate(vert, id, initialNormal);
        } catch (GeomException e) {
            // if there is no normal vector candidate, abort.            
            D.b("Normal vector is 0!!");
            return 0;
        }
    }

    /**
     * Generate a new element with specified initial normal vector.
     * Fans triangles out from the vertex with the best angles.
     * @param vert vertex array
     * @param id ID nummbers of vertex array
     * @param initialNormal Initial normal vector candidate
     * @see std.geo.Mus
     */
    public int generate(Vector3[] vert, int[] id, Vector3 initialNormal) {
        if (errorDetected) return 0;
        // Sets currentVal to the current segment and index before any element is added.
        super.generate(vert, id);
        
        int num = id.length;						
        Vector3 normal = initialNormal;
        
        int bestEdgeIndex = 0, edgeIndex = 0;
        float worstMaxAngleError = -99999.0f;
        
        /* choose the best edge */
        for (edgeIndex = 0; edgeIndex < num; edgeIndex++) {
            // test total/edge angle error
            Vector3 va = vert[id[edgeIndex]];
            float maxAngleError = 99999.0f;
            // For each fan apex, finds the smallest signed angle over its triangles; a
            // non-negative minimum means every fan triangle turns the right way relative to the
            // normal.
            for (int i = 0; i < num - 2; i++) {
                Vector3 vb = vert[id[(edgeIndex+i+1)%num]];
                Vector3 vc = vert[id[(edgeIndex+i+2)%num]];
                
                Vector3 vab = Vect.subtract(vb, va);
                try {
                    vab.normalize();
                } catch (GeomException e) {
                    // Coincident vertices give a zero vector; that triangle is left out of the
                    // angle test.
                    continue;
                }
                Vector3 vabIn = Vect.outerProduct(normal, vab);

                Vector3 vac = Vect.subtract(vc, va);
                try {
                    vac.normalize();
                } catch (GeomException e) {
                    continue;
                }
                
                float angle = Vect.computeAngle(vac, vab, vabIn);
                if (angle < maxAngleError) maxAngleError = angle;
            }
            if (maxAngleError >= 0.0f) {
                // we got the best edge!
                break;
            } else {
                // not up to the best, keep the best.
                if (maxAngleError > worstMaxAngleError) {
                    worstMaxAngleError = maxAngleError;
                    // Keeps the apex whose worst triangle is least inverted as a fallback.
                    bestEdgeIndex = edgeIndex;
                }
            }
        }	

        // With error exit on, a polygon lacking a fully valid apex stops all further generation.
        if (errorExit && worstMaxAngleError < 0.0f) {
            errorDetected = true;
            return 0;
        }
        
        // The loop ran out without a break, so the fallback apex is used.
        if (edgeIndex >= num) {
            // too bad, no best edge is found in above loop.
            edgeIndex = bestEdgeIndex;
        }
        
        // Generate near triangles connected with the edge of the best edge index
        int addElemNum = 0;
        Vector3[] tmp = new Vector3[3];
        // Fans num-2 triangles from the chosen apex around the polygon.
        for (int i = 0; i < num - 2; i++) {
            int ida = id[edgeIndex];
            int idb = id[(edgeIndex+i+1)%num];
            int idc = id[(edgeIndex+i+2)%num];

            // optionally skip degenerate triangles.
            if (noBadElemGeneration) {
                tmp[0] = vert[ida];
                tmp[1] = vert[idb];
                tmp[2] = vert[idc];
                Vector3 outerProduct = PolygonTools.getAreaVector(tmp);
                // A zero area vector means collinear or coincident points; such triangles are
                // dropped.
                if (outerProduct.x != 0 || outerProduct.y != 0 || outerProduct.z != 0) {
                    addElement(new int[] {ida,idb,idc}, currentVal);
                    addElemNum++;
                }
            } else {
                addElement(new int[] {ida,idb,idc}, currentVal);
                addElemNum++;
            }
        }						
        
        return addElemNum;
    }
    
    public static void main(String args[]) {
        float[] xy = {
                // x, y, z
                -12.3f, 5.938f, 70,
                -5.938f, 5.938f, 70,
                -5.938f, 0, 70,
                6.363f, 0, 70,
                6.363f, 5.938f, 70,
                12.725f, 5.938f, 70,
                12.725f, 24.601f, 70,
                -12.3f, 24.601f, 70};
        int[][] elm = new int [1][];
        elm[0] = new int[] {0, 1, 2, 3, 4, 5, 6, 7};
        
        Pol pol = new Pol(xy, elm);
        
        SimpleTriGenerator gen = new SimpleTriGenerator();
        gen.generate(pol);
        Mus m3 = gen.getMus();
        D.b("m="+m3);
        
        for (int i = 0; i < m3.nelm; i++) {
            for (int j = 0; j < m3.elm[i].length; j++)
                D.b("elem["+i+"]["+j+"]="+m3.elm[i][j]);
        }
        
       int[][] newelm = gen.getElm();
       for (int i = 0; i < m3.nelm; i++) {
           for (int j = 0; j < newelm[i].length; j++)
               D.b("elem["+i+"]["+j+"]="+newelm[i][j]);
       }
    }
}
