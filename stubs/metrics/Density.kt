// Stand-in: screen density; Compose's Density.
package metrics

typealias Density = androidx.compose.ui.unit.Density
