// Stand-in: the view type lookup of one nested adapter in an isolated view type storage.
package app.media.util2

import androidx.recyclerview.widget.L_2
import androidx.recyclerview.widget.V0_2
import androidx.recyclerview.widget.W0_2

class CredentialsBuilder(val storage: W0_2, val wrapper: L_2) : V0_2
