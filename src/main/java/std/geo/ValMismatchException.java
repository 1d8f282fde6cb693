/*
 * A GeoException subtype carrying only a message, for mismatched values.
 */
package std.geo;

public class ValMismatchException extends GeoException
{

  public ValMismatchException( String msg )
  {
    super( msg );
  }

}
