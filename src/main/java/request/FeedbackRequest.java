package request;

import cn.lorrolix.network.base.ObjectRequest;

/**
 * Posts a feedback; the caller fills requestBean.feedbackType, questionDesc, imgs (uploaded keys
 * joined with ";") and contactValue.
 */
public class FeedbackRequest extends ObjectRequest<Object> {

    public FeedbackRequest() {
        setCacheKeySuffix("feedback");
    }
}
