/* Stand-in for KJFrame (org.kymjs.kjframe), which no registry serves: marks a field to be bound to a view. */
package org.kymjs.kjframe.ui;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The field gets the view with this id (see {@link AnnotateUtil}); with click = true the owning
 * activity or fragment becomes the view's OnClickListener.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BindView {
    int id();

    boolean click() default false;
}
