package cn.jaldenex.ocr;

import com.cube.magictools.R;

/**
 * The app resources the OCR/floating code uses, taken from the app's R. DrawableIds holds the
 * panels' layouts (each rooted in a FloatingLayout).
 */
public final class ResourceIds {

    public static final class Drawable {
        public static final int NOTIFICATION_ICON = R.drawable.floating_notification;
    }

    public static final class Drawables {
        public static final int countdown_background = R.drawable.floating_countdown_background;
        public static final int recording_background = R.drawable.floating_recording_background;
    }

    public static final class ImageIds {
        public static final int ball = R.drawable.floating_ball;
        public static final int ballLeftEdge = R.drawable.floating_ball_left_edge;
        public static final int ballRightEdge = R.drawable.floating_ball_right_edge;
    }

    public static final class DrawableIds {
        public static final int floatingBall = R.layout.floating_ball;
        public static final int floatingTip = R.layout.floating_tip;
        public static final int floating_countdown = R.layout.floating_countdown;
        public static final int floating_draw_rect = R.layout.floating_draw_rect;
        public static final int floating_translate = R.layout.floating_translate;
        public static final int floating_feedback = R.layout.floating_feedback;
        public static final int floating_member_center = R.layout.floating_member_center;
        public static final int floating_default = R.layout.floating_default;
    }

    public static final class ViewIds {
        public static final int ballTip = R.id.ball_tip;
        public static final int ballMenu = R.id.ball_menu;
        public static final int ballImage = R.id.ball_image;
        public static final int menuPrimary = R.id.menu_primary;
        public static final int menuSecondary = R.id.menu_secondary;
        public static final int menuClose = R.id.menu_close;
        public static final int tipText = R.id.tip_text;
        public static final int countdown_text = R.id.countdown_text;
        public static final int draw_rect_view = R.id.draw_rect_view;
        public static final int translate_content_view = R.id.translate_content_view;
        public static final int feedback_input = R.id.feedback_input;
        public static final int submit_button = R.id.submit_button;
        public static final int cancel_button = R.id.cancel_button;
        public static final int close_button = R.id.close_button;
        public static final int progress_layout = R.id.progress_layout;
        public static final int translate_button = R.id.translate_button;
        public static final int screenshot_button = R.id.screenshot_button;
        public static final int pay_success_button = R.id.pay_success_button;
        public static final int never_show_button = R.id.never_show_button;
    }

    public static final class Theme {
        public static final int countdown_text_color = R.color.floating_countdown_text;
        public static final int recording_text_color = R.color.floating_recording_text;
        public static final int blockBackground = R.color.floating_block_background;
        public static final int contentBackground = R.color.floating_content_background;
        public static final int regionModeBackground = R.color.floating_region_mode_background;
    }

    public static final class StringIds {
        public static final int countdown_format = R.string.floating_countdown_format;
        public static final int default_error_message = R.string.floating_default_error_message;
        public static final int defaultTip = R.string.floating_default_tip;
        public static final int TRANSLATING = R.string.floating_translating;
    }

    private ResourceIds() {
    }
}
