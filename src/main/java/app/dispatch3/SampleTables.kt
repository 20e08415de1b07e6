package app.dispatch3

import app.wrapper.DelegatingWrapper

/**
 * DispatchRunnable kind 6 (which nothing creates) finalizes a sample table on a DelegatingWrapper, but
 * none of the wrapper's roles holds one, so there is nothing to finish.
 */
internal fun DelegatingWrapper.finalizeSampleTable() = Unit
