/*
 * Default single-object request: entityType builds the response type from the subclass's generic
 * superclass.
 */
package cn.lorrolix.network.base;

import java.lang.reflect.Type;

/**
 * 网络请求基类(通用)
 */
public abstract class ObjectRequest<T> extends HttpRequest<T> {

	@Override
	public Type getResponseType() {
		Type superClass = this.getClass().getGenericSuperclass();
		return HttpManager.getInstance().entityType(superClass);
	}
}
