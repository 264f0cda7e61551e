/*
 * Declares the writing side that pairs with Decoder: one call per primitive or string, encodeNull
 * and encodeNotNullMark for nullable values, structures and collections opened as a
 * CompositeEncoder, inline values through a nested Encoder, and whole objects through a
 * SerializationStrategy.
 */
package app.serial.codec;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.modules.SerializersModule;
import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeEncoder;

public interface Encoder {
  @NotNull
  SerializersModule getSerializersModule();

  void encodeNull();

  void encodeNotNullMark();

  void encodeBoolean(boolean value);

  void encodeByte(byte value);

  void encodeShort(short value);

  void encodeChar(char value);

  void encodeInt(int value);

  void encodeLong(long value);

  void encodeFloat(float value);

  void encodeDouble(double value);

  void encodeString(@NotNull String text);

  @NotNull
  CompositeEncoder beginStructure(@NotNull SerialDescriptor desc);

  @NotNull
  Encoder encodeInline(@NotNull SerialDescriptor inlineDescriptor);

  /**
   * The collection size is passed before any element is written.
   */
  @NotNull
  CompositeEncoder beginCollection(@NotNull SerialDescriptor desc, int collectionSize);

  void encodeSerializableValue(@NotNull SerializationStrategy serializer, Object value);
}
