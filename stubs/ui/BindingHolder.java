// Stand-in for the view-binding library's binding type under the name the app's bindings use:
// it is androidx.viewbinding.ViewBinding.
package ui;

import androidx.viewbinding.ViewBinding;

public interface BindingHolder extends ViewBinding {
}
