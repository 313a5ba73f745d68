/*
 * Describes one function tile on the mine page: icon URI and size, label text, a bottom number,
 * and red-point text, number and type. The four-argument constructor delegates to the
 * five-argument one with RedPointType.NULL. The no-argument constructor leaves redPointType as
 * Java null. Most string getters pass through TextUtil.replaceNullString; getRedPointNumStr does
 * not.
 */
package com.torlebex.qmuser.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

/**
 * @功能描述 我的功能模板
 */
public class MineCustomFunctionEntity implements INetEntity {
    /**
     * 图标
     */
    private String imageUri;
    /**
     * 图标宽度
     */
    private int imageWidth;
    /**
     * 图标高度
     */
    private int imageHeight;
    /**
     * 文字
     */
    private String text;
    /**
     * 底部数量显示
     */
    private String number;
    /**
     * 红点提示文字
     */
    private String redPointString;
    /**
     * 红点数字
     */
    private String redPointNumStr;

    /**
     * Stays Java null when built with the no-argument constructor and never set. That is distinct
     * from the RedPointType.NULL constant, so readers must handle both.
     */
    private RedPointType redPointType;

    public int getImageHeight() {
        return imageHeight;
    }

    public String getImageUri() {
        return TextUtil.replaceNullString(imageUri);
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public String getNumber() {
        return TextUtil.replaceNullString(number);
    }

    public String getRedPointNumStr() {
        // Returned as stored, unlike redPointString, so it may be null.
        return redPointNumStr;
    }

    public String getRedPointString() {
        return TextUtil.replaceNullString(redPointString);
    }

    public RedPointType getRedPointType() {
        return redPointType;
    }

    public String getText() {
        return TextUtil.replaceNullString(text);
    }

    public boolean isNumberEmptyOrZero() {
        // True when TextUtil.isEmpty accepts getNumber() or the number equals "0" exactly. The
        // check compares strings, so "00" or "0.0" is not treated as zero.
        return TextUtil.isEmpty(getNumber()) || "0".equals(getNumber());
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setRedPointNumStr(String redPointNumStr) {
        this.redPointNumStr = redPointNumStr;
    }

    public void setRedPointString(String redPointString) {
        this.redPointString = redPointString;
    }

    public void setRedPointType(RedPointType redPointType) {
        this.redPointType = redPointType;
    }

    public void setText(String text) {
        this.text = text;
    }

    public MineCustomFunctionEntity() {

    }

    public MineCustomFunctionEntity(String text,
                                    String imageUri,
                                    int width, int height) {
        // Supplies RedPointType.NULL as the default red-point type.
        this(text, imageUri, width, height, RedPointType.NULL);
    }

    public MineCustomFunctionEntity(String text,
                                    String imageUri,
                                    int width, int height,
                                    RedPointType redPointType) {
        // After the Object constructor, the fields are assigned directly rather than through the
        // setters.
        super();
        this.text = text;
        this.imageUri = imageUri;
        imageWidth = width;
        imageHeight = height;
        this.redPointType = redPointType;
    }

    /**
     * 红点展示类型
     */
    public static enum RedPointType {
        /**
         * NULL is an ordinary constant here, not Java null.
         */
        NULL, NORMAL, NUM, TEXT
    }
}
