/*
 * Builds a SemaphoreSegment from a Long id and an optional segment, passing zero.
 */
package app.compose

object CreateSegmentRefAlt : Function2<Long, SemaphoreSegment?, SemaphoreSegment> {
    override fun invoke(p1: Long, p2: SemaphoreSegment?): SemaphoreSegment = SemaphoreSegment(p1, p2, 0)
}
