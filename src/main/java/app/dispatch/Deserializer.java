package app.dispatch;

import app.serial.SerialElement;
import app.serial.codec.Decoder;

public interface Deserializer {
    SerialElement getDescriptor();
    /**
     * Returns an Object; callers must cast to the expected type.
     */
    Object deserialize(Decoder decoder);
}
