/*
 * Scans two profiles and exposes float result arrays and a result profile.
 */
package com.lanlaren.pleasure;

public interface Scanner {
    public void scan(Profile p1, Profile p2);
    public float[] getResult(int res_array);
    public Profile getResultProfile();
}
