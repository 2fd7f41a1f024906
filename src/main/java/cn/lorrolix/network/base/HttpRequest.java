/*
 * Base for signed form-POST requests with a short-lived response cache. execute runs on a cached
 * worker pool: buildParams reflects RequestBean into sorted form fields and an MD5 sign. loadCache
 * may answer from cached JSON; otherwise the form is posted and handleJson parses the reply.
 * handleResponse routes success to onSuccessPre, onData and the callback, and failure to
 * hideLoading and the error callback, with main-thread work posted through MainThreadPoster.
 * setCacheKeySuffix must run before execute, because the path, URL and cache keys are all derived
 * from that suffix.
 */
package cn.lorrolix.network.base;

import android.content.Context;
import android.text.TextUtils;

import cn.lorrolix.application.BoxApplication;
import cn.lorrolix.bean.request.EntityResponseBean;
import cn.lorrolix.bean.request.RequestBean;

import cn.lorrolix.network.base.interfaces.ErrorCallback;
import cn.lorrolix.network.base.interfaces.MainThreadCallback;
import cn.lorrolix.network.base.interfaces.MainThreadPoster;
import cn.lorrolix.network.base.interfaces.ResultCallback;
import cn.lorrolix.utils.RsaUtils;
import cn.tellarel.utils.user.UserManager;

import com.alibaba.fastjson.annotation.JSONField;
import com.garnorio.utils.LogUtils;
import com.garnorio.utils.Md5Utils;
import com.garnorio.utils.ThreadPools;
import com.garnorio.utils.ToastUtils;
import com.garnorio.utils.UiUtils;

import common.AppConfig;
import common.JsonParser;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.Headers;

import org.json.JSONObject;

public abstract class HttpRequest<T> extends PriorityItem {

    public String apiPath = "";
    public boolean isCancelled = false;
    public WeakReference<Context> contextRef = null;//View绑定入参
    public ResultCallback<T> callback = null;//结果入参
    public RequestBean requestBean = new RequestBean();//请求对象
    public FormBody.Builder formBuilder = new FormBody.Builder();
    public Headers.Builder headersBuilder = new Headers.Builder();//请求头部信息
    /**
     * Set by signParams. It doubles as the key for cached JSON (getBaseUrl) and as the prefix of
     * the timestamp key (getCacheKey).
     */
    public String sign = "";//请求参数md5值

    public String baseUrl = AppConfig.getBaseUrl();
    /**
     * 接口路径，同时参与缓存key
     */
    public String cacheKeySuffix = null;//外部传入
    /**
     * 请求参数的json形式
     */
    public JSONObject jsonParams = new JSONObject();

    /**
     * 为true时先尝试读取缓存
     */
    public boolean isSkipped = false;

    /**
     * 最近一次响应
     */
    public EntityResponseBean<T> lastResponse = null;

    public int requestCount = 0;

    /**
     * Unboxes the argument, so a null Boolean throws NullPointerException. execute resets the flag
     * to false when its task starts, so only a cancel issued after that takes effect.
     */
    public void setCancelled(Boolean isCancelled) {
        this.isCancelled = isCancelled.booleanValue();
    }

    /**
     * Requires cacheKeySuffix to be set, since startsWith is called on it. Example: the suffix
     * "user/info" yields "/user/info", while "/user/info" is returned as is.
     */
    public String getPath() {
        String sign = getSign();
        if (!sign.startsWith("/")) {//以/开头
            return "/" + sign;
        }
        return sign;
    }

    /**
     * 参数序列化
      */
    public void buildParams() {
        try {
            // A fresh builder each time, so a second execute does not carry over fields or
            // api_sign from the previous run.
            formBuilder = new FormBody.Builder();
            TreeMap<String, String> reflectedParams = collectParams();

            //计算sign值
            StringBuilder sb = new StringBuilder();
            // TreeMap keys iterate in sorted order, so the same params always give the same sign
            // string whatever the field order. For example, {page=2, size=10} gives
            // "page=2&size=10&" before signParams appends to it.
            for (String key : reflectedParams.keySet()) {
                sb.append(key);
                sb.append("=");
                sb.append(reflectedParams.get(key));
                sb.append("&");
            }

            signParams(sb);
        } catch (Exception e){
            // Any reflection failure is only printed. sign keeps its previous value, and
            // formBuilder may hold only some of the fields.
            e.printStackTrace();
        }
    }

