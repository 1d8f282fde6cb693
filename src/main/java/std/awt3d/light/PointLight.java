package std.awt3d.light;

import std.basic.Vcolor;
import std.basic.Vector3;

/** 
 * Point light - emits light in all directions from a given point.
 */
public class PointLight extends AmbientLight {

    //----------------------
    // INSTANCE FIELDS
    //----------------------

    /** Position */
    public Vector3 position = new Vector3();

    /** Dimensional value */
    public float dimension;

    //----------------------
    // CONSTRUCTORS
    //----------------------
    /**
     * Constructor.
     * @param r
     * @param g
     * @param b
     * @param point
     * @param dimension
     */
    public PointLight(double r, double g, double b, Vector3 point, float dimension) {
        super(r, g, b);
        position.set(point);
        this.dimension = dimension;
    }

    /**
     * Constructor.
     * @param intensity
     * @param point
     * @param dimension
     */
    public PointLight(float intensity, Vector3 point, float dimension) {
        this(new Vcolor(intensity, intensity, intensity), point, dimension);
    }

    /**
     * Constructor.
     * @param color
     * @param point
     * @param dimension
     */
    public PointLight(Vcolor color, Vector3 point, float dimension) {
        super(color);
        position.set(point);
        this.dimension = dimension;
    }

    //----------------------
    // INSTANCE METHODS
    //----------------------
    /**
     * Add intensity value to intensity array: colors stored continuously by
     * each vertex.
     * 
     * @param intensity
     * @param pos
     * @param vert
     *            vertex coordinates, three per vertex
     * @param norm
     *            normal components, three per vertex
     * @param aFrom
     * @param aCount
     */
    public final void addIntensity(float[] intensity, int pos,
            float[] vert, float[] norm,
            int aFrom, int aCount) {
        if (!enabled) {
            return;
        }

        // Vertices aFrom..aFrom+aCount-1 are read, and results go to the output starting at vertex
        // slot pos, so the output need not start at aFrom.
        for (int i = aFrom; i < aFrom + aCount; i++) {
            float lx = position.x - vert[i * 3];
            float ly = position.y - vert[i * 3 + 1];
            float lz = position.z - vert[i * 3 + 2];
            float sqdist = lx * lx + ly * ly + lz * lz;
            // Dot product of the normal with the unnormalized vector to the light; it is positive
            // only when the light is on the front side of the surface.
            float dist = norm[i * 3] * lx + norm[i * 3 + 1] * ly + norm[i * 3 + 2] * lz;
            if (dist > 0.0f) {
                // Falloff is dot/dist^2, so for a unit normal it is cos(angle)/distance. Example:
                // light 2 units straight above, normal up: 2*dimension/4 = dimension/2. A vertex
                // at the light position gives 0/0 but is skipped because dot is 0.
                float value = dist * dimension / sqdist;
                float r = value * color.r;
                float g = value * color.g;
                float b = value * color.b;
                
                // Output is three floats per vertex, so vertex i lands at 3*(i+pos-aFrom).
                // Example: pos=10, aFrom=4, i=5 writes indices 33..35.
                int off = i + pos - aFrom;
                // Accumulates, so contributions from several lights add up; the caller must clear
                // the array first.
                intensity[3 * off] += r;
                intensity[3 * off + 1] += g;
                intensity[3 * off + 2] += b;
            }
        }
    }

    /**
     * Add intensity value to intensity array: monocrome colors.
     */
    public final void addIntensity(float[] intensity, int pos,
            Vector3[] vert, Vector3[] norm, int aFrom, int aCount) {
        if (!enabled) {
            return;
        }

        // The return value is discarded; only one scalar per vertex is added below, and the light
        // color is ignored.
        color.getIntensity();

        for (int i = aFrom; i < aFrom + aCount; i++) {
            float lx = position.x - vert[i].x;
            float ly = position.y - vert[i].y;
            float lz = position.z - vert[i].z;
            float sqdist = lx * lx + ly * ly + lz * lz;
            float dist = norm[i].x * lx + norm[i].y * ly + norm[i].z * lz;
            if (dist > 0.0f) {
                float value = dist * dimension / sqdist; 
                // One float per vertex here, unlike the interleaved RGB overload.
                intensity[i + pos - aFrom] += value;
            }
        }
    }

    /**
     * Add intensity value to intensity array: color vectors
     */
    public final void addIntensity(Vcolor[] intensity, int pos,
            Vector3[] vert, Vector3[] norm, int aFrom, int aCount) {
        if (!enabled) {
            return;
        }

        for (int i = aFrom; i < aFrom + aCount; i++) {
            float lx = position.x - vert[i].x;
            float ly = position.y - vert[i].y;
            float lz = position.z - vert[i].z;
            float sqdist = lx * lx + ly * ly + lz * lz;
            float dist = norm[i].x * lx + norm[i].y * ly + norm[i].z * lz;
            if (dist > 0.0f) {
                float value = dist * dimension / sqdist;
                float r = value * color.r;
                float g = value * color.g;
                float b = value * color.b;
                intensity[i + pos - aFrom].add(r, g, b);
            }
        }
    }

    //----------------------
    // GETTERS/SETTERS
    //----------------------
    /** Get position. */
    public Vector3 getPosition() {
        return position;
    }

    /** Set position. */
    public void setPosition(Vector3 position) {
        // Stores the caller's reference, while the constructors copy the point into the existing
        // vector.
        this.position = position;
    }

}// PointLight
