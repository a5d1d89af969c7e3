// Stand-in for the Melberen native library: the engine behind com.melberen.optimizer.EntryPoint.
// libmelberen145.so (stubs/melberen145/melberen145.c) forwards each native method to the static method
// of the same name here; handles are ids of the objects kept in a registry (0 means none).
package melberen145;

import com.melberen.optimizer.HxErrorCode;
import com.melberen.optimizer.HxException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class Engine {
    private static final Map<Long, Object> objects = new ConcurrentHashMap<>();
    private static final AtomicLong lastId = new AtomicLong();

    private Engine() {
    }

    /* ***** Registry and hooks ***** */

    static long reg(Object object) {
        long id = lastId.incrementAndGet();
        objects.put(id, object);
        return id;
    }

    static void unreg(long id) {
        objects.remove(id);
    }

    static <T> T get(long id, Class<T> type) {
        Object object = objects.get(id);
        if (!type.isInstance(object))
            throw Opt.error("handle", "Invalid handle " + id + " for " + type.getSimpleName());
        return type.cast(object);
    }

    /** Calls the single method of a Java hook; its exceptions come out as HxException. */
    static Object callHook(long hook, Object... args) {
        Object target = get(hook, Object.class);
        Method method = target.getClass().getInterfaces()[0].getDeclaredMethods()[0];
        method.setAccessible(true);
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof HxException)
                throw (HxException) e.getCause();
            HxException error = new HxException(HxErrorCode.Callback.ordinal(), "melberen145", "callHook",
                    "A Java hook failed: " + e.getCause(), -1);
            error.initCause(e.getCause());
            throw error;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
