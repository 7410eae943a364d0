/*
 * Three callbacks a host implements to learn of ad dismissals, ad clicks and closed dialogs.
 */
package app.ads;

public interface AdActionListener {
    void onAdDismissed();
    void onAdClicked();
    void onDialogClosed();
}
