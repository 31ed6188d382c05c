/*
 * Saves and restores a bean's declared fields in a SharedPreferences file named after the bean's
 * class, using one key per field name. Both methods reflect over getDeclaredFields, look each
 * field's type up in TYPES, and call the matching put or get. byte, short and int share int
 * storage and are narrowed back when read, and double goes through float storage. A field missing
 * from the file reads back as 0, false or null.
 */
package cn.com.rendara.courier.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class SpclassHelper {
	/**
	 * These are static and replaced on every call, so they point at the file of the most recently
	 * handled bean.
	 */
	private static SharedPreferences sharedPre;
	private static SharedPreferences.Editor sharedPreEdit;

	private static void initSharedPre(Context mContext, String objname) {
		// The file name is the bean's fully qualified class name, so each
		// bean class gets its own file.
		sharedPre = mContext.getSharedPreferences(objname, Context.MODE_PRIVATE);
		sharedPreEdit = sharedPre.edit();
	}

	/**
	 * Maps a field's exact class to the CLZ code that the two switches use; only the listed
	 * primitives and String are mapped, not their boxed types.
	 */
	public static final Map<Class<?>, Integer> TYPES = new HashMap<Class<?>, Integer>();
	public static final int CLZ_BYTE = 1;
	public static final int CLZ_SHORT = 2;
	public static final int CLZ_INTEGER = 3;
	public static final int CLZ_LONG = 4;
	public static final int CLZ_STRING = 5;
	public static final int CLZ_BOOLEAN = 6;
	public static final int CLZ_FLOAT = 7;
	public static final int CLZ_DOUBLE = 8;

	static {
		TYPES.put(byte.class, CLZ_BYTE);
		TYPES.put(short.class, CLZ_SHORT);
		TYPES.put(int.class, CLZ_INTEGER);
		TYPES.put(long.class, CLZ_LONG);
		TYPES.put(String.class, CLZ_STRING);
		TYPES.put(boolean.class, CLZ_BOOLEAN);
		TYPES.put(float.class, CLZ_FLOAT);
		TYPES.put(double.class, CLZ_DOUBLE);
	}

	public static void SaveClass(Context mContext, Object bean) {
		initSharedPre(mContext, bean.getClass().getName());
		Field[] arrFiled = bean.getClass().getDeclaredFields();
		try {
			for (Field f : arrFiled) {
				f.setAccessible(true);
				int type = TYPES.get(f.getType());
				switch (type) {
				case CLZ_BYTE:
				case CLZ_SHORT:
				case CLZ_INTEGER:
					// f.getInt widens byte and short values, so all three types are stored as
					// ints.
					sharedPreEdit.putInt(f.getName(), f.getInt(bean));
					break;
				case CLZ_FLOAT:
					sharedPreEdit.putFloat(f.getName(), f.getFloat(bean));
					break;
				case CLZ_LONG:
					sharedPreEdit.putLong(f.getName(), f.getLong(bean));
					break;
				case CLZ_STRING:
					sharedPreEdit.putString(f.getName(), (String) f.get(bean));
					break;
				case CLZ_DOUBLE:
					// double 以 float 精度保存
					sharedPreEdit.putFloat(f.getName(), (float) f
							.getDouble(bean));
					break;
				case CLZ_BOOLEAN:
					sharedPreEdit.putBoolean(f.getName(), f.getBoolean(bean));
					break;

				}

				f.setAccessible(false);
			}
			// All fields are written in one synchronous commit; an exception thrown earlier skips
			// the commit and leaves the file as it was.
			sharedPreEdit.commit();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	public static Object ReadClass(Context mContext, Object bean) {
		initSharedPre(mContext, bean.getClass().getName());
		Field[] arrFiled = bean.getClass().getDeclaredFields();
		try {
			for (Field f : arrFiled) {
				f.setAccessible(true);
				int type = TYPES.get(f.getType());
				switch (type) {
				case CLZ_BYTE:
					// The narrowing cast restores the stored int; an out-of-range value wraps,
					// e.g. 300 becomes 44.
					byte byteValue = (byte) sharedPre.getInt(f.getName(), 0);
					f.set(bean, byteValue);
					break;
				case CLZ_SHORT:
					short shortValue = (short) sharedPre.getInt(f.getName(), 0);
					f.set(bean, shortValue);
					break;
				case CLZ_INTEGER:
					int intValue = sharedPre.getInt(f.getName(), 0);
					f.set(bean, intValue);
					break;
				case CLZ_LONG:
					long longValue = sharedPre.getLong(f.getName(), 0);
					f.set(bean, longValue);
					break;
				case CLZ_STRING:
					String str = sharedPre.getString(f.getName(), null);
					f.set(bean, str);
					break;
				case CLZ_BOOLEAN:
					boolean bool = sharedPre.getBoolean(f.getName(), false);
					f.set(bean, bool);
					break;
				case CLZ_FLOAT:
					float floatValue = sharedPre.getFloat(f.getName(), 0);
					f.set(bean, floatValue);
					break;
				case CLZ_DOUBLE:
					// The stored float widens to double; e.g. a saved 0.1 comes back as
					// 0.10000000149011612.
					double doubleValue = sharedPre.getFloat(f.getName(), 0);
					f.set(bean, doubleValue);
					break;

				}
				f.setAccessible(false);
			}
			return bean;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		// The same instance is returned, filled in place; after a reflection error it may be only
		// partly filled.
		return bean;
	}

}
