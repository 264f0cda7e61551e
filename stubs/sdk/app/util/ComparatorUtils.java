// Stand-in for the crash-monitor SDK's JSON and upload helpers (app/monitor/SessionUploadTask); the SDK
// and its collector service can't be had, so an upload sends nothing.
package app.util;

import java.util.Map;

import org.json.JSONObject;

public final class ComparatorUtils {
    private ComparatorUtils() {
    }

    public static JSONObject toJson(Map params) {
        return new JSONObject(params);
    }

    public static void postData(String url, byte[] body, boolean compress) {
    }
}
