// Stand-ins for obfuscated menu-popup names no appcompat artifact holds (its own popups are package-private):
// a popup window that keeps its modal flag in v0 (MenuWindow), a single popup shown on an anchor (B_2), one level
// of a cascading menu (d_2) and the cascading popup with its shown levels (e_2). Each hands on to ListPopupWindow.
package androidx.appcompat.view.menu

import android.content.Context
import android.view.View
import androidx.appcompat.widget.ListPopupWindow

class MenuWindow(context: Context) : ListPopupWindow(context) {
    @JvmField var v0 = false

    override fun setModal(modal: Boolean) {
        v0 = modal
        super.setModal(modal)
    }
}

class B_2(@JvmField val i: MenuWindow, @JvmField var Y: View?) {
    fun a() = i.isShowing

    fun dismiss() = i.dismiss()
}

class d_2(@JvmField val a: MenuWindow)

class e_2(@JvmField var k0: View?) {
    @JvmField val i = ArrayList<d_2>()

    fun a() = i.isNotEmpty() && i[0].a.isShowing

    fun dismiss() {
        i.forEach { it.a.dismiss() }
        i.clear()
    }
}
