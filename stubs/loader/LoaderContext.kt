// Stand-in: the context an image loader builder holds (its memory cache is sized from it).
package loader

import android.content.Context

class LoaderContext(val context: Context)
