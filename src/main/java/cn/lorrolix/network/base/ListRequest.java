/*
 * Response type for list payloads: the subclass's generic superclass goes through listEntityType,
 * so the data parses as a List.
 */
package cn.lorrolix.network.base;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 网络请求基类:列表类型
 */
public class ListRequest<T> extends ObjectRequest<List<T>> {

    @Override
    public Type getResponseType() {
        Type superClass = this.getClass().getGenericSuperclass();
        return HttpManager.getInstance().listEntityType(superClass);
    }
}
