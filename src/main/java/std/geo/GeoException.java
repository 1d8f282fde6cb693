/*
 * Checked exception carrying only a text message.
 */
package std.geo;

public class GeoException extends Exception {
    public GeoException(String msg) {
        super(msg);
    }
}
