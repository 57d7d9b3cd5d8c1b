/*
 * Maps integer type codes to display labels for content items, from brand and series through
 * folders, media and document kinds; getByValue turns a stored code back into a constant, and any
 * code with no match becomes the code-99 entry.
 */
package com.caldavik.baxi.ui.model;

public enum FlieTypeEnum {
    FileItem1(1, "品牌"),
    FileItem2(2, "系列"),
    FileItem3(3, "产品"),
    FileItem4(4, "文件夹"),
    FileItem5(5, "图片"),
    FileItem6(6, "视频"),
    FileItem7(7, "PDF"),
    FileItem8(8, "Word"),
    FileItem9(9, "Execl"),
    FileItem10(10, "PPT"),
    FileItem11(11, "分类"),
    FileItem12(12, "文章"),
    FileItem13(13, "产品栏目"),
    FileItem14(14, "资料栏目"),
    FileItem15(15, "资讯栏目"),
    FileItem16(16, "未知"),
    FileItem99(99, "其它"),;

    private Integer code;
    private String message;
    FlieTypeEnum(Integer code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Scans every constant in declaration order; for example code 7 returns FileItem7, while 17 or
     * 0 return FileItem99.
     */
    public static FlieTypeEnum getByValue(int code) {

        for (FlieTypeEnum type : values()) {
            if (type.getCode() == code) {
                return type;
            }
        }
        return FileItem99;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
