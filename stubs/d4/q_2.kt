// Stand-in for an obfuscated key part.
package d4

class q_2