    /**
     * code为0时视为成功
     */
    public boolean isSuccess(EntityResponseBean<T> response) {
        return response.code == 0;
    }

    /**
     * 结果处理
     * @param json
     * @param response
     * @param isCached
     */
    public boolean handleResponse(final String json, final EntityResponseBean<T> response, boolean isCached) {
        lastResponse = response;

        //判定返回的是不是错误的
        if (isSuccess(response)) {
            // onSuccessPre runs on the calling worker thread before onData is queued for the main
            // thread.
            onSuccessPre(response);
            MainThreadPoster.post(new Runnable() {
                @Override
                public void run() {
                    onData(response.data);
                }
            });
            MainThreadCallback.dispatchSuccess(callback, response);

            // Only fresh, non-empty JSON is cached: the body under the sign, and its timestamp
            // under the sign_suffix key that loadCache later checks against getCacheDuration.
            if (!isCached && !TextUtils.isEmpty(json)) {
                BoxApplication.instance.putNetString(getBaseUrl(), json);
                BoxApplication.instance.putNetLong(getCacheKey(), System.currentTimeMillis());
            }
            return true;
        }

        // A failing cached response ends here silently and returns false, so loadCache falls
        // through and execute sends the network request.
        if (isCached){
            return false;
        }

        // Code 200001 only rewrites msg for the error callback. Code 200005 shows a toast on the
        // main thread and then takes the same error path.
        if (response.code == 200001) {
            String errMsg = "用户未登录，请重新登录！";
            response.msg = errMsg;
        }else if (response.code == 200005) {
            MainThreadPoster.post(new Runnable() {
                @Override
                public void run() {
                    String errMsg = "登录失效，请重新登录！";
                    ToastUtils.getInstance().showShort(errMsg);
                }
            });
        }

        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                hideLoading(response);
            }
        });
        MainThreadCallback.dispatchError(callback, response);
        return false;
    }

    /**
     * 缓存未过期时直接使用缓存的json
     */
    public boolean loadCache() {
        // Example with the default 300000 ms duration: a timestamp stored 200 s ago passes, and
        // the cached JSON is replayed. One stored 400 s ago falls through to the network.
        if (this.isSkipped()) {
            long cacheTime = BoxApplication.instance.getLong(getCacheKey());
            if ((System.currentTimeMillis() - cacheTime) <= getCacheDuration()) {
                String json = BoxApplication.instance.getNetString(getBaseUrl());
                if (!TextUtils.isEmpty(json)) {
                    // Returns handleJson's result. That result is also true when the context is
                    // gone or the request is cancelled, so execute then stops without a network
                    // call.
                    return handleJson(json, true);
                }
            }
        }
        return false;
    }

    /**
     * 视图生命周期绑定
     * @param context
     * @return
     */
    public HttpRequest attachContext(Context context) {
        // Held weakly so that a pending request does not keep the page alive; isContextGone
        // decides how a cleared reference is treated.
        this.contextRef = new WeakReference<Context>(context);
        return this;
    }

    /**
     * 处理结果
     */
    public boolean handleJson(final String json, boolean isCached) {
        //生命状态过期
        if (isContextGone()) {
            // Returning true here counts as handled, so callers such as loadCache stop and no
            // callback fires.
            return true;
        }
        if (isCancelled) {
            return true;
        }
        try {
            EntityResponseBean<T> resp = parseResponse(json);
            return handleResponse(json, resp, isCached);
        } catch (Exception e) {
            e.printStackTrace();
            onFailure(-2, "网络请求错误");
            return false;
        }
    }

    /**
     * sign签名
     */
    public void signParams(StringBuilder sb){
        // Input order: the caller's text (sorted params or a request body), then the path and '&',
        // then the user token and '&' when a token exists, then a constant. The MD5 of that text
        // becomes sign and the api_sign form field.
        sb.append(getPath());
        sb.append("&");
        if(!TextUtils.isEmpty(UserManager.getInstance().getToken())){
            sb.append(UserManager.getInstance().getToken());
            sb.append("&");
        }
        sb.append("YOUR_API_SECRET");
        String md5Str = Md5Utils.getStringMd5(sb.toString());
        this.sign = md5Str;
        formBuilder.add("api_sign", md5Str);
    }

    public void onData(T data) { // sub class handle `data` result, main thread
        loading = true;
    }

    public Type getResponseType() {
        Type superClass = this.getClass().getGenericSuperclass();
        return HttpManager.getInstance().entityType(superClass);
    }

    public void execute() {
        if (isContextGone()) {
            return;
        }

        ThreadPools.getInstance().executeCached(new Runnable() {
            @Override
            public void run() {
                isCancelled = false;

                buildParams();
                MainThreadCallback.dispatchStart(callback);

                if (loadCache()) {
                    return;
                }

                // baseUrl is used as a format pattern with the path suffix as its argument. The
                // suffix passed comes from getSign, without the slash that getPath adds.
                String url = String.format(baseUrl, getSign());
                FormBody body = formBuilder.build();
                HttpManager.getInstance().postWithLog(url, body, new ErrorCallback() {
                    @Override
                    public void onError(int state, String message) {
                        onFailure(-1, "网络请求错误");
                    }
                    @Override
                    public void onMessage(String response) {
                        handleJson(response,false);
                    }
                });
            }
        });
    }

    @Override
    public int getPriority() {
        return 8;
    }

    public TreeMap<String, String> collectParams() throws Exception {
        TreeMap<String, String> reflectedParams = new TreeMap<>();
        jsonParams = new JSONObject();

        // Only RequestBean's own declared fields are read, not inherited ones. Of those, only
        // fields with a JSONField annotation are used, and the annotation's name becomes the key.
        Class  object = RequestBean.class;
        Field[] declaredFields = object.getDeclaredFields();
        for(Field declaredField : declaredFields){
            if((declaredField.getModifiers() & Modifier.STATIC) != 0){
                continue;
            }
            declaredField.setAccessible(true);
            Object obj = declaredField.get(requestBean);

            //跳过为空或为0、false的值
            if(obj != null) {
                Class<?> type = obj.getClass();
                boolean format = true;
                // Skip rules: null, an Integer 0, false, and values whose toString is empty are
                // left out. Other numeric boxes, such as a Long 0, fall to the else branch and are
                // kept as "0".
                if(type == Integer.class) {
                    Integer i = Integer.parseInt(obj.toString());
                    if(i == 0) {
                        format = false;
                    }
                }else if(obj instanceof Boolean){
                    format = ((boolean) obj);
                }else {
                    if(TextUtils.isEmpty(obj.toString())){
                        format = false;
                    }
                }

                if(format){
                    JSONField jsonField = declaredField.getAnnotation(JSONField.class);
                    if(jsonField != null) {
                        String key = jsonField.name();
                        String value = obj.toString();
                        reflectedParams.put(key, value);
                        jsonParams.put(key,obj);
                        // Final fields still go into the sign and jsonParams, but they are not
                        // sent as form fields.
                        if ((declaredField.getModifiers() & Modifier.FINAL) == 0) {//非final
                            formBuilder.add(key, value);
                        }
                    }
                }
            }
        }
        return reflectedParams;
    }

    /**
     * 缓存时间的key
     * @return
     */
    public String getCacheKey() {
        // With sign "abc" and suffix "user/info", the timestamp key is "abc_user/info"; a null
        // suffix gives "abc_null".
        return sign + "_" + cacheKeySuffix;
    }

    public String getToken() {
        String token ="";
        if(needToken()){
            if(!TextUtils.isEmpty(UserManager.getInstance().getToken())){
                token = UserManager.getInstance().getToken();
            }
        }
        return token;
    }

    /**
     * 解析响应，明文失败时尝试解密后再解析
     */
    public EntityResponseBean<T> parseResponse(String json) {
        EntityResponseBean<T> resp = null;
        try {
            resp = (EntityResponseBean<T>) JsonParser.getInstance().parse(json, getResponseType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null here covers both a thrown parse error and a parser that returns null. The body is
        // then treated as RSA-encrypted text and decrypted with the private key before a second
        // parse.
        if (resp == null) {
            try {
                String decrypt = RsaUtils.decrypt(json, RsaUtils.getPrivateKey("YOUR_RSA_PRIVATE_KEY"));
                resp = (EntityResponseBean<T>) JsonParser.getInstance().parse(decrypt, getResponseType());
                LogUtils.logInfoAll("dectypt", resp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Never returns null: when both attempts fail, it returns a bean with code -2, which
        // isSuccess rejects.
        if (resp == null) {
            resp = new EntityResponseBean<T>();
            resp.code = -2;
            resp.msg = "数据解析出错";
        }
        return resp;
    }

    /**
     * @param suffix
     */
    public void setCacheKeySuffix(String suffix) {
        this.cacheKeySuffix = suffix;
    }

    /**
     * @return
     */
    public long getCacheDuration() { // default expire duration: 5 min.
        // 300 * 1000 ms = 300000 ms, which is five minutes. Subclasses override this to change how
        // long loadCache reuses a response.
        return 300 * 1000;
    }

    /**
     * 绑定的页面是否已经结束
     */
    public boolean isContextGone() {
        // False when nothing was attached or the referent was collected. Only a still-reachable
        // context that UiUtils reports as finishing counts as gone.
        return contextRef != null && contextRef.get() != null && UiUtils.isActivityFinishing(contextRef.get());
    }

    /**
     * @return
     */
    public boolean isSkipped() {
        return isSkipped;
    }

    /**
     * 前端结果绑定
     * @param call
     * @return
     */
    public HttpRequest setCallback(ResultCallback<T> call) {
        callback = call;
        return this;
    }

    /**
     * @return
     */
    public boolean needToken() {
        return true;
    }

    public void onSuccessPre(EntityResponseBean<T> response) { // sub class handle response, on network thread
    }

    public static class ResponseCallback implements ErrorCallback {
        /**
         * The weak reference lets the request be collected while the call is pending; once it is
         * cleared, both callbacks do nothing.
         */
        private final WeakReference<HttpRequest> holder;

        public ResponseCallback(HttpRequest request) {
            this.holder = new WeakReference<HttpRequest>(request);
        }

        @Override
        public void onError(int state, String message) {
            if (holder.get() != null) {
                holder.get().onFailure(-1, "网络请求错误");
            }
        }

        @Override
        public void onMessage(String response) {
            if (holder.get() != null) {
                holder.get().handleJson(response, false);
            }
        }
    }


    public boolean loading = false;

    public void onFailure(int code, String message) {
        // Failures for a finished page or a cancelled request are dropped without calling
        // hideLoading or the callback.
        if (isContextGone()) {
            return;
        }

        if (isCancelled) {
            return;
        }
        final EntityResponseBean response = new EntityResponseBean();
        response.code = code;
        response.msg = message;
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                hideLoading(response);
            }
        });
        MainThreadCallback.dispatchError(callback, response);
    }

    public void hideLoading(EntityResponseBean<T> response) {
        loading = false;
    }

    /**
     * 缓存数据的key
     * @return
     */
    public String getBaseUrl() {
        return sign;
    }

    /**
     * @return
     */
    public String getSign() {
        // Returns cacheKeySuffix; getPath, execute's URL and getCacheKey all derive from it.
        return cacheKeySuffix;
    }
}
