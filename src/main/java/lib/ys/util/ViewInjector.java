/*
 * Fills View fields marked with ResourceRef by reflection: for the finder's class and each
 * superclass that also implements ViewFinder, every annotated field whose id is not -1 is set to
 * finder.findView(id). Superclass fields are filled before the subclass's own, and a field stays
 * untouched when no view is found.
 */
package lib.ys.util;

import android.view.View;

import java.lang.reflect.Field;

import lib.ys.Logger;
import lib.ys.annotation.ResourceRef;

/**
 * Inject the view of myself by Annotation<br>
 * 使用范例：<br>
 * ResourceRef(resourceId = R.id.tv_message)<br>
 * private TextView tvMessage;
 */
public class ViewInjector {
    /** Find view by id in interface. */
    public interface ViewFinder {
        <T extends View> T findView(int id);
    }

    private static void injectViews(ViewFinder finder, Class tarClass) {
        Field[] fields = tarClass.getDeclaredFields();
        Class superClass = tarClass.getSuperclass();
        // Recursion continues only while the superclass implements ViewFinder, so it stops at the
        // first one that does not.
        if (ViewFinder.class.isAssignableFrom(superClass)) {
            injectViews(finder, superClass);
        }
        View viewRef;
        for (Field field : fields) {
            if (field.isAnnotationPresent(ResourceRef.class)) {
                int viewId = field.getAnnotation(ResourceRef.class).resourceId();
                // An id of -1 marks a field to skip.
                if (viewId != -1) {
                    viewRef = finder.findView(viewId);
                    if (viewRef != null) {
                        try {
                            // setAccessible lets private fields be set; a failure is logged under
                            // the class name and the loop goes on with the next field.
                            field.setAccessible(true);
                            field.set(finder, viewRef);
                        } catch (Exception e) {
                        	Logger.methodError(tarClass.getSimpleName(), "injectViews", e);
                        }
                    }
                }
            }
        }
    }

    public static void injectViews(ViewFinder finder) {
        injectViews(finder, finder.getClass());
    }
}
