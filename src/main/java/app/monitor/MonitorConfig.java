/*
 * Supplies the monitor with the app key, channel, package name, experiments, and maps of extras,
 * params and custom data.
 */
package app.monitor;

import java.util.List;
import java.util.Map;

public interface MonitorConfig {
    String getAppKey();

    List getExperiments();

    Map getExtras();

    Map getParams();

    Map getCustomData();

    String getChannel();

    String getPackageName();
}
