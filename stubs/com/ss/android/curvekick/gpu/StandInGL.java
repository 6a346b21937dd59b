package com.ss.android.curvekick.gpu;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the device's GPU: a GL10 that accepts every call and draws nothing, so the kick
 * screen's frame path (the loop and the renderer) can run where no GL context exists. It hands out
 * texture names and answers queries with GL's "nothing" (0, false, null).
 */
public final class StandInGL {
    public static GL10 create() {
        int[] nextTexture = { 1 };
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
                (proxy, method, args) -> {
                    if (method.getName().equals("glGenTextures") && args[1] instanceof int[]) {
                        int[] names = (int[]) args[1];
                        for (int i = 0; i < (int) args[0]; i++)
                            names[(int) args[2] + i] = nextTexture[0]++;
                    }
                    Class<?> type = method.getReturnType();
                    if (type == int.class)
                        return 0;
                    if (type == boolean.class)
                        return false;
                    return null;
                });
    }
}
