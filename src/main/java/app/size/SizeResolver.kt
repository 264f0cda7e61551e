package app.size

/** Gives the size that an image is loaded at; its implementations stand beside it. */
interface SizeResolver {
    suspend fun resolveSize(): Size2
}
