package config;

import com.cube.magictools.R;

/**
 * Resource ids the views of com.garnorio read, taken from the app's R.
 */
public final class ConfigIds {

    private ConfigIds() {
    }

    /**
     * TabWidget's attributes: the styleable and the index of each attribute in it.
     */
    public static final class TabAttrs {
        public static final int[] TAB_WIDGET = R.styleable.TabWidget;
        public static final int MARGIN = R.styleable.TabWidget_tabWidget_margin;
        public static final int TAB_SPACING = R.styleable.TabWidget_tabWidget_tabSpacing;
        public static final int SELECTED_BOLD = R.styleable.TabWidget_tabWidget_selectedBold;
        public static final int SELECTED_TEXT_SIZE = R.styleable.TabWidget_tabWidget_selectedTextSize;
        public static final int INDICATOR_COLOR = R.styleable.TabWidget_tabWidget_indicatorColor;

        private TabAttrs() {
        }
    }

    public static final class Common {
        /**
         * The id every TabWidget takes, the one fragments look it up by.
         */
        public static final int TAB_WIDGET_ID = R.id.tab_widget;

        private Common() {
        }
    }
}
