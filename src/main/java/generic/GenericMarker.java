/*
 * Empty marker interface with a type parameter E and no members.
 */
package generic;

public interface GenericMarker<E> {
}
