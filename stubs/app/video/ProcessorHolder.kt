// Stand-in: holds the surface processor of a processing node.
package app.video

import app.camera.SurfaceProcessorHandle

class ProcessorHolder(val processor: SurfaceProcessorHandle)
