package com.garreno.app.ui.main

import com.garreno.app.api.Resource
import com.garreno.persistence.model.ClipAccessResponse
import mainscreen.DataViewModel as MainFragmentViewModel

/**
 * Any Throwable becomes an ERROR resource with no data or message.
 */
suspend fun MainFragmentViewModel.fetchClipAccess(clipId: String): Resource<ClipAccessResponse> = try {
    val result: ClipAccessResponse = this.dataSource.api.checkClipAccess(clipId)
    Resource(Resource.Status.SUCCESS, result, null, null)
} catch (t: Throwable) {
    Resource(Resource.Status.ERROR, null, null, null)
}
