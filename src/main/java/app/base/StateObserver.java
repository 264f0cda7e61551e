package app.base;

import app.dispatch.SerialCodec;
import app.types.TypeKey;

import kotlin.jvm.functions.Function1;

/**
 * Every registration is keyed by a TypeKey; transitions take both source and target keys.
 */
public interface StateObserver {

    void observeState(TypeKey key, Function1 listener);

    void observeItems(TypeKey key, Function1 listener);

    void observeEvents(TypeKey key, SerialCodec listener);

    void observeErrors(TypeKey key, Function1 listener);

    void observeTransition(TypeKey from, TypeKey to, SerialCodec listener);
}
