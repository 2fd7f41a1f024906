/*
 * Tracks OCR sessions by a string key in a process-wide singleton and relays start, progress,
 * results, errors and finish to each session's OnLocalizationListener. initOcr stores a client's
 * request bean and ties it to the client's binder, markShown flags the session as shown, and
 * showOcr sends onStart only when the flag and a request with a listener are both present, so
 * either order of those two calls ends in onStart. Every relay looks the key up, returns quietly
 * when the session, its request or its listener is absent, and catches exceptions the listener
 * throws. hideOcr removes a session entirely.
 */
package cn.jaldenex.ocr.helper;

import android.os.IBinder;

import common.util.Logger;

import cn.jaldenex.ocr.OnLocalizationListener;
import cn.jaldenex.ocr.bean.OcrCacheBean;
import cn.jaldenex.ocr.bean.OcrRequestBean;
import cn.jaldenex.ocr.bean.OcrResultBean;

import java.util.HashMap;
import java.util.List;

public class OcrSessionRegistry {
    /**
     * Created lazily in getInstance with double-checked locking; volatile makes the fully built
     * instance visible to other threads.
     */
    private static volatile OcrSessionRegistry instance;

    private static final String tag = "case";

    /**
     * Key to session state; an entry can outlive its request, since removeSession only nulls the
     * request while hideOcr drops the entry.
     */
    private HashMap<String, OcrCacheBean> sessions;

    private OcrSessionRegistry() {
        sessions = new HashMap<>();
    }

    public static final OcrSessionRegistry getInstance() {
        if (instance == null) {
            synchronized (OcrSessionRegistry.class) {
                if (instance == null) {
                    instance = new OcrSessionRegistry();
                }
            }
        }
        return instance;
    }

    public static void notifyRemainTimes(String key) {
        Logger.logAll(tag, "getRemainTimes", key);
    }

    /**
     * Returns false without registering when the bean or its binder is null. Registration happens
     * before linkToDeath, so if linking throws, for instance because the client is already dead,
     * the catch clears the request just stored and returns false.
     */
    public static boolean initOcr(final String key, final OcrRequestBean ocrRequestBean) {
        Logger.logAll(tag, "initOCR", key, ocrRequestBean);
        try {
            if (ocrRequestBean == null) {
                return false;
            }
            if (ocrRequestBean.iBinder == null) {
                return false;
            }
            getInstance().registerSession(key, ocrRequestBean);
            // Drop the session's request when the client process dies
            ocrRequestBean.iBinder.linkToDeath(new IBinder.DeathRecipient() {
                @Override
                public void binderDied() {
                    // Only the request is cleared on death; the entry and its enable flag stay in
                    // the map.
                    ocrRequestBean.iBinder.unlinkToDeath(this, 0);
                    removeSessionOf(getInstance(), key);
                }
            }, 0);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            getInstance().removeSession(key);
            return false;
        }
    }

    /**
     * Keeps the entry and its enable flag, so a later initOcr for the same key reuses them; until
     * then relay methods return early because the request is null.
     */
    private void removeSession(String key) {
        OcrCacheBean cacheBean = sessions.get(key);
        if (cacheBean != null) {
            cacheBean.ocrRequestBean = null;
        }
    }

    public static void removeSessionOf(OcrSessionRegistry instance, String key) {
        instance.removeSession(key);
    }

    /**
     * Hands the request straight to ScreenCaptureHelper without consulting the session map.
     */
    public static void startLocalization(String key, OcrRequestBean bean) {
        Logger.logAll(tag, "startLocalization", key, bean);
        ScreenCaptureHelper.getInstance().captureAndRecognize(key, bean);
    }

    /**
     * Reuses an existing entry, keeping its enable flag, or creates one, then tries onStart
     * through showOcr.
     */
    private void registerSession(String key, OcrRequestBean ocrRequestBean) {
        OcrCacheBean cacheBean = sessions.get(key);
        if (cacheBean == null) {
            cacheBean = new OcrCacheBean();
            sessions.put(key, cacheBean);
        }
        cacheBean.ocrRequestBean = ocrRequestBean;
        showOcr(key);
    }

