// Stand-in: the canvas a draw scope draws on; Compose's Canvas.
package drawing

typealias DrawCanvas = androidx.compose.ui.graphics.Canvas
