/*
 * Base for image operations: each apply overload throws until a subclass overrides the form it
 * supports, and the static helpers throw IllegalArgumentException for image pairs or triples whose
 * class or dimensions differ.
 */
package agc.img.piv;

import java.awt.Dimension;

public abstract 
class 
  ImgOP
  {
  // generic operation, must override at least one of them
  //
  public void apply (BWImageF src, BWImageF dst, Dimension size) { throw new RuntimeException ("Try to call unimplemented method!"); }
  
  // special operations, must override correspond to each
  //
  public void apply (BWImageF src, RGBImage32 dst) { throw new RuntimeException ("Try to call unimplemented method!"); } 
  /**
   * Form overridden by ImgOP_Diff, which reads two RGB inputs and writes one float result.
   */
  public void apply (RGBImage32 src1, RGBImage32 src2, BWImageF dst) { throw new RuntimeException ("Try to call unimplemented method!"); }

  /*
   * помощь в проверке форматов входных и выходных изображений
   */
  
  public static void checkEqualFormat (AbstractImage image1, AbstractImage image2)
    {
    if (!image1.isEqualFormat(image2))
      throw new IllegalArgumentException ("Unequal image format: image1=" + image1 + " image2=" + image2);
    }
  
  public static void checkEqualSize (AbstractImage image1, AbstractImage image2)
    {
    if (!image1.isEqualSize(image2))
      throw new IllegalArgumentException ("Unequal image size: image1=" + image1 + " image2=" + image2);
    }
  
  /**
   * Sizes are compared only against image3, so image1 and image2 are tied together through it;
   * since equality is transitive, all three must still match.
   */
  public static void checkEqualSize (AbstractImage image1, AbstractImage image2, AbstractImage image3)
    {
    if (!(image3.isEqualSize(image1) && image3.isEqualSize(image2)))
      throw new IllegalArgumentException ("Unequal image size: image1=" + image1 + " image2=" + image2
                                                                                 + " image3=" + image3);
    }
  
  }
