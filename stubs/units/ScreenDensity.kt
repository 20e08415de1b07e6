// Stand-in: screen density; Compose's Density.
package units

typealias ScreenDensity = androidx.compose.ui.unit.Density
