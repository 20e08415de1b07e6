// Stand-in: the result of providing a surface (CameraX's SurfaceRequest.Result role): its code.
package surfaceresult

class SurfaceResult(val code: Int)
