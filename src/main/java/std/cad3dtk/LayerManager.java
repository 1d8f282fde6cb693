/*
 * Keeps the switches that decide whether a model element's layer lets it be shown. Layers 0 to 199
 * each have their own flag, all starting on. Layers 200 to 249 use a separate array of flags that
 * start off, and setHeavySectionVisibility switches them all together. Each setter changes flags
 * and then asks the storage to reapply visibility by layer.
 */
package std.cad3dtk;

public class LayerManager{

  public static final int NUM_LAYERS = 200;
  protected ModelableStorage data;
  protected boolean[] layerVisibility;
  protected boolean[] heavySectionVisibility;  // for layer 200-249

  public LayerManager(ModelableStorage data){
    this.data = data;
    layerVisibility = new boolean[NUM_LAYERS];
    for (int i=0;i<layerVisibility.length;i++)
      layerVisibility[i] = true;
    heavySectionVisibility = new boolean[50];
  }

  /**
   * Negative layers are always allowed and 250 or above never are; for example, layer 215 reads
   * heavySectionVisibility[15].
   */
  public final boolean canBeVisible(GeomElement e){
    int layer = e.layer;
    if (layer<0)
      return true;
    if (layer<NUM_LAYERS)
      return layerVisibility[layer];
    else
    if (layer<250)
      return heavySectionVisibility[layer-200];
    else
      return false;
  }

  public boolean[] getVisibilityList(){
    return layerVisibility;
  }

  public void setAllVisibility(boolean visi){
    for (int i=0;i<layerVisibility.length;i++)
      layerVisibility[i] = visi;
    data.setVisibilityByLayer();
  }

  public void setHeavySectionVisibility(boolean visi){
    for (int i=0;i<50;i++)
      heavySectionVisibility[i] = visi;
    data.setVisibilityByLayer();
  }

  /**
   * Only layers 0 to 199 are accepted here; any other value throws ArrayIndexOutOfBoundsException
   * before the storage is refreshed.
   */
  public void setVisibility(int layer, boolean visi){
    layerVisibility[layer] = visi;
    data.setVisibilityByLayer();
  }

  public void swapAllVisibility(){
    for (int i=0;i<layerVisibility.length;i++)
      layerVisibility[i] = !layerVisibility[i];
    data.setVisibilityByLayer();
  }
}
