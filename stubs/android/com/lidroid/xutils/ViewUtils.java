/* Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: view and event injection from annotations. */
package com.lidroid.xutils;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Fills @ViewInject fields with the views of those ids and sets the methods annotated with
 * @OnClick, @OnItemClick and @OnRadioGroupCheckedChange as listeners of the views of those ids.
 * Fields and methods may be private and may be declared in superclasses. A view that is not
 * found (or is of another type) is skipped. Injecting the same object again binds again.
 */
public class ViewUtils {

	private static final String TAG = "ViewUtils";

	/** Activities whose @ContentView layout has been set, so a second inject keeps the views. */
	private static final Map<Activity, Boolean> CONTENT_SET =
			Collections.synchronizedMap(new WeakHashMap<Activity, Boolean>());

	private ViewUtils() {
	}

	private interface ViewFinder {
		View findViewById(int id);
	}

	/** Sets the class's @ContentView layout (once), then binds against the activity's views. */
	public static void inject(Activity activity) {
		ContentView contentView = activity.getClass().getAnnotation(ContentView.class);
		if (contentView != null && CONTENT_SET.put(activity, Boolean.TRUE) == null) {
			activity.setContentView(contentView.value());
		}
		injectObject(activity, activity::findViewById);
	}

	/** Binds the handler's fields and methods against the views under view (fragments, holders). */
	public static void inject(Object handler, View view) {
		injectObject(handler, view::findViewById);
	}

	private static void injectObject(Object handler, ViewFinder finder) {
		for (Class<?> type = handler.getClass(); type != null && !isFrameworkClass(type); type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				ViewInject viewInject = field.getAnnotation(ViewInject.class);
				if (viewInject == null) {
					continue;
				}
				View view = finder.findViewById(viewInject.value());
				if (view == null || !field.getType().isInstance(view)) {
					continue;
				}
				try {
					field.setAccessible(true);
					field.set(handler, view);
				} catch (IllegalAccessException e) {
					Log.e(TAG, "cannot set " + field, e);
				}
			}
			for (Method method : type.getDeclaredMethods()) {
				injectEvents(handler, method, finder);
			}
		}
	}

	private static void injectEvents(final Object handler, final Method method, ViewFinder finder) {
		OnClick onClick = method.getAnnotation(OnClick.class);
		if (onClick != null) {
			for (int id : onClick.value()) {
				View view = finder.findViewById(id);
				if (view != null) {
					view.setOnClickListener(v -> invoke(handler, method, v));
				}
			}
		}
		OnItemClick onItemClick = method.getAnnotation(OnItemClick.class);
		if (onItemClick != null) {
			for (int id : onItemClick.value()) {
				View view = finder.findViewById(id);
				if (view instanceof AdapterView) {
					((AdapterView<?>) view).setOnItemClickListener(
							(parent, v, position, rowId) -> invoke(handler, method, parent, v, position, rowId));
				}
			}
		}
		OnRadioGroupCheckedChange onChecked = method.getAnnotation(OnRadioGroupCheckedChange.class);
		if (onChecked != null) {
			for (int id : onChecked.value()) {
				View view = finder.findViewById(id);
				if (view instanceof RadioGroup) {
					((RadioGroup) view).setOnCheckedChangeListener(
							(group, checkedId) -> invoke(handler, method, group, checkedId));
				}
			}
		}
	}

	/** Calls the handler's method as the listener would; what the method throws is thrown on. */
	private static void invoke(Object handler, Method method, Object... args) {
		try {
			method.setAccessible(true);
			method.invoke(handler, args);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			if (cause instanceof Error) {
				throw (Error) cause;
			}
			throw new RuntimeException(cause);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private static boolean isFrameworkClass(Class<?> type) {
		String name = type.getName();
		return name.startsWith("android.") || name.startsWith("java.") || name.startsWith("javax.");
	}
}
