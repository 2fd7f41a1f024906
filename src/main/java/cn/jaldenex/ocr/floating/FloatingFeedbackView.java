/*
 * Builds a full-screen, centered overlay panel whose layout and submit behaviour depend on a type
 * code: a default notice, a feedback form, or a member-center prompt. The owner calls setType and
 * setItem before initView, because the layout returned by getLayoutResId and the submit branch
 * both read the type. initView looks up every known control, and only the ones present in the
 * chosen layout get listeners. Most buttons close the panel through notifyDetach. The feedback
 * submit stays open, showing progress until the owner reacts to the send result.
 */
package cn.jaldenex.ocr.floating;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.util.ToastUtils;

import cn.jaldenex.ocr.ResourceIds;
import cn.jaldenex.ocr.base.OcrApplication;
import cn.jaldenex.ocr.floating.bean.TextBean;
import cn.jaldenex.ocr.link.OcrLinkSender;

public class FloatingFeedbackView extends BaseFloatingView {
    // Panel types, each with its own layout and submit action
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_FEEDBACK = 10;
    public static final int TYPE_MEMBER_CENTER = 11;

    /**
     * Carries the context sent with feedback. Its text field is read as the package name, and in
     * the screenshot flow it holds the saved image path instead.
     */
    private TextBean item;

    private EditText feedbackInput;

    private TextView submitButton;
    private TextView cancelButton;

    /**
     * Read both when the layout is chosen and, later, inside the submit click handler. A later
     * setType followed by initView switches both.
     */
    private int type = TYPE_DEFAULT;

    private LinearLayout progressLayout;

    private ImageView closeButton;

    private TextView translateButton;
    private TextView screenshotButton;

    public void setItem(TextBean item) {
        this.item = item;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getLayoutResId() {
        if (TYPE_FEEDBACK == type) {
            return ResourceIds.DrawableIds.floating_feedback;
        } else if (TYPE_MEMBER_CENTER == type) {
            return ResourceIds.DrawableIds.floating_member_center;
        } else {
            return ResourceIds.DrawableIds.floating_default;
        }
    }

    @Override
    public void initView() {
        super.initView();
        position = new int[2];
        // Full-screen flags with MATCH_PARENT width and height make the panel cover the whole
        // display, centered.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        layoutParams.gravity = Gravity.CENTER;

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        translateButton = floatingLayout.findViewById(ResourceIds.ViewIds.translate_button);
        screenshotButton = floatingLayout.findViewById(ResourceIds.ViewIds.screenshot_button);

        cancelButton = floatingLayout.findViewById(ResourceIds.ViewIds.cancel_button);
        closeButton = floatingLayout.findViewById(ResourceIds.ViewIds.close_button);
        submitButton = floatingLayout.findViewById(ResourceIds.ViewIds.submit_button);
        feedbackInput = floatingLayout.findViewById(ResourceIds.ViewIds.feedback_input);
        progressLayout = floatingLayout.findViewById(ResourceIds.ViewIds.progress_layout);

        // Each lookup can return null because the three layouts hold different controls, so
        // listeners are attached only where the view exists.
        if (null != cancelButton) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    notifyDetach();
                }
            });
        }

        if (null != submitButton) {
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The branch is chosen from type when the click happens, not when the listener
                    // was attached.
                    switch (type) {
                        case TYPE_MEMBER_CENTER:
                            OcrLinkSender.sendMemberCenterTimesRequest(OcrApplication.getInstance());
                            notifyDetach();
                            break;
                        case TYPE_FEEDBACK:
                            // Empty input shows a short toast and returns, leaving the panel open
                            // so the user can type.
                            String content = feedbackInput.getText().toString();
                            if (TextUtils.isEmpty(content)) {
                                ToastUtils.getInstance().showShort("写点内容吧");
                                return;
                            }
                            // With no item the package name sent is an empty string.
                            String packageName = "";
                            if (null != item) {
                                packageName = item.text;
                            }
                            // The panel is not detached here. Showing progress and disabling
                            // submit block repeated sends while the request is out, and the owning
                            // controller closes the panel after its feedback-success callback.
                            progressLayout.setVisibility(View.VISIBLE);
                            submitButton.setClickable(false);
                            OcrLinkSender.sendFeedback(OcrApplication.getInstance(), content, packageName);
                            break;
                        default:
                            notifyDetach();
                            break;
                    }
                }
            });
        }

        if (null != closeButton) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    notifyDetach();
                }
            });
        }

        // Pay-success sends the same member-center times request as the member-center submit, then
        // closes.
        TextView paySuccessButton = floatingLayout.findViewById(ResourceIds.ViewIds.pay_success_button);
        if (null != paySuccessButton) {
            paySuccessButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OcrLinkSender.sendMemberCenterTimesRequest(OcrApplication.getInstance());
                    notifyDetach();
                }
            });
        }

        TextView neverShow = floatingLayout.findViewById(ResourceIds.ViewIds.never_show_button);
        if (null != neverShow) {
            neverShow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyDetach();
                }
            });
        }
    }
}
