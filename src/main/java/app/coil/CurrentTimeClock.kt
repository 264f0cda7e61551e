/*
 * Exposes the system wall-clock time in milliseconds as a function value.
 */
package app.coil

internal object CurrentTimeClock {

    val clock: () -> Long = System::currentTimeMillis
}
