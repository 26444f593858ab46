/*
 * Another name for AppConfigHolder.config; being the same object, a change made through either
 * shows in both.
 */
package unnamed;

public class AdConfig {

    public static final AppConfig config = AppConfigHolder.config;
}
