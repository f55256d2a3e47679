/*
 * Holds integer constants that identify layout resources, each marked with the AndroidX LayoutRes
 * annotation so lint can check that callers pass them where a layout is expected. Like the
 * drawable constants, they are compile-time constants copied into callers when those are compiled.
 * Every value shares the high 16 bits 0x7f0b, which keeps them distinct from the 0x7f08 drawable
 * values, and within the class the values increase strictly in the listed order.
 */
package app.resources;

public final class LayoutResources {
    /**
     * Entries start at 0x0000 and run without a gap to 0x001b at abc_tooltip. So the type byte
     * 0x0b, not the low bits, is what separates a layout ID such as 0x7f0b0000 from a drawable ID
     * such as 0x7f080006.
     */
    @androidx.annotation.LayoutRes
    public static final int abc_action_bar_title_item = 0x7f0b0000;

    @androidx.annotation.LayoutRes
    public static final int abc_action_bar_up_container = 0x7f0b0001;

    @androidx.annotation.LayoutRes
    public static final int abc_action_menu_item_layout = 0x7f0b0002;

    @androidx.annotation.LayoutRes
    public static final int abc_action_menu_layout = 0x7f0b0003;

    @androidx.annotation.LayoutRes
    public static final int abc_action_mode_bar = 0x7f0b0004;

    @androidx.annotation.LayoutRes
    public static final int abc_action_mode_close_item_material = 0x7f0b0005;

    @androidx.annotation.LayoutRes
    public static final int abc_activity_chooser_view = 0x7f0b0006;

    @androidx.annotation.LayoutRes
    public static final int abc_activity_chooser_view_list_item = 0x7f0b0007;

    @androidx.annotation.LayoutRes
    public static final int abc_alert_dialog_button_bar_material = 0x7f0b0008;

    @androidx.annotation.LayoutRes
    public static final int abc_alert_dialog_material = 0x7f0b0009;

    @androidx.annotation.LayoutRes
    public static final int abc_alert_dialog_title_material = 0x7f0b000a;

    @androidx.annotation.LayoutRes
    public static final int abc_cascading_menu_item_layout = 0x7f0b000b;

    @androidx.annotation.LayoutRes
    public static final int abc_dialog_title_material = 0x7f0b000c;

    @androidx.annotation.LayoutRes
    public static final int abc_expanded_menu_layout = 0x7f0b000d;

    @androidx.annotation.LayoutRes
    public static final int abc_list_menu_item_checkbox = 0x7f0b000e;

    @androidx.annotation.LayoutRes
    public static final int abc_list_menu_item_icon = 0x7f0b000f;

    @androidx.annotation.LayoutRes
    public static final int abc_list_menu_item_layout = 0x7f0b0010;

    @androidx.annotation.LayoutRes
    public static final int abc_list_menu_item_radio = 0x7f0b0011;

    @androidx.annotation.LayoutRes
    public static final int abc_popup_menu_header_item_layout = 0x7f0b0012;

    @androidx.annotation.LayoutRes
    public static final int abc_popup_menu_item_layout = 0x7f0b0013;

    @androidx.annotation.LayoutRes
    public static final int abc_screen_content_include = 0x7f0b0014;

    @androidx.annotation.LayoutRes
    public static final int abc_screen_simple = 0x7f0b0015;

    @androidx.annotation.LayoutRes
    public static final int abc_screen_simple_overlay_action_mode = 0x7f0b0016;

    @androidx.annotation.LayoutRes
    public static final int abc_screen_toolbar = 0x7f0b0017;

    @androidx.annotation.LayoutRes
    public static final int abc_search_dropdown_item_icons_2line = 0x7f0b0018;

    @androidx.annotation.LayoutRes
    public static final int abc_search_view = 0x7f0b0019;

    @androidx.annotation.LayoutRes
    public static final int abc_select_dialog_material = 0x7f0b001a;

    @androidx.annotation.LayoutRes
    public static final int abc_tooltip = 0x7f0b001b;

    /**
     * The value jumps to 0x7f0b0028 here, and the next field resumes at 0x7f0b0050. Values are
     * sparse, so code must not iterate over a numeric range to enumerate these layouts.
     */
    @androidx.annotation.LayoutRes
    public static final int custom_dialog = 0x7f0b0028;

    @androidx.annotation.LayoutRes
    public static final int notification_action = 0x7f0b0050;

    @androidx.annotation.LayoutRes
    public static final int notification_action_tombstone = 0x7f0b0051;

    @androidx.annotation.LayoutRes
    public static final int notification_template_custom_big = 0x7f0b0052;

    @androidx.annotation.LayoutRes
    public static final int notification_template_icon_group = 0x7f0b0053;

    @androidx.annotation.LayoutRes
    public static final int notification_template_part_chronometer = 0x7f0b0054;

    @androidx.annotation.LayoutRes
    public static final int notification_template_part_time = 0x7f0b0055;

    /**
     * After notification_template_part_time at 0x7f0b0055 the values continue at 0x7f0b0057 and
     * run to 0x7f0b005a at support_simple_spinner_dropdown_item, the highest layout value in the
     * class.
     */
    @androidx.annotation.LayoutRes
    public static final int select_dialog_item_material = 0x7f0b0057;

    @androidx.annotation.LayoutRes
    public static final int select_dialog_multichoice_material = 0x7f0b0058;

    @androidx.annotation.LayoutRes
    public static final int select_dialog_singlechoice_material = 0x7f0b0059;

    @androidx.annotation.LayoutRes
    public static final int support_simple_spinner_dropdown_item = 0x7f0b005a;
}
