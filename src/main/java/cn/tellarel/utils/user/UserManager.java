/*
 * Keeps the current user's login state as one in-memory UserLoginBean, mirrored as JSON in private
 * SharedPreferences. It also tells the ShareCallback listeners registered on this registry about
 * login status changes. The first getInstance call builds the singleton, and its constructor loads
 * any saved JSON into the bean. Changes to the bean, from login data to translation counts, go
 * through saveLoginBean, which writes the whole bean back and hands it to UserLoginNotifier;
 * setLoginBean and logout also call notifyLoginStatus.
 */
package cn.tellarel.utils.user;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.lorrolix.application.BoxApplication;
import cn.lorrolix.bean.translate.TextTranslateBean;
import cn.lorrolix.bean.user.UserLoginBean;

import callback.ShareCallback;

import com.garnorio.helper.ListenerRegistry;

import json.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * describe：单例模式对用户登陆的相关对象进行管理
 */
public class UserManager extends ListenerRegistry<ShareCallback> implements ShareCallback {

    private static volatile UserManager instance;
    //创建无参数的私有构造方法,防止外部调用默认构造函数
    private UserManager(){
        // This runs on the first getInstance call, so BoxApplication.instance must already be set
        // by then.
        initPreferences(BoxApplication.instance);
    }

