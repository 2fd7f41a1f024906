/*
 * Notice dialog configured by chaining setters that only record title, content, image, button
 * texts, listeners and flags in fields. No view is touched until onCreate runs bindContent, which
 * reads those fields and configures the dlg_notice layout. The cancel, sure and close views each
 * run their listener, if any, and then always dismiss. Whether the cancel button shows is tracked
 * by singleButton, which several setters switch off.
 */
package cn.lorrolix.dlg;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.cube.magictools.R;
import com.garnorio.utils.ScreenUtils;
import listener.OnDialogClickListener;

public class NoticeDialog extends BaseDialog {
    public TextView sureButton;
    public ImageView imageView;
    public TextView contentView;
    public OnDialogClickListener cancelListener;
    public OnDialogClickListener sureListener;
    public OnDialogClickListener closeListener;
    public CharSequence title;
    public CharSequence content;
    public CharSequence cancelText;
    public int cancelTextRes;
    public CharSequence sureText;
    public int sureTextRes;
    public Drawable image;
    private boolean linkify;
    private boolean singleButton;
    private boolean wrapSureWidth;
    private boolean cancelable;
    private boolean hideTitle;
    private boolean hideCloseButton;
    private boolean hideContent;
    private boolean linkMovement;

    public NoticeDialog(Context context) {
        super(context);

        // By default there is one button and the dialog is cancelable; an empty CharSequence text
        // means the matching resource id supplies the label.
        this.cancelTextRes = R.string.dlg_cancel;
        this.sureTextRes = R.string.dlg_sure;
        this.cancelText = "";
        this.sureText = "";
        this.singleButton = true;
        this.cancelable = true;
    }

    /**
     * Empty or null input is ignored, so the earlier text or the sureTextRes fallback stays.
     */
    public NoticeDialog setSureString(CharSequence sureString) {
        if (!TextUtils.isEmpty(sureString)) {
            this.sureText = sureString;
        }
        return this;
    }

    public NoticeDialog setWrapSureWidth(boolean wrapSureWidth) {
        this.wrapSureWidth = wrapSureWidth;
        return this;
    }

    /**
     * A non-positive id is ignored; otherwise the string is resolved now through setSureString.
     */
    public NoticeDialog setSureTextRes(int resId) {
        if (resId > 0) {
            setSureString(context.getResources().getString(resId));
        }
        return this;
    }

    public NoticeDialog setSureListener(OnDialogClickListener listener) {
        this.sureListener = listener;
        return this;
    }

    /**
     * A non-empty cancel text also switches to two buttons; an empty one changes nothing.
     */
    public NoticeDialog setCancelString(CharSequence cancelString) {
        if (!TextUtils.isEmpty(cancelString)) {
            this.cancelText = cancelString;
            this.singleButton = false;
        }
        return this;
    }

    /**
     * A non-null listener implies a visible cancel button; passing null leaves singleButton as it
     * was.
     */
    public NoticeDialog setCancelListener(OnDialogClickListener listener) {
        this.cancelListener = listener;
        if (listener != null) {
            this.singleButton = false;
        }
        return this;
    }

    public NoticeDialog setContentRes(int resId) {
        return setContent(getContext().getResources().getString(resId));
    }

    public NoticeDialog setContent(CharSequence content) {
        this.content = content;
        return this;
    }

    public NoticeDialog setTitleText(CharSequence title) {
        this.title = title;
        return this;
    }

    public NoticeDialog setTitleRes(int resId) {
        return setTitleText(getContext().getResources().getString(resId));
    }

    public NoticeDialog setHideTitle(boolean hideTitle) {
        this.hideTitle = hideTitle;
        return this;
    }

    public NoticeDialog setHideContent(boolean hideContent) {
        this.hideContent = hideContent;
        return this;
    }

    public NoticeDialog setHideClose(boolean hideCloseButton) {
        this.hideCloseButton = hideCloseButton;
        return this;
    }

