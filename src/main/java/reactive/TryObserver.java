/*
 * Observer variant adding tryOnNext, which takes a value and returns a boolean.
 */
package reactive;

import observable.Observer;

public interface TryObserver<T> extends Observer<T> {
    boolean tryOnNext(T value);
}
