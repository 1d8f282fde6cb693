package std.cad3dtk;

/**
 * Placement of a texture image on a polygon: image number in the TextureStorage (0 is none), the
 * polygon extent the image covers, and the offset and size of the image part used.
 */
public class TextureMap implements Cloneable {
  public int   imageNum;
  public float geomWidth,  geomHeight;
  public float offsetX,    offsetY;
  public float sizeX,      sizeY;

  public TextureMap(int imageNum, float geomWidth, float geomHeight,
                    float offsetX, float offsetY, float sizeX, float sizeY) {
    this.imageNum   = imageNum;
    this.geomWidth  = geomWidth;
    this.geomHeight = geomHeight;
    this.offsetX    = offsetX;
    this.offsetY    = offsetY;
    this.sizeX      = sizeX;
    this.sizeY      = sizeY;
  }
}
