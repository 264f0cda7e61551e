/*
 * Pairs a display label with a nullable key of any type.
 */
package app.ui.screens

data class FilterOption(val label: String, val key: Any?)
