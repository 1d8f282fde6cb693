package brivolor.awt;

public interface BorderStyle {
  // Constants
  /** Indicates that a border should not be shown */
  public static final int NONE    =0;
  /** Indicates that a border should be shown flat (b/w) */
  public static final int FLAT    =1;
  /** Indicates that a lowered border should be used */
  public static final int LOWERED =2;
  /** Indicates that a raised border should be used */
  public static final int RAISED  =3;
  /** Indicates that a grooved border should be used */
  public static final int GROOVED =4;
  /** Indicates that a ridged border should be used */
  public static final int RIDGED  =5;

  public void   setBorderStyle ( int nStyle );
  public int    getBorderStyle ();
}
