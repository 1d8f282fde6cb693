package agc.datatype.dxf;

import java.io.IOException;

/**
 * Data from DXF 3DFACE entity
 */
public class FaceData extends PatchData
{
public void load(BlockReader br) throws IOException
  {
  super.load(br);

  // special case for planar triangle as 3DFACE
  if (this.vertices.size()  == 4)
    {
    VertexData v3 = (VertexData)vertices.elementAt(2);
    VertexData v4 = (VertexData)vertices.elementAt(3);
    if (v3.coord.equals(v4.coord))
      vertices.removeElementAt(3);
    }
  }
}
