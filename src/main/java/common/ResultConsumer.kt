package common

import com.garreno.app.api.Resource

/** Handles the result of a feed action; kind 2 results need nothing more than the change already shown. */
class ResultConsumer(private val kind: Int) : (Resource<*>?) -> Unit {
    override fun invoke(result: Resource<*>?) {}
}
