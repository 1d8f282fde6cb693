package agc.gui.g3d;

/**
 * A pick request handed to Cast.pick; the casts of this package are not pickable and only
 * answer false.
 */
public class Picking {
}
