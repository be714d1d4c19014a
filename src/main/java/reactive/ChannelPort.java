/*
 * Channel that also carries the Lifecycle contract, adding no members.
 */
package reactive;

import upstream.Lifecycle;

public interface ChannelPort<T> extends Channel<T>, Lifecycle {
}
