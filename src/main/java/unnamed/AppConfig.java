package unnamed;

/**
 * The one app config bean, shared by AdConfig, AppConfigManager and AppConfigHolder.
 */
public class AppConfig {

    public boolean ad_disabled;

    public boolean dialog_bottom_ad_switch = true;

    /** Seconds before the nine-grid lottery draws by itself; 0 for never. */
    public int auto_jump_time;

    public boolean isDialog_bottom_ad_switch() {
        return dialog_bottom_ad_switch;
    }
}
