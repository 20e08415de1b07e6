// Stand-ins for the capture node: a capture job (its request id) and the stage that tracks the
// current job and its pending result.
package app.capture

import app.media.util2.BodyHolder

class CaptureJob(val requestId: Int)

class CaptureStage {
    var currentRequest: CaptureJob? = null
    var pending: BodyHolder? = null
}
