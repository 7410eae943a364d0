/*
 * Integer constants that let code refer to five view identifiers by name, each a distinct value.
 */
package androidx.browser;

public final class R$id {
    public static final int browser_actions_header_text = 2131361910;
    public static final int browser_actions_menu_item_icon = 2131361911;
    public static final int browser_actions_menu_item_text = 2131361912;
    public static final int browser_actions_menu_items = 2131361913;
    public static final int browser_actions_menu_view = 2131361914;
}
