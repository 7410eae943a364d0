/*
 * Integer constants that let code refer to four string resources by name.
 */
package androidx.browser;

public final class R$string {
    public static final int copy_toast_msg = 2131886176;
    public static final int fallback_menu_item_copy_link = 2131886238;
    public static final int fallback_menu_item_open_in_browser = 2131886239;
    public static final int fallback_menu_item_share_link = 2131886240;
}
