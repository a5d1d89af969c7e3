// Stand-in for the Melberen native library: the engine behind com.melberen.modeler.EntryPoint.
// Only the natives that the modeler package calls. A modeler value is an HxmData: its type field is
// the HxmType ordinal shifted by 2, with both low bits set for the reference-counted ones, whose value
// is then the handle of a Ref. An optimizer's modeler handle is the optimizer's own handle.
package melberen145;

import com.melberen.optimizer.HxErrorCode;

import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;

public final class Modeler {
    /** HxmType ordinals. */
    private static final int EXPRESSION = 0, STRING = 7;

    private Modeler() {
    }

    /** A reference-counted modeler value: a String, or an expression as {optimizer handle, index}. */
    private static final class Ref {
        final Object value;
        int count;

        Ref(Object value) {
            this.value = value;
        }
    }

    private static Object create(String className, Class<?>[] types, Object... args) {
        try {
            Constructor<?> constructor = Class.forName("com.melberen.modeler." + className).getDeclaredConstructor(types);
            constructor.setAccessible(true);
            return constructor.newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object data(long type, long value) {
        return create("HxmData", new Class<?>[] {long.class, long.class}, type, value);
    }

    private static Object ref(int type, Object value) {
        return data(type << 2 | 3, Engine.reg(new Ref(value)));
    }

    public static long createModeler() {
        return Engine.reg(new Modeler());
    }

    public static void deleteModeler(long ptr) {
        Engine.get(ptr, Modeler.class);
        Engine.unreg(ptr);
    }

    public static Object createExpr(long handlePtr, int index) {
        Engine.get(handlePtr, Opt.class).expr(index);
        return ref(EXPRESSION, new long[] {handlePtr, index});
    }

    public static Object exprHandle(long exprPtr) {
        return data(0, ((long[]) Engine.get(exprPtr, Ref.class).value)[0]);
    }

    public static int exprIndex(long exprPtr) {
        return (int) ((long[]) Engine.get(exprPtr, Ref.class).value)[1];
    }

    public static long handleOptimizer(long handlePtr) {
        Engine.get(handlePtr, Opt.class);
        return handlePtr;
    }

    public static Object createString(long ptr, byte[] text) {
        Engine.get(ptr, Modeler.class);
        return ref(STRING, new String(text, StandardCharsets.UTF_8));
    }

    public static byte[] getString(long ptr) {
        return ((String) Engine.get(ptr, Ref.class).value).getBytes(StandardCharsets.UTF_8);
    }

    public static void incRef(long ptr) {
        Engine.get(ptr, Ref.class).count++;
    }

    public static void decRef(long ptr) {
        if (--Engine.get(ptr, Ref.class).count <= 0)
            Engine.unreg(ptr);
    }

    public static boolean checkType(long type, int expected) {
        if (type >> 2 != expected)
            throw (RuntimeException) create("HxmException", new Class<?>[] {int.class, String.class, String.class,
                    String.class, int.class}, HxErrorCode.Api.ordinal(), "melberen145", "checkType", "The value is of type " + (type >> 2)
                    + ", not " + expected, -1);
        return true;
    }

    public static void setExceptionCallback(long hook) {
    }

    public static long createNativeExceptionHook() {
        return 0;
    }
}
