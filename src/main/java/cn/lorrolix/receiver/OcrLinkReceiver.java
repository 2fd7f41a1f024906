/*
 * Answers the OCR link's requests for login status, text translation, feedback and the member
 * dialog, and takes upload results as a PresenterView. onTranslateResult joins the OCR blocks into
 * one text, sends it with TextTranslateRequest and maps the returned content list back to
 * TranslateBean items. onFeedback posts at once when there are no images. Otherwise it registers
 * with UploadHelper and starts UploadFileService under the "ocr_feedback" name; the outcome
 * arrives in showErrorTip or onCustomEvent, which unbind and finish the feedback. A second image
 * feedback started before the first finishes replaces feedbackData.
 */
package cn.lorrolix.receiver;

import android.os.Parcelable;
import android.text.TextUtils;

import cn.jaldenex.ocr.bean.TranslateBean;
import cn.jaldenex.ocr.link.OcrLinkJaldeNexTempReceiver;
import cn.jaldenex.ocr.link.OcrLinkData;
import cn.lorrolix.application.BoxApplication;
import cn.lorrolix.bean.request.EntityResponseBean;
import cn.lorrolix.bean.translate.TextTranslateBean;
import cn.lorrolix.network.base.interfaces.MainThreadCallback;
import cn.lorrolix.services.UploadFileService;
import cn.lorrolix.utils.helper.upload.UploadHelper;
import cn.talrolor.utils.helper.DialogManager;
import cn.tellarel.utils.user.UserManager;

import com.garnorio.utils.LogUtils;

import request.TextTranslateRequest;

import contract.PresenterView;
import request.FeedbackRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Connects the OCR link to the app: the usage gate, the text translation request, the feedback
 * (screenshot uploaded through UploadFileService, then posted) and the member centre dialog.
 */
public class OcrLinkReceiver extends OcrLinkJaldeNexTempReceiver implements PresenterView {


    /**
     * The action name is shared by startUpload, the UploadHelper registration and both result
     * checks; results under any other name are ignored.
     */
    private static final String UPLOAD_FEEDBACK = "ocr_feedback";

    @Override
    public void showErrorTip(String action, int errorCode, String data) {
        if (UPLOAD_FEEDBACK.equals(action)) {
            UploadHelper.getInstance().unbind(UPLOAD_FEEDBACK, this);
            // The failure broadcast carries no parcelable, so the message goes to the stored
            // feedbackData instead.
            feedbackData.onFeedbackFailure(data);
        }
    }

    /**
     * Set only in onFeedback when images must be uploaded, and read only by showErrorTip.
     */
    private OcrLinkData feedbackData;

    private void sendTranslation(String accessToken, String queryId, String productCode, List<String> blocks) {
    }

    private OcrLinkData translateCallback;

    private void onBlocksReady(List<String> transResultBlocks, int resultCode, Parcelable parcelable) {
    }

    @Override
    public void onIsToTranslate(OcrLinkData ocrLinkData) {
        // The same value 4 is passed to checkLogin on the next line, so both calls refer to one login
        // type.
        BoxApplication.instance.setLoginStatus(4);
        ocrLinkData.isToTranslate(UserManager.getInstance().checkLogin(4,false),true);
    }