    public NoticeDialog setCancelableFlag(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * Call order matters: setSingleButton(true) followed by setCancelString("No") ends with two
     * buttons, while the reverse order ends with one.
     */
    public NoticeDialog setSingleButton(boolean singleButton) {
        this.singleButton = singleButton;
        return this;
    }

    public NoticeDialog setCloseListener(OnDialogClickListener closeListener) {
        this.closeListener = closeListener;
        return this;
    }

    /**
     * Only stores the id; bindContent uses it when cancelText is empty.
     */
    public NoticeDialog setCancelTextRes(int resId) {
        if (resId > 0) {
            this.cancelTextRes = resId;
            this.singleButton = false;
        }
        return this;
    }

    public NoticeDialog setImage(Drawable image) {
        this.image = image;
        return this;
    }

    public NoticeDialog setLinkify(boolean linkify) {
        this.linkify = linkify;
        return this;
    }

    public NoticeDialog setLinkMovement(boolean linkMovement) {
        this.linkMovement = linkMovement;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_notice;
    }

    @Override
    public void bindContent(View root) {
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

        // One flag governs both back-press cancel and outside-touch cancel.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);

        View closeButton = root.findViewById(R.id.dlg_notice_close);

        TextView titleView = root.findViewById(R.id.dlg_notice_title);
        // With an empty title the layout's own title text remains.
        if (!TextUtils.isEmpty(this.title)) {
            titleView.setText(this.title);
        }
        contentView = root.findViewById(R.id.dlg_notice_content);
        // Linkify and link movement apply only to non-empty content; empty content hides the view,
        // and hideContent below hides it even when content is set.
        if (!TextUtils.isEmpty(this.content)) {
            if (this.linkify) {
                contentView.setAutoLinkMask(Linkify.WEB_URLS);
            }
            if (this.linkMovement) {
                contentView.setMovementMethod(LinkMovementMethod.getInstance());
            }
            contentView.setText(this.content);
        } else {
            contentView.setVisibility(View.GONE);
        }
        imageView = root.findViewById(R.id.dlg_notice_image);
        // The image view is shown only when a drawable was supplied.
        if (image != null) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(image);
        } else {
            imageView.setVisibility(View.GONE);
        }

        TextView btn = root.findViewById(R.id.dlg_notice_cancel);
        // A non-empty cancelText wins over cancelTextRes; the sure label below follows the same
        // rule.
        if (TextUtils.isEmpty(this.cancelText)) {
            btn.setText(this.cancelTextRes);
        } else {
            btn.setText(this.cancelText);
        }

        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(v, NoticeDialog.this);
                }
                dismiss();
            }
        });

        this.sureButton = root.findViewById(R.id.dlg_notice_sure);
        if (TextUtils.isEmpty(this.sureText)) {
            this.sureButton.setText(this.sureTextRes);
        } else {
            this.sureButton.setText(this.sureText);
        }
        this.sureButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (sureListener != null) {
                    sureListener.onClick(v, NoticeDialog.this);
                }
                dismiss();
            }
        });

        // In single-button mode the cancel view is hidden and, unless wrapSureWidth is set, the
        // sure button drops its layout weight and wraps its text with a 159dp minimum width; the
        // cast expects a LinearLayout parent.
        if (this.singleButton) {
            root.findViewById(R.id.dlg_notice_cancel).setVisibility(View.GONE);

            if (!this.wrapSureWidth) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.sureButton.getLayoutParams();
                if (lp != null) {
                    lp.weight = 0;
                    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                this.sureButton.setMinWidth(ScreenUtils.getInstance().dpToPx(159.0F));
            }

            // Horizontal padding becomes 16dp in both single-button cases, while the vertical
            // padding keeps the layout's values.
            this.sureButton.setPadding(ScreenUtils.getInstance().dpToPx(16.0F), this.sureButton.getPaddingTop(), ScreenUtils.getInstance().dpToPx(16.0F), this.sureButton.getPaddingBottom());
        } else {
            root.findViewById(R.id.dlg_notice_cancel).setVisibility(View.VISIBLE);
        }

        // The hide flags are applied after the content setup, so they override it.
        if (this.hideTitle) {
            titleView.setVisibility(View.GONE);
        }
        if (this.hideContent) {
            contentView.setVisibility(View.GONE);
        }
        closeButton.setVisibility(this.hideCloseButton ? View.GONE : View.VISIBLE);
        // closeListener takes precedence, and cancelListener is used only when it is null; either
        // one receives a null view instead of the clicked one, and the dialog is dismissed in
        // every case.
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (closeListener != null) {
                    closeListener.onClick(null, NoticeDialog.this);
                } else if (cancelListener != null) {
                    cancelListener.onClick(null, NoticeDialog.this);
                }
                dismiss();
            }
        });
    }

    @Override
    public ViewBinding createBinding() {
        return null;
    }
}
