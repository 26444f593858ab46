/*
 * An alias for AppConfigHolder.config, through which the lottery reads auto_jump_time.
 */
package unnamed;

public class AppConfigManager {

    public static final AppConfig config = AppConfigHolder.config;
}
