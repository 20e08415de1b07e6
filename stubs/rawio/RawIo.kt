// Stand-ins: a raw byte input and output (a stream's side).
package rawio

interface RawInput

interface RawOutput
