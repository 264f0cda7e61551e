/*
 * Encodes any value into an Encoder; getDescriptor gives the shape, mirroring Deserializer's
 * descriptor method.
 */
package app.dispatch;

import kotlinx.serialization.descriptors.SerialDescriptor;
import app.serial.codec.Encoder;

/**
 * Serializer：负责序列化对象/值。
 * Deserializer：负责反序列化值。
 * SerialCodec：同时实现序列化和反序列化。
 */
public interface Serializer {
    SerialDescriptor getDescriptor();
    void serialize(Encoder encoder, Object value);
}
