/*
 * Returns the same Size2 it was built with on every call, without suspending.
 */
package app.size

data class ConstantSizeResolver(
    val size: Size2
) : SizeResolver {
    override suspend fun resolveSize() = size
}
