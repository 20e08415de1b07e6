// Stand-in: something that holds an inflated view.
package app.binding

import android.view.View

interface BindingHolder {
    fun getView(): View
}
