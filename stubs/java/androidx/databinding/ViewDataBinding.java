/*
 * Stand-in for androidx.databinding's ViewDataBinding (the data-binding runtime is not served
 * here): the base of a layout's binding class, holding the layout's root view.
 */
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
