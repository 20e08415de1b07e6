// Stand-in: one part of a projection mesh: texture id, draw mode, positions and texture coordinates.
package projection

class MeshPart(val textureId: Int, val mode: Int, val positions: FloatArray, val textureCoords: FloatArray)
