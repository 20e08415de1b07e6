// Stand-in for an obfuscated media3 session object that a session callback helper is built for;
// its use does not show which class it is.
package androidx.media3.session

class a_2
