/*
 * Binds the modeler side of the native library: static native methods take native objects as long
 * values and return HxmData records, longs or UTF-8 byte arrays, and Java helpers convert strings
 * to and from UTF-8. The static initializer loads the library and installs an exception callback
 * before any other native call can run. Names and text cross the boundary as byte[], produced by
 * the encode helpers and read back by decodeString. Java callbacks are handed to native code
 * through StreamWriterHook and NativeFunctionHook objects wrapped by the create*Hook methods.
 * Reference counts are adjusted explicitly through incRef and decRef.
 */
package com.melberen.modeler;

import com.melberen.optimizer.HxErrorCode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Has no access modifier, so only classes in com.melberen.modeler can call these methods; HxmUtils
 * is one such caller.
 */
class EntryPoint {

    /**
     * Java sink handed to createNativeStreamWriterHook; both methods may throw IOException, so an
     * implementation can forward to an ordinary output stream.
     */
    interface StreamWriterHook {

        void write(final byte[] buf) throws IOException;

        void flush() throws IOException;
    }

    /**
     * Java function handed to createFunctionHook; its ByteBuffer plus argument count mirrors the
     * parameters of functionCall and newInstance.
     */
    interface NativeFunctionHook {

        HxmData call(final ByteBuffer ptr, final int nbArgs);
    }

    static {
        // Loading must come first because setExceptionCallback and createNativeExceptionHook are
        // themselves native; if the library cannot be found, class initialization fails and later
        // uses of this class raise NoClassDefFoundError.
        System.loadLibrary("melberen145");
        // The hook's long goes straight to setExceptionCallback without being kept in a field, and
        // this runs once per loading of the class.
        setExceptionCallback(createNativeExceptionHook());
    }

    /* ***** Global ***** */
    public static final native long createModeler();

    public static final native void deleteModeler(final long modelerPtrObj);

    public static final native long optimizer(final long modelerPtrObj);

    public static final native void setStdStream(final long modelerPtrObj, final int type, final long callbackPtrObj);

    /**
     * Module, map, string and member names are taken as byte[], the form that encodeString and
     * encodeStringNoNull produce.
     */
    public static final native HxmData createModule(final long modelerPtrObj, final byte[] moduleName);

    public static final native HxmData loadModuleFromFile(final long modelerPtrObj, final byte[] moduleName,
            final byte[] moduleFilename);

    public static final native void addModuleLookupPath(final long modelerPtrObj, final byte[] path);

    public static final native void clearModuleLookupPaths(final long modelerPtrObj);

    public static final native HxmData getModule(final long modelerPtrObj, final byte[] moduleName);

    /* ***** Module ***** */
    public static final native byte[] moduleName(final long modulePtrObj);

    public static final native HxmData moduleGet(final long modulePtrObj, final byte[] memberName);

    public static final native void moduleSet(final long modulePtrObj, final byte[] memberName, final HxmData attr);

    /**
     * Differs from moduleRunMain only by the extra optPtrObj argument; both take the version as
     * bytes and an int verbosity.
     */
    public static final native void moduleRun(final long modulePtrObj, final long optPtrObj,
            final byte[] versionString, final int moduleVerbose);

    public static final native void moduleRunMain(final long modulePtrObj, final byte[] versionString,
            final int moduleVerbose);

    /* ***** Map ***** */
    public static final native HxmData createMap(final long modelerPtrObj);

    public static final native boolean mapIsDefined(final long mapPtrObj, final HxmData key);

    public static final native HxmData mapGet(final long mapPtrObj, final HxmData key);

    public static final native void mapSet(final long mapPtrObj, final HxmData key, final HxmData value);

    /**
     * Unlike mapSet, mapAdd takes a value with no key.
     */
    public static final native void mapAdd(final long mapPtrObj, final HxmData value);

    public static final native void mapClear(final long mapPtrObj);

    public static final native long mapCount(final long mapPtrObj);

    /* ***** Optimizer ***** */

    public static final native HxmData createOptimizer(final long modelerPtrObj);

    public static final native HxmData optimizerHandle(final long optPtrObj);

    public static final native void optimizerReset(final long optPtr);

    /* ***** Expression ***** */
    public static final native HxmData createExpr(final long modelerPtrObj, final int index);

    /**
     * HxmUtils.retrieveExpression reads exprHandle and exprIndex together to map a native
     * expression back to a Java HxExpression.
     */
    public static final native HxmData exprHandle(final long exprPtrObj);

    public static final native int exprIndex(final long exprPtrObj);

    /* ***** Handle ***** */
    public static final native long handleOptimizer(final long handlePtrObj);

    /* ***** String ***** */
    public static final native HxmData createString(final long modelerPtrObj, final byte[] str);

    /**
     * HxmUtils.retrieveString passes this result through decodeString, so a null array becomes a
     * null String.
     */
    public static final native byte[] getString(final long strPtrObj);

    /* ***** Function ***** */
    public static final native HxmData createFunction(final long modelerPtrObj, final byte[] name, final long functionPtr);

    public static final native HxmData functionCall(final long funcPtrObj, final ByteBuffer ptr, final int nbArgs);

