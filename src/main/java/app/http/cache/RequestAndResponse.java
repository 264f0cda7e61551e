/*
 * Pairs an OkHttp Request with a Response in final fields; the constructor accepts either one
 * without checking it.
 */
package app.http.cache;

import okhttp3.Request;
import okhttp3.Response;

public final class RequestAndResponse {

    public final Request request;

    public final Response response;
    public RequestAndResponse(Request request, Response response) {

        this.request = request;
        this.response = response;
    }
}
