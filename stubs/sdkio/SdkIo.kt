// Stand-ins: a byte input and output on the SDK's side.
package sdkio

interface SdkInput

interface SdkOutput
