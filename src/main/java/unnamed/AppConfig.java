/*
 * A mutable bean of public fields read across the app. The one instance lives in AppConfigHolder,
 * so a field set anywhere is seen everywhere, and the boolean getters return the same fields.
 */
package unnamed;

/**
 * The one app config bean, shared by AdConfig, AppConfigManager and AppConfigHolder.
 */
public class AppConfig {

    public boolean ad_disabled;

    public boolean dialog_bottom_ad_switch;

    /** Seconds before the nine-grid lottery draws by itself; 0 for never. */
    public int auto_jump_time;

    public UserData userData;

    public boolean zfb_rta_switch;

    public boolean rta_is_tx;

    public boolean is_rta_target;

    /** The customer-service page. */
    public String kf_url;

    public static class UserData {
        /** 1 for a new user. */
        public Integer isNew;
        /** The drama a new user opens first. */
        public Long juji_id;
    }

    public boolean isZfb_rta_switch() {
        return zfb_rta_switch;
    }

    public boolean isRta_is_tx() {
        return rta_is_tx;
    }

    public boolean isIs_rta_target() {
        return is_rta_target;
    }

    public boolean isDialog_bottom_ad_switch() {
        return dialog_bottom_ad_switch;
    }
}
