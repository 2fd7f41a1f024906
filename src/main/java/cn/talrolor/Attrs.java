package cn.talrolor;

import com.cube.magictools.R;

/**
 * Attribute arrays of the app's custom views, taken from the app's R.
 */
public final class Attrs {

    public static final class StyleIds {
        /**
         * Index 0: iconTitleView_icon (the icon), index 1: iconTitleView_title (the title).
         */
        public static final int[] IconTitleView = R.styleable.IconTitleView;
        /**
         * Index 0: customRecyclerView_maxHeight (the largest height the list takes).
         */
        public static final int[] CustomRecyclerView = R.styleable.CustomRecyclerView;
    }
}
