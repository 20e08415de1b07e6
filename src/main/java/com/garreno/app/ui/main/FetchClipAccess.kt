package com.garreno.app.ui.main

import com.garreno.app.api.Resource
import com.garreno.persistence.model.ClipAccessResponse
import kotlin.coroutines.cancellation.CancellationException
import mainscreen.DataViewModel as MainFragmentViewModel

/**
 * Cancellation is rethrown; any other Throwable becomes an ERROR resource with no data, carrying its message.
 */
suspend fun MainFragmentViewModel.fetchClipAccess(clipId: String): Resource<ClipAccessResponse> = try {
    val result: ClipAccessResponse = this.dataSource.api.checkClipAccess(clipId)
    Resource(Resource.Status.SUCCESS, result, null, null)
} catch (e: CancellationException) {
    throw e
} catch (t: Throwable) {
    Resource(Resource.Status.ERROR, null, t.message, null)
}