    //双重检查加锁，保证多线程下只创建一个实例
    public static UserManager getInstance() {
        // Only the first callers take the lock, and the inner check on the volatile field stops
        // two racing threads from each building an instance.
        if (instance == null) {//为空的时候才进入同步块
            synchronized (UserManager.class) {
                if (instance == null) {
                    //创建UserManager的实例
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    /**
     * Field initializers run before the constructor body, so this bean exists when initPreferences
     * fills it, and the null initializers below do not undo what it sets.
     */
    private  UserLoginBean loginBean = new UserLoginBean();
    private  Application application = null;
    private  SharedPreferences preferences = null;
    private static String PREFS_NAME = "UserManager";
    private static String KEY_USER_LOGIN = "user_login";

    private void initPreferences(Application application) {
        this.application = application;
        //preferences: 私有的，即只有自己的应用才可以访问
        preferences = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String loginBeanString = preferences.getString(KEY_USER_LOGIN, "");//默认值为空
        // An empty or missing entry is not parsed, and the bean stays empty.
        if (!TextUtils.isEmpty(loginBeanString)){//TextUtils.isEmpty()函数为检测字串是否为空
            try {
                //将保存的JSon,取出来后再转组为对象
                UserLoginBean userInfo = new UserLoginBean(new JSONObject(preferences.getString(KEY_USER_LOGIN, "")));
                //更新到内存中
                loginBean.update(userInfo);
            } catch (JSONException e) {
                // Unreadable JSON is only logged, and the user starts out with the empty bean.
                e.printStackTrace();
            }
        }
    }

    /**
     * vip检测模块
     * @param bean
     * @return
     */
    public static boolean checkVipActive(final UserLoginBean bean) {
        boolean isActive = false;
        // Only isVip equal to 2 can be active. Once the clock passes vipEndTime, for example
        // vipEndTime 1000 and now 1500, the passed bean's isVip becomes 1 and the result is false.
        // This method does not save that change.
        if (2 == bean.isVip) {
            //检查 vip 是否过期
            if (System.currentTimeMillis() > bean.vipEndTime) {
                //已过期
                bean.isVip = 1;
            } else {
                //未过期
                isActive = true;
            }
        }
        return isActive;
    }

    /**
     * 判断是否能执行翻译，当前总是返回true
     *
     * @param targetType
     * @param isCheckType
     * @return
     */
    public boolean checkLogin(int targetType, boolean isCheckType) {
        return true;
    }

    /**
     * 判断是否能执行翻译，当前总是返回true
     *
     * @param source
     * @param isCheckSource
     * @return
     */
    public boolean tryLogin(String source, Boolean isCheckSource) {
        return true;
    }

    public static SharedPreferences getPreferences(UserManager usermanager) {
        return usermanager.preferences;
    }

    public static UserLoginBean loginBeanOf(UserManager usermanager) {
        return usermanager.loginBean;
    }

    public static String getLoginKey(){
        return KEY_USER_LOGIN;
    }

    /**
     * 用户登陆成功后，存入成功的返回对象还有token信息
     * @param userInfo
     * @return
     */
    public void setLoginBean(final UserLoginBean userInfo){
        //存入到本地
        saveLoginBean(userInfo);
        //对观察者进行更新
        notifyLoginStatus(1);
    }

    /**
     * 更新内存和本地保存的loginBean，并通知UserLoginNotifier
     * @param userInfo
     */
    public void saveLoginBean(UserLoginBean userInfo) {
        //更新到内存中
        loginBean.update(userInfo);
        //用preferences 存入loginBean
        preferences.edit().putString(KEY_USER_LOGIN, JsonUtils.getJsonHelper().toJson(loginBean)).apply();
        //通知登录信息变化
        UserLoginNotifier.getInstance().onUserLoginChanged(loginBean);
    }


    /**
     * 更新用户次数
     * @param translateTimes
     */
    public void saveTextTranslate(TextTranslateBean translateTimes) {
        // A null bean is ignored. Otherwise the five counters are copied into the in-memory bean,
        // and saveLoginBean persists them and notifies UserLoginNotifier.
        if (translateTimes!= null){
            loginBean.textTranslateTimes = translateTimes.textTranslateTimes;
            loginBean.photoTranslateTimes = translateTimes.photoTranslateTimes;
            loginBean.pictureTranslateTimes = translateTimes.pictureTranslateTimes;
            loginBean.ballTranslateTimes = translateTimes.ballTranslateTimes;
            loginBean.remainingTranslateTimes = translateTimes.remainingTranslateTimes;
            saveLoginBean(loginBean);
        }
    }

    /**
     * 增加剩余的翻译次数
     * @param times
     */
    public void addTranslateTimes(int times) {
        UserLoginBean bean = loginBean;
        // This adds to the shared bean in place, so 3 remaining plus 5 gives 8, and a negative
        // value lowers the total.
        bean.remainingTranslateTimes += times;
        saveLoginBean(bean);
    }

    /**
     * 检测vip是否激活
     * @return
     */
    public boolean isVipActive() {
        return checkVipActive(getLoginBean());
    }

    /**
     * 非VIP时扣减对应类型的翻译次数，该类型次数不足时扣减剩余总次数
     * @param type
     */
    public void consumeTranslateTimes(int type) {
        // An active VIP uses no counts, and nothing is saved.
        if (isVipActive()) {
            return;
        }
        int remainingTimes = 0;
        switch (type) {
            case 1:
                remainingTimes = --loginBean.textTranslateTimes;
                break;
            case 2:
                remainingTimes = --loginBean.pictureTranslateTimes;
                break;
            case 3:
                remainingTimes = --loginBean.photoTranslateTimes;
                break;
            case 4:
                remainingTimes = --loginBean.ballTranslateTimes;
                break;
        }
        // Example: with textTranslateTimes 0, type 1 leaves it at -1, so the total remaining count
        // also drops by one. An unknown type leaves remainingTimes at 0, so nothing is
        // decremented, but the bean is still saved.
        if (remainingTimes < 0) {
            //用户当前的剩余次数减1
            loginBean.remainingTranslateTimes--;
        }
        //保存用户信息
        saveLoginBean(loginBean);
    }

    public UserLoginBean getLoginBean() {
        if (loginBean == null) {
            loginBean = new UserLoginBean();
        }
        return loginBean;
    }

    /**
     * 主动登出
     */
    public void logout(final Activity activity) {
        //延时500毫秒后清除登录数据
        BoxApplication.instance.postDelayed(new Runnable() {
            @Override
            public void run() {
                int loginType = loginBeanOf(UserManager.this).loginType;
                //清除内存和本地持久化的登录数据
                loginBeanOf(UserManager.this).clear();
                // This runs 500 ms after logout is called. The in-memory bean is cleared and the
                // saved entry is set to an empty string, so the constructor skips parsing on the
                // next start. Unlike saveLoginBean, this path does not notify UserLoginNotifier;
                // only ShareCallback listeners hear status 3.
                getPreferences(UserManager.this).edit().putString(getLoginKey(), "").apply();
                //给注册者发送登出事件
                UserManager.this.notifyLoginStatus(3);
            }
        }, 500);
    }

    /**
     * 返回用户继续使用的token
     * @return
     */
    public String getToken() {
        return loginBean.userToken;
    }

    /**
     * 获取某类型的翻译次数，为0时返回剩余总次数
     * @param type
     * @return
     */
    public int getTranslateTimes(int type) {
        int t1 = 0;
        switch (type) {
            case 1:
                t1 = loginBean.textTranslateTimes;
                break;
            case 2:
                t1 = loginBean.pictureTranslateTimes;
                break;
            case 3:
                t1 = loginBean.photoTranslateTimes;
                break;
            case 4:
                t1 = loginBean.ballTranslateTimes;
                break;
        }
        // A per-type count of 0 falls back to the total. With textTranslateTimes 0 and
        // remainingTranslateTimes 7, type 1 returns 7, while a count of 2 returns 2. Unknown types
        // also return the total.
        if (t1 == 0) {
            t1 = loginBean.remainingTranslateTimes;
        }
        return t1;
    }

    /**
     * 获取用户的显示头像
     * @return
     */
    public String getUserIcon() {
        return loginBean.headIcon;
    }

    /**
     * 获取用户的昵称
     * @return
     */
    public String getUserName() {
        return loginBean.displayName;
    }

    /**
     * 是否是登陆状态
     * @return
     */
    public boolean isLoggedIn() {
        //TextUtils.isEmpty(str) 如果不为空，则返回false,取反则返回true
        return !TextUtils.isEmpty(loginBean.userToken);
    }

    /**
     * 是否登陆
     * 1.是否登陆以及有没有登陆类型，都需要满足，才表示已经登陆了
     * @return
     */
    public boolean hasLoginType() {
        // This needs both a non-empty token and a non-zero loginType; a token alone is not enough.
        return isLoggedIn() && loginBean.loginType != 0;
    }

    /**
     * 向注册者派发登录状态
     * @param status
     */
    @Override
    public void notifyLoginStatus(final int status) {
        // The status goes to the ShareCallback listeners held by this registry; within this class,
        // setLoginBean sends 1 and logout sends 3.
        ListenerRegistry.dispatchEach(listeners, new ListenerRegistry.ItemAction<ShareCallback>() {
            @Override
            public void accept(ShareCallback registry) {
                registry.notifyLoginStatus(status);
            }
        });
    }

}
