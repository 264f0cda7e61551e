/*
 * Decodes a value from a Decoder, shaped by its SerialDescriptor.
 */
package app.dispatch;

import kotlinx.serialization.descriptors.SerialDescriptor;
import app.serial.codec.Decoder;

public interface Deserializer {
    SerialDescriptor getDescriptor();
    Object deserialize(Decoder decoder);
}
