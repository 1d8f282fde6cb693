/*
 * Callback that receives a ProfileEvent when a profile is updated.
 */
package com.lanlaren.pleasure;

public interface ProfileListener {
    public void profileUpdated(ProfileEvent pe);
}
