/*
 * Stand-in for androidx.databinding's DataBindingUtil (the data-binding runtime is not served
 * here). setContentView sets the layout and returns its binding class, found by the layout's name
 * as the data-binding compiler names it: activity_home_collection gives
 * <package>.databinding.ActivityHomeCollectionBinding, made by its static bind(View).
 */
package androidx.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        StringBuilder name = new StringBuilder();
        for (String word : activity.getResources().getResourceEntryName(layoutId).split("_")) {
            name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        String type = activity.getResources().getResourcePackageName(layoutId);
        try {
            return (T) Class.forName(type + ".databinding." + name + "Binding")
                    .getMethod("bind", View.class).invoke(null, root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No binding for layout " + name, e);
        }
    }
}
