/*
 * Deletes a download when any dialog button is clicked, then announces it. The work runs in the
 * main view model's coroutine scope, so it outlives the dialog; once deletion finishes, a
 * broadcast limited to this package, with action "status_" plus the package name, carries the
 * item.
 */
package com.garreno.app.ui.main

import android.content.DialogInterface
import android.content.Intent
import androidx.lifecycle.viewModelScope
import com.garreno.persistence.download.deleteDownload
import com.garreno.persistence.model.DownloadItem
import kotlinx.coroutines.launch

class DownloadDeleteListener(private val fragment: MainFragment, private val downloadItem: DownloadItem) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        val viewModel = fragment.mainViewModel
        val context = fragment.requireContext()
        val copy = downloadItem
        viewModel.viewModelScope.launch {
            context.deleteDownload(copy)
            val intent = Intent()
            intent.action = "status_" + context.packageName
            intent.setPackage(context.packageName)
            intent.putExtra(DownloadItem::class.java.name, copy)
            context.sendBroadcast(intent)
        }
    }
}
