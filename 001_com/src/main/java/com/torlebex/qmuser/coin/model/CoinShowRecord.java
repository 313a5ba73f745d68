/*
 * Holds records of coin tips being shown. It keeps two lists of ShowRecord, chosen by a type index
 * where 0 is primary and 1 is secondary, plus a map of TaskRecord objects that split their records
 * by the same two types. Any other type index reads as null and is ignored on write.
 */
package com.torlebex.qmuser.coin.model;

import java.util.HashMap;
import java.util.List;

public class CoinShowRecord {
    public List<ShowRecord> primaryShowList;

    public List<ShowRecord> secondaryShowList;

    public HashMap<String, TaskRecord> taskRecordMap;

    /**
     * Only types 0 and 1 map to a list; for example type 2 returns null, so callers must handle
     * null.
     */
    public List<ShowRecord> getShowList(int type) {
        if (type == 0) {
            return primaryShowList;
        } else if (1 == type) {
            return secondaryShowList;
        }
        return null;
    }

    /**
     * A type other than 0 or 1 is silently ignored, and neither list changes.
     */
    public void setShowList(int type, List<ShowRecord> recordList) {
        if (type == 0) {
            primaryShowList = recordList;
        } else if (1 == type) {
            secondaryShowList = recordList;
        }
    }

    public HashMap<String, TaskRecord> getTaskRecordMap() {
        return taskRecordMap;
    }

    public void setTaskRecordMap(HashMap<String, TaskRecord> taskRecordHashMap) {
        this.taskRecordMap = taskRecordHashMap;
    }

    /**
     * One show event. Chapter id, task id and time are plain strings with no format check.
     */
    public static class ShowRecord {
        public String bookChapterId;

        public String taskId;

        public String time;

        public String getBookChapterId() {
            return bookChapterId;
        }

        public String getTaskId() {
            return taskId;
        }

        public String getTime() {
            return time;
        }

        public void setBookChapterId(String bookChapterId) {
            this.bookChapterId = bookChapterId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public void setTime(String time) {
            this.time = time;
        }

    }

    public static class TaskRecord {
        public List<ShowRecord> primaryRecords;

        public List<ShowRecord> secondaryRecords;

        /**
         * Same type split as getShowList: 0 gives the primary list, 1 the secondary list, and
         * anything else null.
         */
        public List<ShowRecord> getRecordList(int type) {
            if (type == 0) {
                return primaryRecords;
            } else if (1 == type) {
                return secondaryRecords;
            }
            return null;
        }

        public void setRecordList(int type, List<ShowRecord> recordList) {
            if (type == 0) {
                primaryRecords = recordList;
            } else if (1 == type) {
                secondaryRecords = recordList;
            }
        }

    }

}
