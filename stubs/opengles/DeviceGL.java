// Stand-in for the device's OpenGL ES 1.x (GL10, GL11, GL11Ext, GL11ExtensionPack), which no machine here has.
// It draws nothing: it hands out generated ids for textures, framebuffers and renderbuffers, reports every
// framebuffer complete, tells the bound framebuffer through glGetIntegerv, and does nothing on every other call.
package opengles;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;
import javax.microedition.khronos.opengles.GL11ExtensionPack;

public final class DeviceGL {
    private DeviceGL() {
    }

    /** A GL object as GLSurfaceView hands it to a renderer: a GL10 that casts to the extension interfaces. */
    public static GL10 create() {
        int[] nextId = {1};
        int[] boundFramebuffer = {0};
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
                new Class<?>[] {GL10.class, GL11.class, GL11Ext.class, GL11ExtensionPack.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "glGenTextures":
                        case "glGenFramebuffersOES":
                        case "glGenRenderbuffersOES":
                            int[] ids = (int[]) args[1];
                            for (int i = 0; i < (Integer) args[0]; i++) {
                                ids[(Integer) args[2] + i] = nextId[0]++;
                            }
                            return null;
                        case "glBindFramebufferOES":
                            boundFramebuffer[0] = (Integer) args[1];
                            return null;
                        case "glCheckFramebufferStatusOES":
                            return GL11ExtensionPack.GL_FRAMEBUFFER_COMPLETE_OES;
                        case "glGetIntegerv":
                            if ((Integer) args[0] == GL11ExtensionPack.GL_FRAMEBUFFER_BINDING_OES && args[1] instanceof int[]) {
                                ((int[]) args[1])[(Integer) args[2]] = boundFramebuffer[0];
                            }
                            return null;
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        case "toString":
                            return "DeviceGL";
                        default:
                            return method.getReturnType() == int.class ? 0
                                    : method.getReturnType() == boolean.class ? false : null;
                    }
                });
    }
}
