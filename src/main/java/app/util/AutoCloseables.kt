package app.util

import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.tensorflow.lite.DataType

/** Tensor helpers of the AI deblur: shapes and buffers for a model's input and output. */
object AutoCloseables {
    // The model's default input: one 90x160 RGB frame.
    private val defaultShape = intArrayOf(1, 90, 160, 3)

    /** A 4-dimension NHWC shape; a dynamic (non-positive) or missing dimension takes the default's. */
    fun normalizeShape(shape: IntArray): IntArray =
        IntArray(4) { index -> shape.getOrNull(index)?.takeIf { it > 0 } ?: defaultShape[index] }

    /** Bytes per value of a tensor type (an ordinal of the model library's DataType); 0 when unknown. */
    fun bytesPerElement(type: Int): Int =
        DataType.values().getOrNull(type)?.let { runCatching { it.byteSize() }.getOrNull() } ?: 0

    /** A direct, native-order buffer for a whole tensor of this type and shape. */
    fun allocateTensorBuffer(type: Int, shape: IntArray): ByteBuffer {
        val values = shape.fold(1) { count, dimension -> count * dimension.coerceAtLeast(1) }
        return ByteBuffer.allocateDirect(values * bytesPerElement(type).coerceAtLeast(1)).order(ByteOrder.nativeOrder())
    }
}
