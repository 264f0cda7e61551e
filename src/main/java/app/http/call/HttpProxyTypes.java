/*
 * Fills ordinal-indexed case numbers for Proxy.Type: DIRECT gets 1, HTTP gets 2, and every other
 * type stays 0.
 */
package app.http.call;

import java.net.Proxy;

/**
 * Switch table that maps proxy types to case indices.
 */
public abstract class HttpProxyTypes {
    public static final int[] $SwitchMap$java$net$Proxy$Type;

    static {
        int[] indices = new int[Proxy.Type.values().length];
        try {
            indices[Proxy.Type.DIRECT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            indices[Proxy.Type.HTTP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$java$net$Proxy$Type = indices;
    }
}
