// Stand-in: the media session callback helper, bound to its holder.
package sessionhelper

class SessionCallbackHelper(val holder: Any)
