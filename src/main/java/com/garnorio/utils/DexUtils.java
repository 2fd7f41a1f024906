/*
 * Grows an application class loader's search path at run time by reaching through reflection into
 * its private path list. New dex or jar files are appended to its dexElements array, and new
 * library folders to its native-library fields, with the field and method names picked by SDK
 * level. findField and findMethod walk the class hierarchy to locate private members, and
 * makeDexElements turns files into the platform's element objects. appendArrayField or
 * appendToListField then copy the old entries ahead of the new ones. Failures while building
 * elements are gathered into a caller-supplied list, which addSuppressedExceptions can attach to
 * the path list; getDexBytes instead reads the loaded dex image of a class.
 */
package com.garnorio.utils;

import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DexUtils {

    /**
     * Looks up the loader's pathList and appends one element per path; any failure is logged and
     * swallowed, so callers cannot tell from here whether it worked. Exceptions raised while
     * building elements land in suppressedExceptions but reach the loader only when
     * addSuppressedExceptions is later called with the same list.
     */
    public static void injectDex(ClassLoader loader,String[]dexPaths,ArrayList<IOException> suppressedExceptions)                   {
        try {
            Field pathListField = findField(loader, "pathList");
            Object dexPathList = pathListField.get(loader);
            appendDexElements(dexPathList,dexPaths,suppressedExceptions);
        } catch (Throwable thr) {
            Log.w("DexUtils", "injectDex failed", thr);
        }
    }
    private static Field findField(Object instance, String name) throws NoSuchFieldException {
        // Starts at the runtime class and climbs through superclasses, so a private field declared
        // on a parent class is still found; the first class that declares the name wins.
        for (Class<?> clazz = instance.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Field field = clazz.getDeclaredField(name);

                // Access is forced because the fields looked up here are private; the returned
                // Field is used by callers both to read and to replace the value.
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                return field;
            } catch (NoSuchFieldException e) {
                // ignore and search next
            }
        }

        throw new NoSuchFieldException("Field " + name + " not found in " + instance.getClass());
    }
    private static void appendDexElements(Object dexPathList, String dexPaths[],ArrayList<IOException> suppressedExceptions)
            throws Throwable {
        ArrayList<File> files = new ArrayList<>();
        // Paths are wrapped as File objects with no existence check; how a missing file is handled
        // is left to the platform's element factory.
        for(String path:dexPaths){
            File file=new File(path);
            files.add(file);
        }
        Object[] addElements = makeDexElements(dexPathList, files,suppressedExceptions);

        // New elements are placed after the existing ones, so the entries the loader already had
        // keep their earlier positions.
        appendArrayField(dexPathList, "dexElements", addElements);
    }

    /**
     * Unlike injectDex and injectNativeLibs, owns its exception list and attaches it to the loader
     * at the end even when a step threw; a throw in the dex step skips the native step.
     */
    public static void installPatch(ClassLoader loader,String[]dexPaths,String[]nativePaths) {
        ArrayList<IOException> suppressedExceptions = new ArrayList<IOException>();
        try {
            Object dexPathList = findField(loader, "pathList").get(loader);
            appendDexElements(dexPathList,dexPaths,suppressedExceptions);
            setNativeLibraryPaths(dexPathList,nativePaths,suppressedExceptions);
        } catch (Throwable thr) {
            Log.w("DexUtils", "installPatch failed", thr);
        }
        addSuppressedExceptions(loader,suppressedExceptions);
    }

    public static void injectNativeLibs(ClassLoader loader,String[] nativePaths,ArrayList<IOException> suppressedExceptions) {
        try {
            Field pathListField = findField(loader, "pathList");
            Object dexPathList = pathListField.get(loader);
            setNativeLibraryPaths(dexPathList,nativePaths,suppressedExceptions);
        } catch (Throwable thr) {
            Log.w("DexUtils", "injectNativeLibs failed", thr);
        }
    }

    private static Method findMethod(Object instance, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        // Same upward climb as findField; parameterTypes must match the declaration exactly, so
        // List.class and ArrayList.class select different overloads.
        for (Class<?> clazz = instance.getClass();  clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Method method = clazz.getDeclaredMethod(name, parameterTypes);

                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                return method;
            } catch (NoSuchMethodException e) {
                // ignore and search next
            }
        }

        throw new NoSuchMethodException("Method "
                + name
                + " with parameters "
                + Arrays.asList(parameterTypes)
                + " not found in " + instance.getClass());

    }

    private static void setNativeLibraryPaths(Object dexPathList,String[]path,ArrayList<IOException> suppressedExceptions)
            throws Throwable {

        final ArrayList<File> abiSpecificNativeLibraryPaths = new ArrayList<>();
        for(String p:path){
            File file=new File(p);
            abiSpecificNativeLibraryPaths.add(file);
        }
        File[] arrAbiDirs = abiSpecificNativeLibraryPaths.toArray(new File[abiSpecificNativeLibraryPaths.size()]);
        // Above SDK 25 the path list keeps a List of directories plus path elements built by the
        // one-argument makePathElements; SDK 23 to 25 use the three-argument factory reached
        // through makeDexElements; at 22 and below nativeLibraryDirectories is itself a File
        // array, so it is grown with appendArrayField.
        if (Build.VERSION.SDK_INT > 25) {
            appendToListField(dexPathList, "nativeLibraryDirectories", arrAbiDirs);

            Method makePathElements = findMethod(dexPathList, "makePathElements", List.class);

            // The ArrayList is passed where a List parameter is declared, which reflection
            // accepts.
            Object[] pathElements = (Object[])makePathElements.invoke(dexPathList, abiSpecificNativeLibraryPaths);
            appendArrayField(dexPathList, "nativeLibraryPathElements", pathElements);
        } else if (Build.VERSION.SDK_INT > 22) {
            appendToListField(dexPathList, "nativeLibraryDirectories", arrAbiDirs);

            Object[] elements = makeDexElements(dexPathList,abiSpecificNativeLibraryPaths,suppressedExceptions);
            appendArrayField(dexPathList, "nativeLibraryPathElements", elements);
        } else {
            appendArrayField(dexPathList, "nativeLibraryDirectories", arrAbiDirs);
        }
    }
    public static byte[] getDexBytes(Class<?> clazz) {
        try {
            byte[] result = null;
            // Class.getDex is a hidden platform method returning the dex object the class was
            // loaded from; any failure here or in getBytes is printed and yields null.
            Method getDex = Class.class.getDeclaredMethod("getDex");
            Object dex = getDex.invoke(clazz);
            Method getBytes = Class.forName("com.android.dex.Dex").getDeclaredMethod("getBytes");
            result = (byte[]) getBytes.invoke(dex);
            return result;
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void appendArrayField(Object dexPathList,String string,Object[] object)
            throws NoSuchFieldException, IllegalArgumentException, IllegalAccessException{
        Field dexElements = findField(dexPathList, string);
        Object[] elements = (Object[]) dexElements.get(dexPathList);
        // The new array keeps the component type of the existing field rather than of the
        // argument, so the platform still sees its own element type; with 2 existing and 1 added
        // it builds 3 slots, old at 0 and 1, new at 2.
        Object[] newElements = (Object[]) Array.newInstance(elements.getClass().getComponentType(), elements.length + object.length);
        System.arraycopy(elements, 0, newElements, 0, elements.length);
        System.arraycopy(object, 0, newElements, elements.length, object.length);
        dexElements.set(dexPathList, newElements);
    }

    /**
     * Each exception is logged, then put ahead of any the loader's path list already holds in
     * dexElementsSuppressedExceptions. Nothing happens for an empty list; failures are ignored.
     */
    public static void addSuppressedExceptions(ClassLoader loader,ArrayList<IOException> suppressedExceptions){
        try {
            if (suppressedExceptions.size() > 0) {
                for (IOException e : suppressedExceptions) {
                    Log.w("DexUtils", "Exception in makeDexElement", e);
                }
                Object dexPathList = findField(loader, "pathList").get(loader);
                Field suppressedExceptionsField = findField(dexPathList, "dexElementsSuppressedExceptions");
                IOException dexElementsSuppressedExceptions[] = (IOException[]) suppressedExceptionsField.get(dexPathList);

                if (dexElementsSuppressedExceptions == null) {
                    dexElementsSuppressedExceptions = suppressedExceptions.toArray(new IOException[suppressedExceptions.size()]);
                } else {
                    // New exceptions go first: with 2 collected and 3 already stored, combined has
                    // 5 slots, indexes 0 and 1 from the list and 2 to 4 from the old array.
                    IOException combined[] = new IOException[suppressedExceptions.size() + dexElementsSuppressedExceptions.length];
                    // Because combined is larger than the list, toArray also writes null into the
                    // slot just after the copied items; the arraycopy below overwrites that slot.
                    suppressedExceptions.toArray(combined);
                    System.arraycopy(dexElementsSuppressedExceptions, 0, combined, suppressedExceptions.size(), dexElementsSuppressedExceptions.length);
                    dexElementsSuppressedExceptions = combined;
                }

                suppressedExceptionsField.set(dexPathList, dexElementsSuppressedExceptions);
            }
        } catch (Exception gg) {
        }
    }
    private static Object[] makeDexElements(
            Object dexPathList, ArrayList<File> files,ArrayList<IOException> suppressedExceptions)
            throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        Method makeDexElements;
        // From SDK 23 the factory is makePathElements(List, File, List); earlier levels use
        // makeDexElements(ArrayList, File, ArrayList). The middle File argument is passed as null,
        // and the last list collects IOExceptions for files that fail to load.
        if (Build.VERSION.SDK_INT >= 23) {
            makeDexElements = findMethod(dexPathList, "makePathElements", List.class, File.class, List.class);
            return (Object[])makeDexElements.invoke(dexPathList, files, null, suppressedExceptions);
        }
        makeDexElements =
                findMethod(dexPathList, "makeDexElements", ArrayList.class, File.class, ArrayList.class);
        return (Object[]) makeDexElements.invoke(dexPathList,files,null,suppressedExceptions);
    }
    private static void appendToListField(Object dexPathList,String string,Object[] object)throws NoSuchFieldException, IllegalAccessException{
        Field dexElements = findField(dexPathList, string);
        // The list is copied to an Object array, so the combined array's component type is Object;
        // the field is then replaced by a fixed-size Arrays.asList view holding old entries first.
        Object[] elements = ((List<File>) dexElements.get(dexPathList)).toArray();
        Object[] newElements = (Object[]) Array.newInstance(elements.getClass().getComponentType(), elements.length + object.length);
        System.arraycopy(elements, 0, newElements, 0, elements.length);
        System.arraycopy(object, 0, newElements, elements.length, object.length);
        dexElements.set(dexPathList, Arrays.asList(newElements));
    }
}
