/*
 * Creates the single AppConfig when the class loads; the other config names point at this
 * instance.
 */
package unnamed;

public class AppConfigHolder {

    public static final AppConfig config = new AppConfig();
}
