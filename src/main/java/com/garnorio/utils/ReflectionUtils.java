/*
 * Wraps Java reflection to look up declared fields and methods by class or class name, force them
 * accessible, and read, write or invoke them; getAccessibleField and getAccessibleMethod are the
 * shared core the other helpers build on. Lookups use getDeclaredField and getDeclaredMethod, so
 * only members declared on the given class itself are found, not inherited ones. Most helpers pass
 * reflection exceptions to the caller, while dumpFields, setFilePermissions and getSerialNumber
 * catch them and return what they have.
 */
package com.garnorio.utils;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

/** 反射辅助工具类 */
public class ReflectionUtils {

    /**
     * 根据全类名，方法名，获取 Method 对象
     */
    public static Method findMethod(String className, String methodName,
                                    Class<?>... parameterTypes) throws ClassNotFoundException,
            NoSuchMethodException {
        return getAccessibleMethod(Class.forName(className), methodName,
                parameterTypes);
    }

    /**
     * 获取指定对象指定字段的值
     */
    public static Object getFieldValue(Object obj, Class c, String fieldName) throws NoSuchFieldException,
            IllegalAccessException {
        Field field = getAccessibleField(c, fieldName);
        return field.get(obj);
    }

    /**
     * 获取 static 字段的值
     */
    public static Object getStaticFieldValue(String className, String fieldName)
            throws SecurityException, NoSuchFieldException,
            IllegalArgumentException, IllegalAccessException,
            ClassNotFoundException, InstantiationException {
        Class<?> c = Class.forName(className);
        // A null receiver works only for static fields; an instance field would make Field.get
        // throw.
        return getFieldValue(null, c, fieldName);
    }

    /**
     * 获取 static 字段的值，获取 Int 类型
     */
    public static int getStaticIntField(final String className,
                                        final String fieldName) throws SecurityException,
            NoSuchFieldException, IllegalArgumentException,
            IllegalAccessException, ClassNotFoundException,
            InstantiationException {
        final Class<?> c = Class.forName(className);
        final Field field = getAccessibleField(c, fieldName);
        // getInt requires an int-compatible field type, otherwise IllegalArgumentException is
        // thrown.
        return field.getInt(null);
    }

    /**
     * 通过静态字段，获取属于 context 的
     * {@link android.content.Context#getSystemService(String)} 支持的对象
     */
    public static Object getSystemServiceByField(Context context,
                                                 String fieldName) throws SecurityException, NoSuchFieldException,
            IllegalArgumentException, IllegalAccessException,
            ClassNotFoundException, InstantiationException {
        // The named Context constant supplies the service name, e.g. "WIFI_SERVICE" yields
        // Context.WIFI_SERVICE's string, which then selects the service.
        Object obj = getStaticFieldValue(Context.class.getName(), fieldName);
        return context.getSystemService(obj.toString());
    }

    /**
     * 获取指定对象指定字段的值
     */
    public static Object getFieldValueByClassName(Object obj,
                                                  String className, String fieldName) throws NoSuchFieldException,
            IllegalAccessException, ClassNotFoundException {
        return getFieldValue(obj, Class.forName(className),
                fieldName);
    }

    /**
     * 调用一个方法
     */
    public static Object invokeMethod(final Object target, final Method method,
                                      final Object... args) throws InvocationTargetException,
            IllegalAccessException {
        // Making the method accessible lets private or package methods be invoked; exceptions from
        // the method arrive wrapped in InvocationTargetException.
        method.setAccessible(true);
        return method.invoke(target, args);
    }

    /**
     * 根据字段名 获取字段
     */
    public static Field getAccessibleField(Class c, String fieldName) throws NoSuchFieldException,
            IllegalAccessException {
        Field field = c.getDeclaredField(fieldName);
        field.setAccessible(true);
        return field;
    }

    /**
     * 将object解析为字符串
     */
    public static String dumpFields(Object obj) {
        if (obj == null) {
            return "o == null";
        }
        StringBuffer strb = new StringBuffer();
        try {
            // Only fields declared on the runtime class are listed, not inherited ones.
            Field fields[] = obj.getClass().getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                Object value = field.get(obj);
                if (value != null && value.getClass().isArray()) {
                    // Wrapping the array lets deepToString handle primitive and nested arrays
                    // alike, e.g. int[]{1,2} gives "[[1, 2]]", trimmed to "[1, 2]".
                    String arr = Arrays.deepToString(new Object[]{value});
                    value = arr.substring(1, arr.length() - 1);
                }
                strb.append(field.getName()).append(":").append(value)
                        .append("\n");
            }
        } catch (Exception e) {
        }

        return strb.toString();
    }

    /**
     * 给指定的实例的指定字段，填充指定的值
     */
    public static void setFieldValue(Object obj, Class c, String fieldName,
                                     Object value) throws NoSuchFieldException, IllegalAccessException {
        Field field = getAccessibleField(c, fieldName);
        field.set(obj, value);
    }

    /**
     * 根据方法名，在指定类的引用中，获取 Method 对象
     */
    public static Method getAccessibleMethod(Class c, String methodName,
                                             Class<?>... parameterTypes) throws ClassNotFoundException,
            NoSuchMethodException {
        Method method = c.getDeclaredMethod(methodName, parameterTypes);
        method.setAccessible(true);
        return method;
    }

    /**
     * 通过反射方式 给一个文件夹、文件 提供 777 权限
     */
    public static void setFilePermissions(String file) {
        try {
            Class clazz = Class.forName("android.os.FileUtils");
            Object instance = clazz.newInstance();
            Field S_IRWXU = clazz.getDeclaredField("S_IRWXU");
            Field S_IRWXO = clazz.getDeclaredField("S_IRWXO");
            Field S_IRWXG = clazz.getDeclaredField("S_IRWXG");

            // These fields are static, so the created instance does not affect the values read.
            int nS_IRWXU = S_IRWXU.getInt(instance);
            int nS_IRWXO = S_IRWXO.getInt(instance);
            int nS_IRWXG = S_IRWXG.getInt(instance);
            // OR-ing the read, write and execute masks for user, other and group grants all three
            // to everyone.
            int permissions = nS_IRWXU | nS_IRWXO | nS_IRWXG;

            Method setPermissions = clazz.getDeclaredMethod("setPermissions",
                    String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE);
            setPermissions.invoke(null, file, permissions, -1, -1);
        } catch (Exception e) {
        }
    }

    /**
     * 通过反射方式获取设备序列号
     */
    public static String getSerialNumber() {
        // Returned unchanged when the reflective lookup or call fails.
        String serial = "00000000";
        try {
            final Class<?> c = Class.forName("android.os.SystemProperties");
            final Method get = c.getDeclaredMethod("get",
                    new Class[]{String.class});
            // Reads the "ro.serialno" system property through the platform's
            // SystemProperties.get(String).
            serial = (String) get.invoke(null, "ro.serialno");
        } catch (Exception e) {

        }
        return serial;
    }
}
