/*
 * Room dimensions defaulting to 5 wide, 5 long and 3 high, plus a rotation value.
 */
package agc.prepost.roommodel;

public class ModelOutline {
    float width = 5;
    float length = 5;
    float height = 3;
    float rotation = 0f;

    public ModelOutline() {
	
    }

    /**
     * Returns the largest of the three; with the defaults the width-length tie falls through and
     * returns width, 5.
     */
    public float getDimension() {
	if (width < length) {
	    if (length < height) {
		return height;
	    } else {
		return length;
	    }
	}
	// width >= length
	if (width < height) {
	    return height;
	} else {
	    return width;
	}
    }
}
