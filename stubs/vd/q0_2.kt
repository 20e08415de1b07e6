// Stand-in for an obfuscated class named only as the type of an unused field of the search
// screen; nothing is called on it.
package vd

class q0_2
