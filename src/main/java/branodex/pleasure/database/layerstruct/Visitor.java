/*
 * An operation applied across the layer tree; Folder.accept and DataFile.accept choose the
 * overload by node type.
 */
package branodex.pleasure.database.layerstruct;

public abstract class Visitor {
	public abstract void visit(Folder f);
	public abstract void visit(DataFile df);
}
