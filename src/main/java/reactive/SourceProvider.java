/*
 * Supplies an observable Source of T through getSource.
 */
package reactive;

import observable.Source;

public interface SourceProvider<T> {
    Source<T> getSource();
}
