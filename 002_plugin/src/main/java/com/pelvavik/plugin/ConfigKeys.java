/*
 * String constants, each produced once by StringDecoder.decode and then shared as keys by other
 * classes; for example, AdSlotResponse reads its code field with stringUpperD and
 * CollapseMsgRequest adds a field with stringB0.
 */
package com.pelvavik.plugin;

/**
 * 解码后的字符串常量
 */
public interface ConfigKeys {
    /**
     * Interface fields are implicitly public static final, so all of these are computed in
     * declaration order when the interface is initialized. An exception thrown by decode at that
     * point would surface as ExceptionInInitializerError on the first access to any constant.
     */
    String stringA = StringDecoder.decode("");
    String stringB = StringDecoder.decode("");
    String stringC = StringDecoder.decode("");
    String stringD = StringDecoder.decode("");
    String stringE = StringDecoder.decode("");
    String stringF = StringDecoder.decode("");
    String stringG = StringDecoder.decode("");
    String stringH = StringDecoder.decode("");
    String stringI = StringDecoder.decode("");
    String stringJ = StringDecoder.decode("");
    String stringK = StringDecoder.decode("");
    String stringL = StringDecoder.decode("");
    String stringM = StringDecoder.decode("");
    String stringN = StringDecoder.decode("");
    String stringO = StringDecoder.decode("");
    String stringP = StringDecoder.decode("");
    String stringQ = StringDecoder.decode("");
    String stringR = StringDecoder.decode("");
    String stringS = StringDecoder.decode("");
    String stringT = StringDecoder.decode("");
    String stringU = StringDecoder.decode("");
    String stringV = StringDecoder.decode("");
    String stringW = StringDecoder.decode("");
    String stringX = StringDecoder.decode("");
    String stringY = StringDecoder.decode("");
    String stringZ = StringDecoder.decode("");
    String stringUpperA = StringDecoder.decode("");
    String stringUpperB = StringDecoder.decode("");
    String stringUpperC = StringDecoder.decode("");
    /**
     * Used by AdSlotResponse.parse as the key of the required integer code; if the key is absent,
     * getInt throws and parse returns null.
     */
    String stringUpperD = StringDecoder.decode("");
    String stringUpperE = StringDecoder.decode("");
    String stringUpperF = StringDecoder.decode("");
    String stringUpperG = StringDecoder.decode("");
    String stringUpperH = StringDecoder.decode("");
    String stringUpperI = StringDecoder.decode("");
    String stringUpperJ = StringDecoder.decode("");
    String stringUpperK = StringDecoder.decode("");
    String stringUpperL = StringDecoder.decode("");
    String stringUpperM = StringDecoder.decode("");
    String stringUpperN = StringDecoder.decode("");
    String stringUpperO = StringDecoder.decode("");
    String stringUpperP = StringDecoder.decode("");
    String stringUpperQ = StringDecoder.decode("");
    String stringUpperR = StringDecoder.decode("");
    String stringUpperS = StringDecoder.decode("");
    String stringUpperT = StringDecoder.decode("");
    String stringUpperU = StringDecoder.decode("");
    String stringUpperV = StringDecoder.decode("");
    String stringUpperW = StringDecoder.decode("");
    /**
     * Used by CollapseMsgRequest as the key for the constant 18000 that it adds to each request
     * body.
     */
    String stringB0 = StringDecoder.decode("");
}
