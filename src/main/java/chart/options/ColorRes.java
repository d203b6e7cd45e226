/*
 * Maps color names to integer resource ids. ChartOptions passes four of them (Black, axisColor,
 * guidelineColor, scaleTextColor) to ContextCompat.getColor to fill in default chart colors. Those
 * four are blank finals that get their values in the static initializer when the class loads.
 * Unlike every other field here, which is set where it is declared, they are therefore not
 * compile-time constants, so their reads are not inlined into callers.
 */
package chart.options;

/**
 * Color resource ids.
 */
public final class ColorRes {
    /**
     * The table is sorted by field name in character order, capitalized names first, and ids rise
     * with it. From AliceBlue through YellowGreen the ids are consecutive, 2131099648 up to
     * 2131099787.
     */
    public static final int AliceBlue = 2131099648;
    public static final int AntiqueWhite = 2131099649;
    public static final int Aqua = 2131099650;
    public static final int Aquamarine = 2131099651;
    public static final int Azure = 2131099652;
    public static final int Beige = 2131099653;
    public static final int Bisque = 2131099654;
    /**
     * Declared without a value and assigned 2131099655 in the static block, which fits its place
     * between Bisque (2131099654) and BlanchedAlmond (2131099656). ChartOptions uses it as the
     * default background color.
     */
    public static final int Black;
    public static final int BlanchedAlmond = 2131099656;
    public static final int Blue = 2131099657;
    public static final int BlueViolet = 2131099658;
    public static final int Brown = 2131099659;
    public static final int BurlyWood = 2131099660;
    public static final int CadetBlue = 2131099661;
    public static final int Chartreuse = 2131099662;
    public static final int Chocolate = 2131099663;
    public static final int Coral = 2131099664;
    public static final int CornflowerBlue = 2131099665;
    public static final int Cornsilk = 2131099666;
    public static final int Crimson = 2131099667;
    public static final int Cyan = 2131099668;
    public static final int DarkBlue = 2131099669;
    public static final int DarkCyan = 2131099670;
    public static final int DarkGoldenrod = 2131099671;
    public static final int DarkGray = 2131099672;
    public static final int DarkGreen = 2131099673;
    public static final int DarkKhaki = 2131099674;
    public static final int DarkMagenta = 2131099675;
    public static final int DarkOliveGreen = 2131099676;
    public static final int DarkOrange = 2131099677;
    public static final int DarkOrchid = 2131099678;
    public static final int DarkRed = 2131099679;
    public static final int DarkSalmon = 2131099680;
    public static final int DarkSeaGreen = 2131099681;
    public static final int DarkSlateBlue = 2131099682;
    public static final int DarkSlateGray = 2131099683;
    public static final int DarkTurquoise = 2131099684;
    public static final int DarkViolet = 2131099685;
    public static final int DeepPink = 2131099686;
    public static final int DeepSkyBlue = 2131099687;
    public static final int DimGray = 2131099688;
    public static final int DodgerBlue = 2131099689;
    public static final int FireBrick = 2131099690;
    public static final int FloralWhite = 2131099691;
    public static final int ForestGreen = 2131099692;
    public static final int Fuchsia = 2131099693;
    public static final int Gainsboro = 2131099694;
    public static final int GhostWhite = 2131099695;
    public static final int Gold = 2131099696;
    public static final int Goldenrod = 2131099697;
    public static final int Gray = 2131099698;
    public static final int Green = 2131099699;
    public static final int GreenYellow = 2131099700;
    public static final int Honeydew = 2131099701;
    public static final int HotPink = 2131099702;
    public static final int IndianRed = 2131099703;
    public static final int Indigo = 2131099704;
    public static final int Ivory = 2131099705;
    public static final int Khaki = 2131099706;
    public static final int Lavender = 2131099707;
    public static final int LavenderBlush = 2131099708;
    public static final int LawnGreen = 2131099709;
    public static final int LemonChiffon = 2131099710;
    public static final int LightBlue = 2131099711;
    public static final int LightCoral = 2131099712;
    public static final int LightCyan = 2131099713;
    public static final int LightGoldenrodYellow = 2131099714;
    public static final int LightGreen = 2131099715;
    public static final int LightGrey = 2131099716;
    public static final int LightPink = 2131099717;
    public static final int LightSalmon = 2131099718;
    public static final int LightSeaGreen = 2131099719;
    public static final int LightSkyBlue = 2131099720;
    public static final int LightSlateGray = 2131099721;
    public static final int LightSteelBlue = 2131099722;
    public static final int LightYellow = 2131099723;
    public static final int Lime = 2131099724;
    public static final int LimeGreen = 2131099725;
    public static final int Linen = 2131099726;
    public static final int Magenta = 2131099727;
    public static final int Maroon = 2131099728;
    public static final int MediumAquamarine = 2131099729;
    public static final int MediumBlue = 2131099730;
    public static final int MediumOrchid = 2131099731;
    public static final int MediumPurple = 2131099732;
    public static final int MediumSeaGreen = 2131099733;
    public static final int MediumSlateBlue = 2131099734;
    public static final int MediumSpringGreen = 2131099735;
    public static final int MediumTurquoise = 2131099736;
    public static final int MediumVioletRed = 2131099737;
    public static final int MidnightBlue = 2131099738;
    public static final int MintCream = 2131099739;
    public static final int MistyRose = 2131099740;
    public static final int Moccasin = 2131099741;
    public static final int NavajoWhite = 2131099742;
    public static final int Navy = 2131099743;
    public static final int OldLace = 2131099744;
    public static final int Olive = 2131099745;
    public static final int OliveDrab = 2131099746;
    public static final int Orange = 2131099747;
    public static final int OrangeRed = 2131099748;
    public static final int Orchid = 2131099749;
    public static final int PaleGoldenrod = 2131099750;
    public static final int PaleGreen = 2131099751;
    public static final int PaleTurquoise = 2131099752;
    public static final int PaleVioletRed = 2131099753;
    public static final int PapayaWhip = 2131099754;
    public static final int PeachPuff = 2131099755;
    public static final int Peru = 2131099756;
    public static final int Pink = 2131099757;
    public static final int Plum = 2131099758;
    public static final int PowderBlue = 2131099759;
    public static final int Purple = 2131099760;
    public static final int Red = 2131099761;
    public static final int RosyBrown = 2131099762;
    public static final int RoyalBlue = 2131099763;
    public static final int SaddleBrown = 2131099764;
    public static final int Salmon = 2131099765;
    public static final int SandyBrown = 2131099766;
    public static final int SeaGreen = 2131099767;
    public static final int Seashell = 2131099768;
    public static final int Sienna = 2131099769;
    public static final int Silver = 2131099770;
    public static final int SkyBlue = 2131099771;
    public static final int SlateBlue = 2131099772;
    public static final int SlateGray = 2131099773;
    public static final int Snow = 2131099774;
    public static final int SpringGreen = 2131099775;
    public static final int SteelBlue = 2131099776;
    public static final int Tan = 2131099777;
    public static final int Teal = 2131099778;
    public static final int Thistle = 2131099779;
    public static final int Tomato = 2131099780;
    public static final int Turquoise = 2131099781;
    public static final int Violet = 2131099782;
    public static final int Wheat = 2131099783;
    public static final int White = 2131099784;
    public static final int WhiteSmoke = 2131099785;
    public static final int Yellow = 2131099786;
    public static final int YellowGreen = 2131099787;
    /**
     * From here on the ids keep rising but are no longer consecutive. For example, the ids jump
     * from 2131099792 to 2131099795 between the next two fields, so an id cannot be worked out
     * from its neighbor.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099788;
    public static final int abc_background_cache_hint_selector_material_light = 2131099789;
    public static final int abc_btn_colored_borderless_text_material = 2131099790;
    public static final int abc_btn_colored_text_material = 2131099791;
    public static final int abc_color_highlight_material = 2131099792;
    public static final int abc_hint_foreground_material_dark = 2131099795;
    public static final int abc_hint_foreground_material_light = 2131099796;
    public static final int abc_primary_text_disable_only_material_dark = 2131099797;
    public static final int abc_primary_text_disable_only_material_light = 2131099798;
    public static final int abc_primary_text_material_dark = 2131099799;
    public static final int abc_primary_text_material_light = 2131099800;
    public static final int abc_search_url_text = 2131099801;
    public static final int abc_search_url_text_normal = 2131099802;
    public static final int abc_search_url_text_pressed = 2131099803;
    public static final int abc_search_url_text_selected = 2131099804;
    public static final int abc_secondary_text_material_dark = 2131099805;
    public static final int abc_secondary_text_material_light = 2131099806;
    public static final int abc_tint_btn_checkable = 2131099807;
    public static final int abc_tint_default = 2131099808;
    public static final int abc_tint_edittext = 2131099809;
    public static final int abc_tint_seek_thumb = 2131099810;
    public static final int abc_tint_spinner = 2131099811;
    public static final int abc_tint_switch_track = 2131099812;
    public static final int accent_material_dark = 2131099813;
    public static final int accent_material_light = 2131099814;
    /**
     * Blank final set in the static block; ChartOptions uses it as the default axis color.
     */
    public static final int axisColor;
    /**
     * This id is separate from the background default in ChartOptions, which reads Black rather
     * than this field.
     */
    public static final int backgroundColor = 2131099826;
    public static final int background_floating_material_dark = 2131099827;
    public static final int background_floating_material_light = 2131099828;
    public static final int background_material_dark = 2131099829;
    public static final int background_material_light = 2131099830;
    public static final int bright_foreground_disabled_material_dark = 2131099832;
    public static final int bright_foreground_disabled_material_light = 2131099833;
    public static final int bright_foreground_inverse_material_dark = 2131099834;
    public static final int bright_foreground_inverse_material_light = 2131099835;
    public static final int bright_foreground_material_dark = 2131099836;
    public static final int bright_foreground_material_light = 2131099837;
    public static final int button_material_dark = 2131099838;
    public static final int button_material_light = 2131099839;
    public static final int dim_foreground_disabled_material_dark = 2131099906;
    public static final int dim_foreground_disabled_material_light = 2131099907;
    public static final int dim_foreground_material_dark = 2131099908;
    public static final int dim_foreground_material_light = 2131099909;
    public static final int error_color_material_dark = 2131099911;
    public static final int error_color_material_light = 2131099912;
    public static final int foreground_material_dark = 2131099913;
    public static final int foreground_material_light = 2131099914;
    public static final int gradientEndColor = 2131099915;
    public static final int gradientStartColor = 2131099916;
    public static final int graphBlueColor = 2131099917;
    public static final int graphDarkBlueColor = 2131099918;
    public static final int graphOrangeColor = 2131099919;
    /**
     * Blank final set in the static block; ChartOptions uses it as the default guideline color.
     */
    public static final int guidelineColor;
    public static final int highlighted_text_material_dark = 2131099928;
    public static final int highlighted_text_material_light = 2131099929;
    /**
     * Names are compared as strings, not as numbers. So material_grey_50 (2131099941) sits after
     * material_grey_300 and before material_grey_600, and its id follows that order.
     */
    public static final int material_blue_grey_800 = 2131099933;
    public static final int material_blue_grey_900 = 2131099934;
    public static final int material_blue_grey_950 = 2131099935;
    public static final int material_deep_teal_200 = 2131099937;
    public static final int material_deep_teal_500 = 2131099938;
    public static final int material_grey_100 = 2131099939;
    public static final int material_grey_300 = 2131099940;
    public static final int material_grey_50 = 2131099941;
    public static final int material_grey_600 = 2131099942;
    public static final int material_grey_800 = 2131099943;
    public static final int material_grey_850 = 2131099944;
    public static final int material_grey_900 = 2131099945;
    public static final int notification_action_color_filter = 2131100017;
    public static final int notification_icon_bg_color = 2131100018;
    public static final int primary_dark_material_dark = 2131100020;
    public static final int primary_dark_material_light = 2131100021;
    public static final int primary_material_dark = 2131100022;
    public static final int primary_material_light = 2131100023;
    public static final int primary_text_default_material_dark = 2131100024;
    public static final int primary_text_default_material_light = 2131100025;
    public static final int primary_text_disabled_material_dark = 2131100026;
    public static final int primary_text_disabled_material_light = 2131100027;
    public static final int ripple_material_dark = 2131100031;
    public static final int ripple_material_light = 2131100032;
    /**
     * Blank final set in the static block; ChartOptions uses it as the default scale text color.
     */
    public static final int scaleTextColor;
    public static final int secondary_text_default_material_dark = 2131100034;
    public static final int secondary_text_default_material_light = 2131100035;
    public static final int secondary_text_disabled_material_dark = 2131100036;
    public static final int secondary_text_disabled_material_light = 2131100037;
    /**
     * Among the plain-named chart fields, this one gets a declared value like its neighbors rather
     * than a static-block assignment.
     */
    public static final int strokeColor = 2131100038;
    public static final int switch_thumb_disabled_material_dark = 2131100039;
    public static final int switch_thumb_disabled_material_light = 2131100040;
    public static final int switch_thumb_material_dark = 2131100041;
    public static final int switch_thumb_material_light = 2131100042;
    public static final int switch_thumb_normal_material_dark = 2131100043;
    public static final int switch_thumb_normal_material_light = 2131100044;
    public static final int tooltip_background_dark = 2131100047;
    public static final int tooltip_background_light = 2131100048;

    static {
        // Runs once during class initialization, before any read of these fields returns. Each
        // blank final must be assigned exactly once here, or the class does not compile. Because
        // these values are not inlined, a change here reaches ChartOptions without recompiling it.
        Black = 2131099655;
        // 2131099824 keeps the ascending order: it falls after accent_material_light (2131099814)
        // and before backgroundColor (2131099826).
        axisColor = 2131099824;
        // 2131099927 falls between graphOrangeColor (2131099919) and
        // highlighted_text_material_dark (2131099928), matching the name order.
        guidelineColor = 2131099927;
        // 2131100033 falls between ripple_material_light (2131100032) and
        // secondary_text_default_material_dark (2131100034), matching the name order.
        scaleTextColor = 2131100033;
    }
}
