package binder

import android.os.Binder

/** What the download service hands to a client that binds to it. */
class DownloadBinder : Binder()
