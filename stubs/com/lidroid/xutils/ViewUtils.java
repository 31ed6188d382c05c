// A small stand-in for xUtils 2's ViewUtils: fills @ViewInject fields and binds @OnClick methods.
package com.lidroid.xutils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class ViewUtils {

	public static void inject(Activity activity) {
		inject(activity, activity.getWindow().getDecorView());
	}

	/**
	 * Scans the handler's class and its superclasses up to the first android/java class. An id
	 * that is not in root is skipped; a field the view cannot be set into throws a RuntimeException.
	 */
	public static void inject(final Object handler, View root) {
		for (Class<?> c = handler.getClass(); c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				ViewInject viewInject = field.getAnnotation(ViewInject.class);
				if (viewInject == null)
					continue;
				View view = root.findViewById(viewInject.value());
				if (view == null)
					continue;
				try {
					field.setAccessible(true);
					field.set(handler, view);
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
			for (final Method method : c.getDeclaredMethods()) {
				OnClick onClick = method.getAnnotation(OnClick.class);
				if (onClick == null)
					continue;
				method.setAccessible(true);
				View.OnClickListener listener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						invoke(handler, method, v);
					}
				};
				for (int id : onClick.value()) {
					View view = root.findViewById(id);
					if (view != null)
						view.setOnClickListener(listener);
				}
			}
		}
	}

	private static boolean isFrameworkClass(Class<?> c) {
		String name = c.getName();
		return name.startsWith("android.") || name.startsWith("java.") || name.startsWith("javax.");
	}

	// The clicked view is passed when the method takes one argument. An exception thrown by the
	// method reaches the caller as it would from a plain listener.
	private static void invoke(Object handler, Method method, View v) {
		try {
			if (method.getParameterTypes().length == 1)
				method.invoke(handler, v);
			else
				method.invoke(handler);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException)
				throw (RuntimeException) cause;
			if (cause instanceof Error)
				throw (Error) cause;
			throw new RuntimeException(cause);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
