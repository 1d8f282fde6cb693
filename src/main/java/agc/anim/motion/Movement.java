package agc.anim.motion;

/**
 * Abstract subclass of Motion3D that adds no state or behavior.
 */
public abstract class Movement extends Motion3D {
}
