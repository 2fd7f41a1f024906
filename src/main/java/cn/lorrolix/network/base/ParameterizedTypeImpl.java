/*
 * Hand-built ParameterizedType that describes a raw class with given type arguments without
 * needing a declared subclass. visitSuperTypes separately walks a class's superclass chain.
 */
package cn.lorrolix.network.base;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * ParameterizedType的简单实现
 */
public class ParameterizedTypeImpl implements ParameterizedType {

	/**
	 * 参数类型，如E<T>的"T"
	 */
	private final Type[] typeArguments;

	/**
	 * 原始类型，如ArrayList<E>中的"ArrayList"
	 */
    private final Class rawType;

    public ParameterizedTypeImpl(Class rawType, Type... typeArguments) {
        this.rawType = rawType;
        // A null varargs array becomes an empty one, so getActualTypeArguments never returns null.
        // A non-null array is stored and returned as the same instance.
        this.typeArguments = typeArguments == null ? new Type[0] : typeArguments;
    }

    /**
     * 遍历所有父类泛型参数中的Class
     * @param clazz
     * @param visitor
     */
    public static void visitSuperTypes(Class clazz, TypeVisitor visitor) {
        // Walks up the superclass chain to Object, and only arguments that are plain Class objects
        // are visited. Example: for class Foo extends ObjectRequest<Bar>, Bar is visited, while
        // the T in ObjectRequest's superclass HttpRequest<T> is a type variable and is skipped.
        while (clazz != null) {
            Type genericSuperclass = clazz.getGenericSuperclass();
            if (genericSuperclass instanceof ParameterizedType) {
                Type[] actualTypeArguments =
                        ((ParameterizedType) genericSuperclass).getActualTypeArguments();
                for (Type superClass : actualTypeArguments) {
                    if (superClass instanceof Class) {
                        if (null != visitor) {
                            visitor.visit(superClass);
                        }
                    }
                }
            }
            clazz = clazz.getSuperclass();
        }
    }

    /**
     * 返回表示此类型实际类型参数的类型对象的数组。
     * 如E<T>，类型参数为T
     * @return 表示此类型的实际类型参数的类型对象的数组
     */
    @Override
    public Type[] getActualTypeArguments() {
        return typeArguments;
    }

    /**
     * 返回 原始类型 即List<E>的原始类型为 List
     * @return
     */
    @Override
    public Type getRawType() {
        return rawType;
    }

    /**
     * 没有所有者类型，返回null
     * @return
     */
    @Override
    public Type getOwnerType() {
        return null;
    }

    public interface TypeVisitor {
        void visit(Type genericSuperType);
    }
}
