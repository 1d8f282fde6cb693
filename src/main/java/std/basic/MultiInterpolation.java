/*
 * Maps a position from 0 to 1 onto a pair of neighbouring items for linear blending; compute
 * stores the lower item index in itemNo and the weight toward the next item in alpha.
 */
package std.basic;

/**
 * Computes linear multiple interpolation data
 */
 
public class MultiInterpolation {
  public int itemNo;
  public float alpha;
  int numItems;
  
  // realizes a linear interpolation
  public MultiInterpolation(int numItems) {
	this.numItems = numItems;
  }

  public MultiInterpolation(float position, int numItems) {
        this(numItems);
	compute(position);
  }

    
  /**
   * With 5 items, position 0.6 scales to 2.4, giving itemNo 2 and alpha 0.4. Position 1 scales to
   * 4, which reaches the last item, so it is clamped to the last pair: itemNo 3 and alpha 1.
   */
  public final void compute(float position) {
   float positionForItems = position*(numItems-1);
   itemNo = (int)positionForItems;

   if (itemNo < 0) {
      itemNo = 0;
      alpha = 0;
    } else if (itemNo >= numItems-1) {
      itemNo = numItems-2;
      alpha = 1;
   } else {
      alpha = positionForItems - itemNo;
    }
  }

  
}
