// Stand-in: a cached credentials refresh, named by its provider's label.
package refresh

class RefreshTask(val label: String)
