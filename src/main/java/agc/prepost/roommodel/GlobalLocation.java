/*
 * Holds a latitude and a longitude for the model, each with a fixed starting value.
 */
package agc.prepost.roommodel;

public class GlobalLocation {
    float latitude   = 38f;
    float longitude = 135f;
}
