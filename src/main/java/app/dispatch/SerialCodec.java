package app.dispatch;

/**
 * A full serial handler that combines both serialization and deserialization logic.
 */
public interface SerialCodec extends Serializer, Deserializer {
}
