/* Stand-in for KJFrame (org.kymjs.kjframe), which no registry serves: binds @BindView fields to views. */
package org.kymjs.kjframe.ui;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;

public class AnnotateUtil {

    /** Binds the activity's {@code @BindView} fields to the views of its content. */
    public static void initBindView(Activity aty) {
        initBindView(aty, aty.getWindow().getDecorView());
    }

    /**
     * Binds the {@code @BindView} fields of target (its class and superclasses, private ones too)
     * to the views with those ids found in sourceView. With click = true, target becomes the
     * view's OnClickListener. A view that is not found leaves its field as it is.
     */
    public static void initBindView(Object target, View sourceView) {
        for (Class<?> cls = target.getClass(); cls != null && !isFrameworkClass(cls);
                cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                BindView bind = field.getAnnotation(BindView.class);
                if (bind == null) {
                    continue;
                }
                View view = sourceView.findViewById(bind.id());
                if (view == null) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    field.set(target, view);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                if (bind.click()) {
                    view.setOnClickListener((View.OnClickListener) target);
                }
            }
        }
    }

    /** Android and Java classes hold no {@code @BindView} fields. */
    private static boolean isFrameworkClass(Class<?> cls) {
        String name = cls.getName();
        return name.startsWith("android.") || name.startsWith("java.");
    }
}
