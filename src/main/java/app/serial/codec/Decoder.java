/*
 * Declares how values are read back from a serial form: primitives and strings one call each,
 * structures through the CompositeDecoder from beginStructure, inline values through decodeInline,
 * and whole objects through a DeserializationStrategy.
 */
package app.serial.codec;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;

public interface Decoder {
  @Nullable
  Void decodeNull();

  boolean decodeNotNullMark();

  boolean decodeBoolean();

  byte decodeByte();

  short decodeShort();

  char decodeChar();

  int decodeInt();

  long decodeLong();

  float decodeFloat();

  double decodeDouble();

  @NotNull
  String decodeString();

  @NotNull
  CompositeDecoder beginStructure(@NotNull SerialDescriptor desc);

  @NotNull
  Decoder decodeInline(@NotNull SerialDescriptor inlineDescriptor);

  Object decodeSerializableValue(@NotNull DeserializationStrategy deserializer);
}
