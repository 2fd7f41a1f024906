package cn.tellarel.utils.user;

import cn.lorrolix.application.BoxApplication;
import cn.lorrolix.bean.user.UserLoginBean;

import callback.UserLoginCallback;

import com.garnorio.helper.ListenerRegistry;

import java.util.List;

public class UserLoginNotifier extends ListenerRegistry<UserLoginCallback> implements UserLoginCallback {
    //用于确保UserLoginNotifier实例唯一的引用
    private static volatile UserLoginNotifier instance;

    //创建无参数的私有构造方法,防止外部调用默认构造函数
    private UserLoginNotifier() {
    }

    //双重检查加锁，保证多线程下只创建一个实例
    public static UserLoginNotifier getInstance() {
        if (instance == null) {//为空的时候才进入同步块
            synchronized (UserLoginNotifier.class) {
                if (instance == null) {
                    //创建UserLoginNotifier的实例
                    instance = new UserLoginNotifier();
                }
            }
        }
        return instance;
    }

    /**
     * 获取监听者列表
     * @return
     */
    public static List getListenerList(UserLoginNotifier notifier) {
        return notifier.listeners;
    }

    /**
     * 对监听者进行通知
     * @param bean 登录的bean
     */
    @Override
    public void onUserLoginChanged(final UserLoginBean bean) {
        //通过BoxApplication派发登录事件
        BoxApplication.instance.post(new Runnable() {
            @Override
            public void run() {
                // This runs in the task posted through BoxApplication.instance, after
                // onUserLoginChanged has already returned. UserManager passes its live loginBean,
                // so listeners see the bean as it is when the task runs, including any later
                // edits.
                ListenerRegistry.dispatchEach(getListenerList(UserLoginNotifier.this), new ItemAction<UserLoginCallback>() {
                    @Override
                    public void accept(UserLoginCallback listener) {
                        listener.onUserLoginChanged(bean);
                    }
                });
            }
        });
    }
}
