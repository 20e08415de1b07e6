package observers

import resource.Resource

/** A function handed each resource an observed request emits. */
typealias ResourceCallback = (Resource<*>) -> Unit
