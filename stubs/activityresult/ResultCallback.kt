// Stand-in: told the result of a launched activity or picker (androidx's ActivityResultCallback role).
package activityresult

interface ResultCallback {
    fun onPickerResult(result: Any?)
}
