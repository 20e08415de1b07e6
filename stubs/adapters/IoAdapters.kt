// Stand-ins: adapters between raw and SDK byte inputs and outputs; each keeps what it wraps, so
// converting back unwraps it.
package adapters

import rawio.RawInput
import rawio.RawOutput
import sdkio.SdkInput
import sdkio.SdkOutput

class RawInputAdapter(val delegate: RawInput) : SdkInput

class SdkInputAdapter(val delegate: SdkInput) : RawInput

class RawOutputAdapter(val delegate: RawOutput) : SdkOutput

class SdkOutputAdapter(val delegate: SdkOutput) : RawOutput
