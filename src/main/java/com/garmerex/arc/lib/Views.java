package com.garmerex.arc.lib;

import android.app.Activity;
import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;

/**
 * Fills the {@link InjectView} fields of an {@link Injectable} class with the views of a layout.
 */
public class Views
{
	/**
	 * Marks a class whose fields are injected
	 */
	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.TYPE)
	public @interface Injectable
	{
	}

	/**
	 * Marks a field to fill with the view of the given id. With no id, the field's name is the
	 * id's name.
	 */
	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.FIELD)
	public @interface InjectView
	{
		int value() default 0;
	}

	/**
	 * Injects the views of an activity's content into its fields
	 */
	public static void inject(Activity activity)
	{
		inject(activity, activity.getWindow().getDecorView());
	}

	/**
	 * Injects the views found under the given view into the target's fields, its superclasses'
	 * included
	 */
	public static void inject(Object target, View view)
	{
		for (Class<?> type = target.getClass(); type != null && type != Object.class; type = type.getSuperclass())
		{
			for (Field field : type.getDeclaredFields())
			{
				InjectView annotation = field.getAnnotation(InjectView.class);
				if (annotation == null)
				{
					continue;
				}

				int id = annotation.value();
				if (id == 0)
				{
					id = view.getResources().getIdentifier(field.getName(), "id", view.getContext().getPackageName());
				}

				try
				{
					field.setAccessible(true);
					field.set(target, findViewById(id, view));
				}
				catch (IllegalAccessException e)
				{
					throw new IllegalStateException(e);
				}
			}
		}
	}

	/**
	 * Finds a view by its id under the given view
	 */
	public static View findViewById(int id, View view)
	{
		return view.findViewById(id);
	}
}
