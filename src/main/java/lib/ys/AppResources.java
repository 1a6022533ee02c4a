/*
 * Re-exports framework resource values under fixed names, grouped as layout, id and styleable,
 * where each constant equals the same-named field of R's matching nested class. Nothing here is
 * computed, so adding a name means adding one line to the right group that reads the matching R
 * field.
 */
package lib.ys;

/**
 * The framework's resources, as the pages and views name them.
 */
public final class AppResources {

    /**
     * Private so the holder is never instantiated; only its static nested classes are used.
     */
    private AppResources() {
    }

    /**
     * The lowercase group names follow R's own group names, so a reference reads
     * AppResources.layout.list_layout just as it would through R.
     */
    public static final class layout {
        public static final int activity_frag_mgr = R.layout.activity_frag_mgr;
        public static final int activity_web_view_ex = R.layout.activity_web_view_ex;
        public static final int group_list_layout = R.layout.group_list_layout;
        public static final int layout_form_items = R.layout.layout_form_items;
        public static final int layout_list_extend = R.layout.layout_list_extend;
        public static final int list_layout = R.layout.list_layout;
        public static final int layout_viewpager = R.layout.layout_viewpager;
        public static final int recycler_layout = R.layout.recycler_layout;
        /**
         * The four sr_ names here recur in id with different values, so only the group name tells
         * a layout apart from the view id of the same name.
         */
        public static final int sr_group_list_layout = R.layout.sr_group_list_layout;
        public static final int sr_list_layout = R.layout.sr_list_layout;
        public static final int sr_recycler_layout = R.layout.sr_recycler_layout;
        public static final int sr_scroll_layout = R.layout.sr_scroll_layout;
    }

    public static final class id {
        public static final int base_form_layout_footer = R.id.base_form_layout_footer;
        public static final int base_form_layout_header = R.id.base_form_layout_header;
        public static final int base_form_layout_items = R.id.base_form_layout_items;
        public static final int base_form_scroll_view = R.id.base_form_scroll_view;
        public static final int flat_bar = R.id.flat_bar;
        public static final int frag_mgr_layout_container = R.id.frag_mgr_layout_container;
        public static final int group_list = R.id.group_list;
        public static final int list = R.id.list;
        public static final int list_empty_view = R.id.list_empty_view;
        public static final int recycler_view = R.id.recycler_view;
        public static final int sr_group_list_layout = R.id.sr_group_list_layout;
        public static final int sr_group_list_view = R.id.sr_group_list_view;
        public static final int sr_list_layout = R.id.sr_list_layout;
        public static final int sr_list_view = R.id.sr_list_view;
        public static final int sr_recycler_layout = R.id.sr_recycler_layout;
        public static final int sr_recycler_view = R.id.sr_recycler_view;
        public static final int sr_scroll_layout = R.id.sr_scroll_layout;
        public static final int title_divider = R.id.title_divider;
        public static final int vp = R.id.vp;
        public static final int vp_header = R.id.vp_header;
        public static final int web_view_ex_progress_bar = R.id.web_view_ex_progress_bar;
        public static final int web_view_ex_wv = R.id.web_view_ex_wv;
    }

    /**
     * Each view's attribute group is one int array followed by single int constants prefixed with
     * the view's name, e.g. CornerView and then CornerView_corner_radius.
     */
    public static final class styleable {
        /**
         * The field holds the same array object as R's field, since Java assigns array references
         * without copying, so a change to an element shows under both names.
         */
        public static final int[] AnimArcView = R.styleable.AnimArcView;
        public static final int AnimArcView_arc_drawBg = R.styleable.AnimArcView_arc_drawBg;
        public static final int AnimArcView_arc_startAngle = R.styleable.AnimArcView_arc_startAngle;
        public static final int AnimArcView_arc_strokeBgColor = R.styleable.AnimArcView_arc_strokeBgColor;
        public static final int AnimArcView_arc_strokeColor = R.styleable.AnimArcView_arc_strokeColor;
        public static final int AnimArcView_arc_strokeWidth = R.styleable.AnimArcView_arc_strokeWidth;
        public static final int AnimArcView_arc_sweepAngle = R.styleable.AnimArcView_arc_sweepAngle;
        public static final int AnimArcView_arc_useAnim = R.styleable.AnimArcView_arc_useAnim;
        public static final int[] CornerView = R.styleable.CornerView;
        public static final int CornerView_corner_radius = R.styleable.CornerView_corner_radius;
        public static final int CornerView_corner_strokeColor = R.styleable.CornerView_corner_strokeColor;
        public static final int CornerView_corner_strokeWidth = R.styleable.CornerView_corner_strokeWidth;
        public static final int CornerView_corner_useStroke = R.styleable.CornerView_corner_useStroke;
    }
}
