// Stand-in: sets the flags of a ContentInfo builder.
package compat

import android.view.ContentInfo

object ContentInfoBuilders {
    fun applyValue(builder: ContentInfo.Builder, flags: Int) {
        builder.setFlags(flags)
    }
}
