// Stand-in: a projection mesh made of parts.
package spherical

class MeshData(val parts: Array<projection.MeshPart?>)
