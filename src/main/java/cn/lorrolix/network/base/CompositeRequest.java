/*
 * Packs its child requests into one POST whose param field is a JSON array of url and data
 * entries, then splits the reply's data array back to the children by index. execute calls
 * onPrepare first; in skipped mode each child that loadCache serves moves from requests into
 * completedRequests, and if none remain loadCache assembles the result locally. Each reported
 * child goes to onItemComplete on the parsing thread and to onItemSuccess on the main thread.
 */
package cn.lorrolix.network.base;

import android.content.Context;

import cn.lorrolix.bean.BaseDataBean;
import cn.lorrolix.bean.request.EntityResponseBean;
import cn.lorrolix.network.base.interfaces.MainThreadPoster;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CompositeRequest<T extends BaseDataBean> extends HttpRequest<T> {


    /**
     * Children still to be sent; execute removes those served from cache, and buildParams and
     * parseResponse both walk it in the same order.
     */
    public List<HttpRequest> requests = new ArrayList<>();

    /**
     * Children whose code and msg become the composite's; when non-empty, only these decide
     * success, and the first failing one ends processing.
     */
    public List<HttpRequest> sequentialRequests = new ArrayList<>();

    public List<HttpRequest> completedRequests = new ArrayList<>();


    @Override
    public void buildParams() {
        try {
            formBuilder = new FormBody.Builder();
            StringBuilder urlEncode = new StringBuilder();
            List<JSONObject> requestInfos = new ArrayList<>();
            urlEncode.append("apiKey").append("=").append("YOUR_API_KEY").append("&");

            // Entries follow the order of requests, which parseResponse relies on when it gives
            // the i-th data element to the i-th child.
            for (HttpRequest request : requests) {
                JSONObject jRequest = new JSONObject();
                jRequest.put("url", request.getPath());
                request.collectParams();
                jRequest.put("data", request.jsonParams);
                requestInfos.add(jRequest);
            }
            // List.toString renders the entries as a JSON array text such as [{...}, {...}], the
            // same string later placed in the form.
            urlEncode.append("param").append("=").append(requestInfos.toString()).append("&");

            this.signParams(urlEncode);
            formBuilder.add("param", requestInfos.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean loadCache() {
        // Runs only when every child came from cache; with any child left to send, this returns
        // false.
        if (requests.isEmpty()) {
            EntityResponseBean<T> response = new EntityResponseBean<>();
            fillDataBean(response);

            for (HttpRequest request : completedRequests) {
                // A listed child's code and msg are copied onto the composite response, and a
                // failure returns false before later children are reported.
                if (sequentialRequests.contains(request)) {
                    EntityResponseBean lastResponse = request.lastResponse;
                    response.code = lastResponse.code;
                    response.msg = lastResponse.msg;
                    if (!request.isSuccess(response)) {
                        return false;
                    }
                }
                onItemComplete(response, request, request.lastResponse, request.requestCount);
                postItemResult(response, request, request.lastResponse, request.requestCount);
            }

            return handleResponse("", response, false);
        } else {
            return false;
        }
    }

    @Override
    public HttpRequest attachContext(Context context) {
        for (HttpRequest request : requests) {
            request.attachContext(context);
        }
        return super.attachContext(context);
    }

    @Override
    public final String getSign() {
        return "composite";
    }

    @Override
    public void execute() {
        // onPrepare runs before the emptiness check, so a subclass can fill requests there.
        onPrepare();
        if (requests.isEmpty()) {
            return;
        }
        // Example: with three children where only the middle one loads from cache, requests keeps
        // positions 0 and 2 and completedRequests holds the child numbered 1, so reported indices
        // still match the original order.
        if (isSkipped) {
            Iterator<HttpRequest> iterator = requests.iterator();
            int i = 0;
            while (iterator.hasNext()) {
                HttpRequest request = iterator.next();
                request.buildParams();
                request.isSkipped = true;
                request.requestCount = i++;
                if (request.loadCache()) {
                    iterator.remove();
                    completedRequests.add(request);
                }
            }
        }
        // If every child was served locally, no network call is made; otherwise only the remaining
        // children are sent.
        if (requests.isEmpty()) {
            loadCache();
        } else {
            super.execute();
        }
    }

    @Override
    public EntityResponseBean<T> parseResponse(String json) {
        EntityResponseBean<T> response = new EntityResponseBean<>();
        try {
            fillDataBean(response);
            response.code = 0;
            JSONObject jResponse = new JSONObject(json);
            JSONArray jArray = jResponse.getJSONArray("data");
            // The i-th remaining request takes the i-th element of "data". If "data" is shorter, a
            // JSONException ends the loop and the response fails with a parse error.
            int size = requests.size();
            for (int i = 0; i < size; i++) {
                HttpRequest request = requests.get(i);
                String jsonString = jArray.getString(i);
                request.handleJson(jsonString, false);
                EntityResponseBean lastResponse = request.lastResponse;
                if (!sequentialRequests.isEmpty()) {
                    // A failing listed child ends the loop, so later children in requests get no
                    // item callbacks, though cached ones below still do.
                    if (sequentialRequests.contains(request)) {
                        response.code = lastResponse.code;
                        response.msg = lastResponse.msg;
                        if (!request.isSuccess(response)) {
                            break;
                        }
                    }
                } else {
                    // Without a sequential list, every failing child overwrites code and msg, so
                    // the last failure in order wins and all children are still reported.
                    if (!isSuccess(lastResponse)) {
                        response.code = lastResponse.code;
                        response.msg = lastResponse.msg;
                    } else {
                        if (isSuccess(response)) {
                            isSuccess(lastResponse);
                        }
                    }
                }

                // Skipped mode reports each child's original position, otherwise its index among
                // the sent children.
                onItemComplete(response, request, lastResponse, isSkipped ? request.requestCount : i);
                postItemResult(response, request, lastResponse, isSkipped ? request.requestCount : i);
            }

            // Cached children are reported after the sent ones, whatever their original position.
            for (HttpRequest request : completedRequests) {
                onItemComplete(response, request, request.lastResponse, request.requestCount);
                postItemResult(response, request, request.lastResponse, request.requestCount);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            response.code = -2;
            response.msg = "数据解析出错";
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Instantiates each type the visitor receives with its no-arg constructor; the last one that
     * is a BaseDataBean becomes response.data, and types that fail are logged and skipped.
     */
    public void fillDataBean(EntityResponseBean<T> response) {
        ParameterizedTypeImpl.visitSuperTypes(getClass(), new ParameterizedTypeImpl.TypeVisitor() {

            @Override
            public void visit(Type type) {
                try {
                    Object instance = ((Class<?>) type).newInstance();
                    if (instance instanceof BaseDataBean) {
                        response.data = (T) instance;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * onItemSuccess runs on the main thread; its exceptions are printed and dropped so they stay
     * inside the posted Runnable.
     */
    private void postItemResult(final EntityResponseBean<T> response, final HttpRequest request, final EntityResponseBean lastResponse, final int requestCount) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                try {
                    onItemSuccess(response, request, lastResponse, requestCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public abstract void onPrepare();

    public abstract void onItemComplete(EntityResponseBean<T> response, HttpRequest instance, EntityResponseBean lastResponse, int requestCount);

    public abstract void onItemSuccess(EntityResponseBean<T> response, HttpRequest instance, EntityResponseBean lastResponse, int requestCount);
}
