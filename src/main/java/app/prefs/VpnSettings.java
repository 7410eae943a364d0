/*
 * Keeps one VPN profile's settings in a shared SharedPreferences file by putting an escaped form
 * of the profile name in front of every key, so several profiles can share the file without
 * clashing. Each setter opens its own editor, writes one scoped key and calls apply. A run of
 * setters therefore makes one apply per value, and each apply writes to disk in the background.
 */
package app.prefs;

import android.content.SharedPreferences;

/**
 * A wrapper around SharedPreferences that automatically scopes all keys
 * to a specific profile.
 */
public class VpnSettings {
    public final SharedPreferences prefs;
    public final String profileName;
    /**
     * Computed once in the constructor. If the escaping rule changes, every stored key changes
     * with it, and values saved under the old prefix are no longer read.
     */
    public final String keyPrefix;

    public VpnSettings(SharedPreferences prefs, String profileName) {
        this.prefs = prefs;
        this.profileName = profileName;
        // Underscores are doubled before spaces become underscores. This keeps names apart: "a b"
        // gives prefix "a_b" while "a_b" gives "a__b".
        this.keyPrefix = profileName.replace("_", "__").replace(" ", "_");
    }

    /**
     * The key is appended with no separator: profile "home" and key "port" give "homeport". Every
     * setter goes through here, so each value lands under the profile's prefix.
     */
    public final String scopedKey(String key) {
        return keyPrefix + key;
    }

    public final void setServerName(String serverName) {
        prefs.edit().putString(scopedKey("name"), serverName).apply();
    }

    public final void setServerIp(String serverIp) {
        prefs.edit().putString(scopedKey("server"), serverIp).apply();
    }

    /**
     * Ports are stored with putInt, so readers must use getInt for "port" and "dns_port".
     * SharedPreferences throws ClassCastException when a value is read back as a different type.
     */
    public final void setServerPort(int serverPort) {
        prefs.edit().putInt(scopedKey("port"), serverPort).apply();
    }

    public final void setServerRoute(String serverRoute) {
        prefs.edit().putString(scopedKey("route"), serverRoute).apply();
    }

    public final void setDns(String dns) {
        prefs.edit().putString(scopedKey("dns"), dns).apply();
    }

    public final void setDnsPort(int dnsPort) {
        prefs.edit().putInt(scopedKey("dns_port"), dnsPort).apply();
    }

    public final void setPerApp(boolean perApp) {
        prefs.edit().putBoolean(scopedKey("perapp"), perApp).apply();
    }

    public final void setUserPw(boolean userPw) {
        prefs.edit().putBoolean(scopedKey("userpw"), userPw).apply();
    }

    public final void setIpv6(boolean ipv6) {
        prefs.edit().putBoolean(scopedKey("ipv6"), ipv6).apply();
    }

    public final void setUdpgw(String udpgw) {
        prefs.edit().putString(scopedKey("udpgw"), udpgw).apply();
    }

    public final void setAppBypass(boolean appBypass) {
        prefs.edit().putBoolean(scopedKey("appbypass"), appBypass).apply();
    }

    public final void setAppList(String appList) {
        prefs.edit().putString(scopedKey("applist"), appList).apply();
    }

    public final void setUsername(String username) {
        prefs.edit().putString(scopedKey("username"), username).apply();
    }

    public final void setPassword(String password) {
        prefs.edit().putString(scopedKey("password"), password).apply();
    }

    public final void setAppCloseVpnClose(boolean appCloseVpnClose) {
        prefs.edit().putBoolean(scopedKey("isAppCloseVpnClose"), appCloseVpnClose).apply();
    }

}
