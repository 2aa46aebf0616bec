// Stand-in for androidx.viewbinding.ViewBindings (not served): finds a view with the id among the
// root's descendants, as the generated bindings ask.
package androidx.viewbinding

import android.view.View
import android.view.ViewGroup

object ViewBindings {
    @JvmStatic
    fun findChildViewById(rootView: View, id: Int): View? {
        val group = rootView as? ViewGroup ?: return null
        for (i in 0 until group.childCount) group.getChildAt(i).findViewById<View>(id)?.let { return it }
        return null
    }
}
