// Stand-in: a token of the lexer.
package lexing

open class LexToken(val text: String)
