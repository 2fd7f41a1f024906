/*
 * Serves as a shared hub that is itself a TranslationListener. Each translate call is passed to
 * ListenerRegistry.dispatchEach with the inherited listeners and an action that forwards mode and
 * languageTransBean to the listener it receives. onFinish, onFailure and onState accept calls but
 * do nothing.
 */
package cn.lorrolix.utils;

import cn.lorrolix.bean.translate.LanguageTransBean;

import com.garnorio.helper.ListenerRegistry;

import callback.TranslationListener;

/*
 *
 * 翻译
 *
 */
public class TranslationManager
        extends ListenerRegistry<TranslationListener> implements TranslationListener {


    private volatile static TranslationManager sInstance;


    /**
     * 获取单例
     */
    public static TranslationManager getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first read see a fully
        // built instance, and the second check inside the lock stops two threads from each
        // creating one.
        if (sInstance == null) {
            synchronized (TranslationManager.class) {
                if (sInstance == null) {
                    sInstance = new TranslationManager();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void translate(int mode, LanguageTransBean languageTransBean) {
        ListenerRegistry.dispatchEach(listeners, new ListenerRegistry.ItemAction<TranslationListener>() {
            @Override
            public void accept(TranslationListener listener) {
                listener.translate(mode,languageTransBean);
            }
        });
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onState(int state) {

    }
}