    public static final native byte[] functionName(final long funcPtrObj);

    /* ***** Iterator ***** */
    public static final native HxmData createIterator(final long objPtrObj);

    public static final native boolean iteratorNext(final long itPtr, final HxmData key, final HxmData value);

    /* ***** Common methods ***** */
    public static final native void incRef(final long ptr);

    public static final native void decRef(final long ptr);

    public static final native int type(final long ptr);

    /**
     * HxmUtils passes an HxmData's type field as the first argument, named value, and an HxmType
     * ordinal as the second.
     */
    public static final native boolean checkType(final long value, final int type);

    public static final native long refModeler(final long ptr);

    /* ***** Class ***** */
    public static final native HxmData getClass(final HxmData val);

    public static final native byte[] className(final long ptr);

    public static final native boolean isFinal(final long ptr);

    public static final native boolean hasSuperClass(final long ptr);

    public static final native HxmData superClass(final long ptr);

    public static final native boolean isSubclassOf(final long ptr, final long classPtr);

    public static final native boolean isInstanceOf(final long ptr, final HxmData valuePtr);

    public static final native HxmData newInstance(final long ptr, final ByteBuffer argsPtr, final int nbArgs);

    public static final native int nbMembers(final long ptr);

    public static final native int memberType(final long ptr, final int index);

    public static final native byte[] memberName(final long ptr, final int index);

    /**
     * The member accessors below take an int index, and findMember and memberId each return an int
     * for a byte[] name.
     */
    public static final native int findMember(final long ptr, final byte[] name);

    public static final native int memberId(final long ptr, final byte[] memberName);

    public static final native HxmData memberMethod(final long ptr, final int index);

    public static final native int memberSlot(final long ptr, final int index);

    public static final native HxmData memberGetProperty(final long ptr, final int index, final long objPtr);

    public static final native void memberSetProperty(final long ptr, final int index, final long objPtr, final HxmData value);

    public static final native boolean memberIsReadOnlyProperty(final long ptr, final int index);

    public static final native void checkProperty(final long ptr, final int index);

    public static final native int nbStaticMembers(final long ptr);

    public static final native byte[] staticMemberName(final long ptr, final int index);

    public static final native int findStaticMember(final long ptr, final byte[] name);

    public static final native int staticMemberId(final long ptr, final byte[] name);

    public static final native HxmData getStaticMember(final long ptr, final int index);

    public static final native void setStaticMember(final long ptr, final int index, final HxmData value);

    public static final native void checkClassInstance(final long ptr, final HxmData valuePtr);

    /* ***** Ref methods ***** */
    public static final native HxmData refGetSlot(final long refPtr, final int slot);

    public static final native void refSetSlot(final long refPtr, final int slot, final HxmData value);

    /* ***** Native hooks extras ***** */
    public static final native void setExceptionCallback(final long callbackPtrObj);

    public static final native long createNativeExceptionHook();

    public static final native long createFunctionHook(final NativeFunctionHook cb);

    public static final native long createNativeStreamWriterHook(final StreamWriterHook cb);

    public static final native void deleteNativeHook(final long ptr);

    /**
     * Null passes through as null, and a string holding U+0000 anywhere raises HxmException with
     * the Api error code and -1 as its last argument. Any other string returns its UTF-8 bytes, so
     * "é" yields the two bytes 0xC3 0xA9.
     */
    public static final byte[] encodeStringNoNull(final String value) {
        if(value == null) return null;
        if(value.indexOf(0) != -1)
            throw new HxmException(HxErrorCode.Api.ordinal(), "EntryPoint", "encodeStringNoNull",
                    "String contains an unauthorized NULL character", -1);
        return value.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Packs the strings into one buffer, each string's UTF-8 bytes followed by a zero byte, so
     * ["ab", "c"] yields 61 62 00 63 00, five bytes. An empty iterable yields an empty array, and
     * a null iterable throws NullPointerException at the loop.
     */
    public static final byte[] encodeStringsNoNull(final Iterable<String> values) {
        final var buf = new ByteArrayOutputStream();
        for(final var value: values) {
            if(value == null || value.indexOf(0) != -1)
                throw new HxmException(HxErrorCode.Api.ordinal(), "EntryPoint", "encodeStringsNoNull",
                        "One of the strings is null or contains an unauthorized NULL character", -1);
            try {
                buf.write(value.getBytes(StandardCharsets.UTF_8));
                buf.write(0);
            } catch(IOException e) {
                // OutputStream.write(byte[]) declares IOException, so it is rethrown unchecked and
                // the method needs no throws clause.
                throw new RuntimeException(e);
            }
        }
        return buf.toByteArray();
    }

    /**
     * Unlike encodeStringNoNull, embedded U+0000 characters are kept as zero bytes.
     */
    public static final byte[] encodeString(final String value) {
        if(value == null) return null;
        return value.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Uses the String constructor's UTF-8 decoding, which replaces malformed byte sequences with
     * U+FFFD instead of throwing.
     */
    public static final String decodeString(final byte[] buffer) {
        if(buffer == null) return null;
        return new String(buffer, StandardCharsets.UTF_8);
    }

}
