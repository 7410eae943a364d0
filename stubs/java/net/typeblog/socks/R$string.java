// Stand-in for the string resource ids of the embedded SOCKS VPN app (package net.typeblog.socks,
// which no registry serves): its two strings are the app's own resources of the same names.
package net.typeblog.socks;

public final class R$string {
    public static final int prof_default = com.norterix.shrotvideoindia.R.string.prof_default;
    public static final int err_add_prof = com.norterix.shrotvideoindia.R.string.err_add_prof;
}
