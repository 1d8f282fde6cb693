package agc.solar.sim;

import std.basic.Str;

/**
 * Location on the earth: north latitude and east longitude in degrees.
 * The string form is "latitude,longitude".
 */
public class GlobalLocation {
    public float latitude = 38f;
    public float longitude = 135f;

    public GlobalLocation() {
    }

    public GlobalLocation(float latitude, float longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * From degrees and minutes.
     */
    public GlobalLocation(int latDeg, int latMin, int longDeg, int longMin) {
        setValue(latDeg, latMin, longDeg, longMin);
    }

    /**
     * From the string form written by toString().
     */
    public GlobalLocation(String s) {
        String[] ss = Str.toArray(s, ",");
        latitude = Str.parseFloat(ss[0].trim());
        longitude = Str.parseFloat(ss[1].trim());
    }

    public void setValue(int latDeg, int latMin, int longDeg, int longMin) {
        latitude = latDeg + latMin / 60.0f;
        longitude = longDeg + longMin / 60.0f;
    }

    public int getLatDeg() {
        return (int) latitude;
    }

    /** Minutes rounded to nearest. */
    public int getLatMin() {
        return (int) ((latitude - (int) latitude) * 60 + 0.5f);
    }

    public int getLongDeg() {
        return (int) longitude;
    }

    public int getLongMin() {
        return (int) ((longitude - (int) longitude) * 60 + 0.5f);
    }

    /** Longitude, the x axis of a map. */
    public float getX() {
        return longitude;
    }

    /** Latitude, the y axis of a map. */
    public float getY() {
        return latitude;
    }

    public String toString() {
        return latitude + "," + longitude;
    }
}
