package unnamed;

/**
 * The one app config bean, shared by AdConfig, AppConfigManager and AppConfigHolder.
 */
public class AppConfig {

    public boolean ad_disabled;

    public boolean dialog_bottom_ad_switch = true;

    public boolean isDialog_bottom_ad_switch() {
        return dialog_bottom_ad_switch;
    }
}
