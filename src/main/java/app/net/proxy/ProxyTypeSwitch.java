package app.net.proxy;

import java.net.Proxy;

/**
 * Switch table that maps proxy types to case indices.
 */
public abstract class ProxyTypeSwitch {
    public static final int[] $SwitchMap$java$net$Proxy$Type;

    static {
        // Only DIRECT maps to 1; every other proxy type stays 0, the default case.
        int[] indices = new int[Proxy.Type.values().length];
        try {
            indices[Proxy.Type.DIRECT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$java$net$Proxy$Type = indices;
    }
}
