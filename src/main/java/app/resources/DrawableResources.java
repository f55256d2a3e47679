/*
 * Holds integer constants that identify drawable resources. Each one carries the AndroidX
 * DrawableRes annotation, so lint can flag a call that passes a layout ID or an arbitrary int
 * where a drawable is expected. The class has no methods or state; callers only read its static
 * final fields. Because each field is a compile-time constant, Java copies its value into every
 * class that uses it at compile time, so a changed value only reaches callers when they are
 * recompiled. All values share the high 16 bits 0x7f08 and rise strictly in the listed order, so
 * no two fields hold the same value.
 */
package app.resources;

public final class DrawableResources {
    /**
     * In the standard Android resource ID layout the top byte is the package, the next byte is the
     * resource type and the low 16 bits are the entry. For example, 0x7f080006 splits into 0x7f,
     * 0x08 and 0x0006, and every field in this class keeps 0x7f08 and varies only the entry.
     */
    @androidx.annotation.DrawableRes
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080006;

    @androidx.annotation.DrawableRes
    public static final int abc_action_bar_item_background_material = 0x7f080007;

    @androidx.annotation.DrawableRes
    public static final int abc_btn_borderless_material = 0x7f080008;

    @androidx.annotation.DrawableRes
    public static final int abc_btn_check_material = 0x7f080009;

    /**
     * A name ending in _anim gets its own value, 0x7f08000a here, one above the 0x7f080009 of the
     * name without the suffix. The two are separate constants and can't be swapped without
     * changing which resource gets looked up.
     */
    @androidx.annotation.DrawableRes
    public static final int abc_btn_check_material_anim = 0x7f08000a;

    /**
     * Numeric suffixes such as _000 and _015 belong to the name only, and the values are
     * consecutive entries (0x0b, 0x0c). So code must not compute one frame's ID from another by
     * adding the suffix difference: 15 in the names is 1 in the values.
     */
    @androidx.annotation.DrawableRes
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000b;

    @androidx.annotation.DrawableRes
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000c;

    @androidx.annotation.DrawableRes
    public static final int abc_btn_colored_material = 0x7f08000d;

    @androidx.annotation.DrawableRes
    public static final int abc_btn_default_mtrl_shape = 0x7f08000e;

    @androidx.annotation.DrawableRes
    public static final int abc_btn_radio_material = 0x7f08000f;

    @androidx.annotation.DrawableRes
    public static final int abc_btn_radio_material_anim = 0x7f080010;

    @androidx.annotation.DrawableRes
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080011;

    @androidx.annotation.DrawableRes
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080012;

    /**
     * The same holds here: the suffixes _00001 and _00012 differ by eleven, while the values
     * 0x7f080013 and 0x7f080014 differ by one.
     */
    @androidx.annotation.DrawableRes
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080013;

    @androidx.annotation.DrawableRes
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080014;

    @androidx.annotation.DrawableRes
    public static final int abc_cab_background_internal_bg = 0x7f080015;

    @androidx.annotation.DrawableRes
    public static final int abc_cab_background_top_material = 0x7f080016;

    @androidx.annotation.DrawableRes
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080017;

    @androidx.annotation.DrawableRes
    public static final int abc_control_background_material = 0x7f080018;

    @androidx.annotation.DrawableRes
    public static final int abc_dialog_material_background = 0x7f080019;

    @androidx.annotation.DrawableRes
    public static final int abc_edit_text_material = 0x7f08001a;

    @androidx.annotation.DrawableRes
    public static final int abc_ic_ab_back_material = 0x7f08001b;

    @androidx.annotation.DrawableRes
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001c;

    @androidx.annotation.DrawableRes
    public static final int abc_ic_clear_material = 0x7f08001d;

    @androidx.annotation.DrawableRes
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001e;

    @androidx.annotation.DrawableRes
    public static final int abc_ic_go_search_api_material = 0x7f08001f;

    @androidx.annotation.DrawableRes
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080020;

    @androidx.annotation.DrawableRes
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080021;

    @androidx.annotation.DrawableRes
    public static final int abc_ic_menu_overflow_material = 0x7f080022;

    @androidx.annotation.DrawableRes
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080023;

    @androidx.annotation.DrawableRes
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080024;

    @androidx.annotation.DrawableRes
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080025;

    @androidx.annotation.DrawableRes
    public static final int abc_ic_search_api_material = 0x7f080026;