    /**
     * Passes the translating flag to the listener; TranslateUtils sends true before posting block
     * results and false after them.
     */
    public void onLocalizationFinished(String key, boolean translating) {
        OcrCacheBean cacheBean = sessions.get(key);
        if (cacheBean == null) {
            return;
        }
        OcrRequestBean requestBean = cacheBean.ocrRequestBean;
        if (requestBean == null) {
            return;
        }
        OnLocalizationListener listener = requestBean.onLocalizationListener;
        if (listener == null) {
            return;
        }
        try {
            listener.setTranslating(translating);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Broadcasts to every session with a listener; each listener's exception is caught inside the
     * loop, so one failure does not skip the rest.
     */
    public void onLocalizationProgress(int percent) {
        for (OcrCacheBean cacheBean : sessions.values()) {
            if (cacheBean == null) {
                continue;
            }
            OcrRequestBean requestBean = cacheBean.ocrRequestBean;
            if (requestBean == null) {
                continue;
            }
            OnLocalizationListener listener = requestBean.onLocalizationListener;
            if (listener == null) {
                continue;
            }
            try {
                listener.onProgress(percent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onProgress(String key, int percent) {
        OcrCacheBean cacheBean = sessions.get(key);
        if (cacheBean == null) {
            return;
        }
        OcrRequestBean requestBean = cacheBean.ocrRequestBean;
        if (requestBean == null) {
            return;
        }
        OnLocalizationListener listener = requestBean.onLocalizationListener;
        if (listener == null) {
            return;
        }
        try {
            listener.onProgress(percent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports an error with an empty message.
     */
    public void notifyError(String key) {
        notifyErrorMessage(key, "");
    }

    public void notifyErrorMessage(String key, String message) {
        OcrCacheBean cacheBean = sessions.get(key);
        if (cacheBean == null) {
            return;
        }
        OcrRequestBean requestBean = cacheBean.ocrRequestBean;
        if (requestBean == null) {
            return;
        }
        OnLocalizationListener listener = requestBean.onLocalizationListener;
        if (listener == null) {
            return;
        }
        try {
            listener.onError(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fires onStart only when the entry is enabled and a listener is reachable; because both
     * markShown and registerSession call it, onStart follows whichever of them completes the pair.
     */
    public void showOcr(String key) {
        Logger.logAll(tag, "showOCR", key);
        OcrCacheBean cacheBean = sessions.get(key);
        Logger.logAll(tag, "showOCR", cacheBean);
        if (cacheBean == null) {
            return;
        }
        if (!cacheBean.enable) {
            return;
        }
        OcrRequestBean requestBean = cacheBean.ocrRequestBean;
        if (requestBean == null) {
            return;
        }
        OnLocalizationListener listener = requestBean.onLocalizationListener;
        if (listener == null) {
            return;
        }
        try {
            listener.onStart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the flag and removes the entry before calling onFinish, so later relays for the key
     * find nothing until markShown or initOcr creates a new entry; the listener is still reached
     * through the local reference.
     */
    public void hideOcr(String key) {
        OcrCacheBean cacheBean = sessions.get(key);
        if (cacheBean == null) {
            return;
        }
        cacheBean.enable = false;
        sessions.remove(key);
        OcrRequestBean requestBean = cacheBean.ocrRequestBean;
        if (requestBean == null) {
            return;
        }
        OnLocalizationListener listener = requestBean.onLocalizationListener;
        if (listener == null) {
            return;
        }
        try {
            listener.onFinish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the single block in a one-element array, the same form onTextBlocks delivers.
     */
    public void onTextBlock(String key, OcrResultBean block) {
        OcrCacheBean cacheBean = sessions.get(key);
        if (cacheBean == null) {
            return;
        }
        OcrRequestBean requestBean = cacheBean.ocrRequestBean;
        if (requestBean == null) {
            return;
        }
        OnLocalizationListener listener = requestBean.onLocalizationListener;
        if (listener == null) {
            return;
        }
        try {
            listener.onLocalized(new OcrResultBean[]{block});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isEmpty() {
        return sessions.isEmpty();
    }

    /**
     * Copies the list into an array for the listener; a null list throws inside the try and is
     * only logged.
     */
    public void onTextBlocks(String key, List<OcrResultBean> blocks) {
        OcrCacheBean cacheBean = sessions.get(key);
        if (cacheBean == null) {
            return;
        }
        OcrRequestBean requestBean = cacheBean.ocrRequestBean;
        if (requestBean == null) {
            return;
        }
        OnLocalizationListener listener = requestBean.onLocalizationListener;
        if (listener == null) {
            return;
        }
        try {
            listener.onLocalized(blocks.toArray(new OcrResultBean[0]));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the entry if needed, marks it shown and stores it, then tries onStart; if initOcr
     * has not yet supplied a request, onStart waits for the call from registerSession.
     */
    public void markShown(String key) {
        OcrCacheBean cacheBean = sessions.get(key);
        if (cacheBean == null) {
            cacheBean = new OcrCacheBean();
        }
        cacheBean.enable = true;
        sessions.put(key, cacheBean);
        showOcr(key);
    }
}
