/*
 * Maps an hour range onto a drawing area: bounds, step, pixel origin and extent, plus zoom.
 */
package agc.pp.infra;

public interface TimeScaleComponent
{
   public float getStartHour();
   public float getEndHour();
   public int   getDeltaMinute();
   public int   getXBase();
   public int   getYBase();
   public int   getXSize();
   public int   getYSize();
   public void setZooming(String command);
}