    /**
     * The _16dp, _36dp and _48dp variants take three consecutive entries, 0x27 to 0x29, and the
     * _half_ variants follow at 0x2a to 0x2c in the same suffix order. A lookup keyed on the
     * suffix has to map each field explicitly rather than offset from one base value.
     */
    @androidx.annotation.DrawableRes
    public static final int abc_ic_star_black_16dp = 0x7f080027;

    @androidx.annotation.DrawableRes
    public static final int abc_ic_star_black_36dp = 0x7f080028;

    @androidx.annotation.DrawableRes
    public static final int abc_ic_star_black_48dp = 0x7f080029;

    @androidx.annotation.DrawableRes
    public static final int abc_ic_star_half_black_16dp = 0x7f08002a;

    @androidx.annotation.DrawableRes
    public static final int abc_ic_star_half_black_36dp = 0x7f08002b;

    @androidx.annotation.DrawableRes
    public static final int abc_ic_star_half_black_48dp = 0x7f08002c;

    @androidx.annotation.DrawableRes
    public static final int abc_ic_voice_search_api_material = 0x7f08002d;

    /**
     * Dark and light variants sit at adjacent entries with dark first, for example 0x2e then 0x2f.
     * They are still independent constants, and nothing in this class chooses between them.
     */
    @androidx.annotation.DrawableRes
    public static final int abc_item_background_holo_dark = 0x7f08002e;

    @androidx.annotation.DrawableRes
    public static final int abc_item_background_holo_light = 0x7f08002f;

    @androidx.annotation.DrawableRes
    public static final int abc_list_divider_material = 0x7f080030;

    @androidx.annotation.DrawableRes
    public static final int abc_list_divider_mtrl_alpha = 0x7f080031;

    @androidx.annotation.DrawableRes
    public static final int abc_list_focused_holo = 0x7f080032;

    @androidx.annotation.DrawableRes
    public static final int abc_list_longpressed_holo = 0x7f080033;

    @androidx.annotation.DrawableRes
    public static final int abc_list_pressed_holo_dark = 0x7f080034;

    @androidx.annotation.DrawableRes
    public static final int abc_list_pressed_holo_light = 0x7f080035;

    @androidx.annotation.DrawableRes
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080036;

    @androidx.annotation.DrawableRes
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080037;

    @androidx.annotation.DrawableRes
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080038;

    @androidx.annotation.DrawableRes
    public static final int abc_list_selector_disabled_holo_light = 0x7f080039;

    @androidx.annotation.DrawableRes
    public static final int abc_list_selector_holo_dark = 0x7f08003a;

    @androidx.annotation.DrawableRes
    public static final int abc_list_selector_holo_light = 0x7f08003b;

    @androidx.annotation.DrawableRes
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003c;

    @androidx.annotation.DrawableRes
    public static final int abc_popup_background_mtrl_mult = 0x7f08003d;

    @androidx.annotation.DrawableRes
    public static final int abc_ratingbar_indicator_material = 0x7f08003e;

    @androidx.annotation.DrawableRes
    public static final int abc_ratingbar_material = 0x7f08003f;

    @androidx.annotation.DrawableRes
    public static final int abc_ratingbar_small_material = 0x7f080040;

    @androidx.annotation.DrawableRes
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080041;

    /**
     * The _000 and _005 suffixes land on 0x42 and 0x43, another pair where the suffix step and the
     * value step differ.
     */
    @androidx.annotation.DrawableRes
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080042;

    @androidx.annotation.DrawableRes
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080043;

    @androidx.annotation.DrawableRes
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080044;

    @androidx.annotation.DrawableRes
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080045;

    @androidx.annotation.DrawableRes
    public static final int abc_seekbar_thumb_material = 0x7f080046;

    @androidx.annotation.DrawableRes
    public static final int abc_seekbar_tick_mark_material = 0x7f080047;

    @androidx.annotation.DrawableRes
    public static final int abc_seekbar_track_material = 0x7f080048;

    @androidx.annotation.DrawableRes
    public static final int abc_spinner_mtrl_am_alpha = 0x7f080049;

    @androidx.annotation.DrawableRes
    public static final int abc_spinner_textfield_background_material = 0x7f08004a;

    @androidx.annotation.DrawableRes
    public static final int abc_switch_thumb_material = 0x7f08004b;

