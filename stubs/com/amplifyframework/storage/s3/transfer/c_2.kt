// Stand-in for an obfuscated end action of the app (its place in the storage library's package is the
// obfuscator's): once a tag chip has shrunk, it grows back and the tag moves; kind 4 picks it from the
// picker, 5 removes it from the chosen tags.
package com.amplifyframework.storage.s3.transfer

import android.view.View
import com.garreno.persistence.model.CommunityTag
import tags.SelectedTagsAdapter
import tags.TagPickerAdapter

class c_2(private val view: View?, private val kind: Int, private val adapter: Any, private val tag: CommunityTag) : Runnable {
    override fun run() {
        view?.animate()?.scaleX(1f)?.scaleY(1f)?.setDuration(100)?.start()
        if (kind == 4) (adapter as TagPickerAdapter).pick(tag) else (adapter as SelectedTagsAdapter).remove(tag)
    }
}
