// Stand-in for an obfuscated CameraX value a completer is set with; its use does not show which class.
package androidx.camera.core

class b_2
