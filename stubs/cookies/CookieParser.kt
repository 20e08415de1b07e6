// Stand-in: a parsed cookie's attributes, by attribute name.
package cookies

class CookieParser(val attributes: Map<String, Any?>)
