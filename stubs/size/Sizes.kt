// Stand-ins: image sizes; Coil's Size and pixel Dimension.
package size

typealias Size = coil3.size.Size
typealias Pixels = coil3.size.Dimension.Pixels
