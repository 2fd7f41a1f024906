package callback;

import cn.lorrolix.bean.user.UserLoginBean;

/**
 * Listener of UserLoginNotifier: the stored user (login, counters) changed.
 */
public interface UserLoginCallback {

    void onUserLoginChanged(UserLoginBean bean);
}
