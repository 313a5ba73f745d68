/*
 * Plain holder for one entry in a local file listing, with its name, type, path, permissions,
 * directory and hidden flags, modification time, size, child count, selection state, shelf
 * membership and date group. It has no logic: each getter returns its field as stored, and each
 * setter overwrites it. Unset fields keep Java defaults (null, false or 0), and the String getters
 * return null rather than a replacement value.
 */
package com.torlebex.qmreader.bookshelf.model.entity;

/**
 * The boolean fields keep an "is" prefix, while their setters drop it: setCanRead writes
 * isCanRead, and setDir writes isDir.
 */
public class LocalBookFileEntity {

    private int fileIcon;

    private String fileName;

    /**
     * 文件类型
     */
    private String fileType;

    /**
     * 文件路径
     */
    private String filePath;

    private boolean isCanRead;

    private boolean isCanWrite;

    /**
     * 是否目录
     */
    private boolean isDir;

    /**
     * 是否隐藏文件
     */
    private boolean isHidden;

    /**
     * 最后修改时间
     */
    private long modifiedDate;

    /**
     * 文件大小
     */
    private long fileSize;

    /**
     * 下级文件数
     */
    private int count;

    /**
     * Only setSelected changes this flag, so it stays false until a caller marks the entry.
     */
    private boolean isSelected;

    /**
     * 是否已经加入书架
     */
    private boolean isInLocalShelf;

    /**
     * 按照修改日期分类
     */
    private int dateType;

    /**
     * Holds whatever setCount last stored. Nothing here recomputes it from the file system.
     */
    public int getCount() {
        return count;
    }

    public int getDateType() {
        return dateType;
    }

    public int getFileIcon() {
        return fileIcon;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getFileType() {
        return fileType;
    }

    public long getModifiedDate() {
        return modifiedDate;
    }

    public boolean isCanRead() {
        return isCanRead;
    }

    public boolean isCanWrite() {
        return isCanWrite;
    }

    public boolean isDir() {
        return isDir;
    }

    public boolean isHidden() {
        return isHidden;
    }

    public boolean isInLocalShelf() {
        return isInLocalShelf;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCanRead(boolean canRead) {
        isCanRead = canRead;
    }

    public void setCanWrite(boolean canWrite) {
        isCanWrite = canWrite;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDateType(int dateType) {
        this.dateType = dateType;
    }

    public void setDir(boolean dir) {
        isDir = dir;
    }

    public void setFileIcon(int fileIcon) {
        this.fileIcon = fileIcon;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setHidden(boolean hidden) {
        isHidden = hidden;
    }

    public void setInLocalShelf(boolean inLocalShelf) {
        isInLocalShelf = inLocalShelf;
    }

    public void setModifiedDate(long modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
