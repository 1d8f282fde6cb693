/*
 * Subclass of MarcFile adding no members; behaviour is entirely inherited.
 */
package agc.datatype.marc;

public class HyperMeshFile extends MarcFile
{
}
