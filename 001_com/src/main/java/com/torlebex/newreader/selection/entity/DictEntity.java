/*
 * Wraps a list of entries, each carrying an integer id and four strings (simplified, headword,
 * xml, bookName) reached through plain getters and setters.
 */
package com.torlebex.newreader.selection.entity;

import java.util.List;

public class DictEntity {
    /**
     * Has no initializer, so it stays null until assigned, and callers must check before
     * iterating.
     */
    public List<Entity> entries;

    public List<Entity> getEntries() {
        return entries;
    }

    public void setEntries(List<Entity> entries) {
        this.entries = entries;
    }


    /**
     * Non-static inner class, so every Entity holds a reference to an enclosing DictEntity and can
     * only be built from one.
     */
    public class Entity {
        private int id;
        private String simplified;
        private String headword;
        private String xml;
        private String bookName;

        public String getBookName() {
            return bookName;
        }

        public String getHeadword() {
            return headword;
        }

        public int getId() {
            return id;
        }

        public String getSimplified() {
            return simplified;
        }

        public String getXml() {
            return xml;
        }

        public void setBookName(String bookName) {
            this.bookName = bookName;
        }

        public void setHeadword(String headword) {
            this.headword = headword;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setSimplified(String simplified) {
            this.simplified = simplified;
        }

        public void setXml(String xml) {
            this.xml = xml;
        }
    }
}
