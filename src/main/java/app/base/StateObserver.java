/*
 * Registers listeners keyed by KClass. Plain functions receive state, item and error updates,
 * while SerialCodec listeners receive events and transitions from one state class to another.
 */
package app.base;

import app.dispatch.SerialCodec;
import kotlin.reflect.KClass;

import kotlin.jvm.functions.Function1;

public interface StateObserver {

    void observeState(KClass key, Function1 listener);

    void observeItems(KClass key, Function1 listener);

    void observeEvents(KClass key, SerialCodec listener);

    void observeErrors(KClass key, Function1 listener);

    void observeTransition(KClass from, KClass to, SerialCodec listener);
}
