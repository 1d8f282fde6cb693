/*
 * GraphGenCanvas tests a GraphFunction against curve and surface types to decide how to draw it.
 */
package std.awt;

public abstract class GraphFunction {
}