    @Override
    public void onTranslateResult(OcrLinkData ocrLinkData) {
        //识别OCR块
        List<TranslateBean> translateBeanList = ocrLinkData.getBlockTranslateBeanList();
        // With no OCR blocks, no request is sent and a failure is reported to ocrLinkData.
        if (null == translateBeanList || translateBeanList.isEmpty()) {
            ocrLinkData.translateResultFailure("translate failure");
            return;
        }
        //1.把OCR块进行组装
        String txt = TextTranslateBean.buildListTextBean(translateBeanList);
        LogUtils.logInfoAll("hhhhh","txt = " + txt);
        //文本翻译
        TextTranslateRequest textTranslateRequest = new TextTranslateRequest();
        textTranslateRequest.setUrl(txt);
        textTranslateRequest.setCallback(new MainThreadCallback<TextTranslateBean>() {
            @Override
            public void onSuccess(EntityResponseBean<TextTranslateBean> bean) {
                super.onSuccess(bean);
                // A null body, null data and an empty contentList all end in the same generic
                // failure below.
                if (null != bean && null != bean.data){
                    UserManager.getInstance().saveTextTranslate(bean.data);
                    List<TextTranslateBean.ContentListDTO> listDTOList = bean.data.contentList;
                    if (null != listDTOList && listDTOList.size() > 0){
                        List<TranslateBean> list = new ArrayList<>();
                        for (TextTranslateBean.ContentListDTO dto : listDTOList){
                            TranslateBean translateBean = new TranslateBean();
                            translateBean.sourceText = dto.sourceText;
                            translateBean.textId = String.valueOf(dto.textId);
                            // An empty targetText falls back to the source; for example, source
                            // "OK" with target "" shows "OK".
                            translateBean.targetText = TextUtils.isEmpty(dto.targetText) ? dto.sourceText : dto.targetText;
                            list.add(translateBean);
                        }
                        ocrLinkData.translateResultSuc(list);
                        // Returning here skips the generic failure call below.
                        return;
                    }
                }
                ocrLinkData.translateResultFailure("translate failure");
            }

            @Override
            public void onError(EntityResponseBean<TextTranslateBean> bean) {
                super.onError(bean);
                // The server's message is passed on as the failure reason.
                ocrLinkData.translateResultFailure(bean.msg);
            }
        });
        textTranslateRequest.execute();
    }

    /**
     * The screenshot (if any) is uploaded first; the feedback is posted with the uploaded keys.
     */
    @Override
    public void onFeedback(OcrLinkData ocrLinkData) {
        if (null == ocrLinkData.imgList || ocrLinkData.imgList.isEmpty()) {
            // With no images, the feedback is posted at once with no keys, and no upload or
            // listener is involved.
            postFeedback(ocrLinkData, new ArrayList<String>());
            return;
        }
        feedbackData = ocrLinkData;
        UploadHelper.getInstance().addListenerFor(UPLOAD_FEEDBACK, this);
        // The list is copied before it is put in the intent. Action 1 selects the image wording of
        // the token error text in UploadFileService, and ocrLinkData travels as the parcelable so
        // the success broadcast returns it.
        UploadFileService.startUpload(UPLOAD_FEEDBACK, new ArrayList<>(ocrLinkData.imgList), 1, ocrLinkData);
    }

    private void postFeedback(final OcrLinkData ocrLinkData, List<String> imgKeys) {
        FeedbackRequest feedbackRequest = new FeedbackRequest();
        feedbackRequest.requestBean.questionDesc = ocrLinkData.feedbackText;
        // Keys are joined with ";"; for example, ["a","b"] becomes "a;b".
        feedbackRequest.requestBean.imgs = TextUtils.join(";", imgKeys);
        feedbackRequest.setCallback(new MainThreadCallback<Object>() {
            @Override
            public void onSuccess(EntityResponseBean<Object> bean) {
                super.onSuccess(bean);
                ocrLinkData.onFeedbackSuc();
            }

            @Override
            public void onError(EntityResponseBean<Object> bean) {
                super.onError(bean);
                ocrLinkData.onFeedbackFailure(bean.msg);
            }
        });
        feedbackRequest.execute();
    }

    /**
     * Opens the dialog for getting more uses over the current screen.
     */
    @Override
    public void onMemberCenterTimes(OcrLinkData ocrLinkData) {
        DialogManager.getInstance().showPromoDialog(BoxApplication.instance.getCurrentContext());
    }

    @Override
    public void onProgress(String action, int max, float progress) {
    }

    @Override
    public void showProgressMessage(String action, int max, float progress, float data2) {

    }

    @Override
    public void onCustomEvent(String action, ArrayList<String> array, int errorCode, Parcelable parcelable) {
        if (UPLOAD_FEEDBACK.equals(action)) {
            UploadHelper.getInstance().unbind(UPLOAD_FEEDBACK, this);
            // The success broadcast carries the uploaded keys in array and the OcrLinkData given
            // to startUpload as parcelable, so the post uses that object rather than feedbackData.
            postFeedback((OcrLinkData) parcelable, array);
        }
    }

}
