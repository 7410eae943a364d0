/*
 * Integer constants that let code refer to four colour resources by name.
 */
package androidx.browser;

public final class R$color {
    public static final int browser_actions_bg_grey = 2131099739;
    public static final int browser_actions_divider_color = 2131099740;
    public static final int browser_actions_text_color = 2131099741;
    public static final int browser_actions_title_color = 2131099742;
}