    @androidx.annotation.DrawableRes
    public static final int abc_switch_track_mtrl_alpha = 0x7f08004c;

    @androidx.annotation.DrawableRes
    public static final int abc_tab_indicator_material = 0x7f08004d;

    @androidx.annotation.DrawableRes
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004e;

    @androidx.annotation.DrawableRes
    public static final int abc_text_cursor_material = 0x7f08004f;

    /**
     * The left, middle and right handle fields each form a dark-then-light pair across 0x50 to
     * 0x55, six entries in a row with no gap.
     */
    @androidx.annotation.DrawableRes
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f080050;

    @androidx.annotation.DrawableRes
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f080051;

    @androidx.annotation.DrawableRes
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080052;

    @androidx.annotation.DrawableRes
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080053;

    @androidx.annotation.DrawableRes
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080054;

    @androidx.annotation.DrawableRes
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f080055;

    @androidx.annotation.DrawableRes
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080056;

    @androidx.annotation.DrawableRes
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080057;

    @androidx.annotation.DrawableRes
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080058;

    @androidx.annotation.DrawableRes
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080059;

    @androidx.annotation.DrawableRes
    public static final int abc_textfield_search_material = 0x7f08005a;

    /**
     * This is the last value of an unbroken run from 0x7f080006 to 0x7f08005b, and the next field
     * jumps to 0x7f080067. Values are not contiguous across the class, so the number of fields
     * cannot be derived from the range of values.
     */
    @androidx.annotation.DrawableRes
    public static final int abc_vector_test = 0x7f08005b;

    /**
     * The four checkbox fields take 0x67 to 0x6a, and the four radio fields that follow repeat the
     * same pattern at 0x6b to 0x6e, with base states and animations interleaved in name order.
     */
    @androidx.annotation.DrawableRes
    public static final int btn_checkbox_checked_mtrl = 0x7f080067;

    @androidx.annotation.DrawableRes
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080068;

    @androidx.annotation.DrawableRes
    public static final int btn_checkbox_unchecked_mtrl = 0x7f080069;

    @androidx.annotation.DrawableRes
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08006a;

    @androidx.annotation.DrawableRes
    public static final int btn_radio_off_mtrl = 0x7f08006b;

    @androidx.annotation.DrawableRes
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f08006c;

    @androidx.annotation.DrawableRes
    public static final int btn_radio_on_mtrl = 0x7f08006d;

    @androidx.annotation.DrawableRes
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f08006e;

    /**
     * Values jump here from 0x7f08006e to 0x7f08008e. They then run without a gap to 0x7f080099
     * across the twelve fields from notification_action_background to
     * notify_panel_notification_icon_bg.
     */
    @androidx.annotation.DrawableRes
    public static final int notification_action_background = 0x7f08008e;

    @androidx.annotation.DrawableRes
    public static final int notification_bg = 0x7f08008f;

    @androidx.annotation.DrawableRes
    public static final int notification_bg_low = 0x7f080090;

    @androidx.annotation.DrawableRes
    public static final int notification_bg_low_normal = 0x7f080091;

    @androidx.annotation.DrawableRes
    public static final int notification_bg_low_pressed = 0x7f080092;

    @androidx.annotation.DrawableRes
    public static final int notification_bg_normal = 0x7f080093;

    @androidx.annotation.DrawableRes
    public static final int notification_bg_normal_pressed = 0x7f080094;

    @androidx.annotation.DrawableRes
    public static final int notification_icon_background = 0x7f080095;

    @androidx.annotation.DrawableRes
    public static final int notification_template_icon_bg = 0x7f080096;

    @androidx.annotation.DrawableRes
    public static final int notification_template_icon_low_bg = 0x7f080097;

    @androidx.annotation.DrawableRes
    public static final int notification_tile_bg = 0x7f080098;

    @androidx.annotation.DrawableRes
    public static final int notify_panel_notification_icon_bg = 0x7f080099;

    /**
     * The final pair jumps to 0x7f0800af and 0x7f0800b0, the highest values in the class. A new
     * constant must take a value not already used here, because reuse would make two names denote
     * the same resource.
     */
    @androidx.annotation.DrawableRes
    public static final int tooltip_frame_dark = 0x7f0800af;

    @androidx.annotation.DrawableRes
    public static final int tooltip_frame_light = 0x7f0800b0;
}
