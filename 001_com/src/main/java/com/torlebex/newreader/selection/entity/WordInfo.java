/*
 * Builds a nested tree for one word: an Entry with a headword owns Definitions, each with a pinyin
 * and Sections, and each Section owns Senses holding one text string. A font path sits beside the
 * entry. Every list starts empty and grows only through the add methods, and the list getters
 * return those same live lists.
 */
package com.torlebex.newreader.selection.entity;

import java.util.ArrayList;
import java.util.List;

public class WordInfo {
    private Entry entry;
    private String fontPath;

    public Entry getEntry() {
        return entry;
    }

    public String getFontPath() {
        return fontPath;
    }

    public void setEntry(Entry entry) {
        this.entry = entry;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    public static class Entry {
        private String headword;
        /**
         * Starts as an empty list, so getDefinitionList never returns null unless the object is
         * changed elsewhere.
         */
        private List<Definition> definitionList = new ArrayList<>();

        public void addDefinition(Definition definition) {
            definitionList.add(definition);
        }

        /**
         * Returns the internal list itself, so changes made through it alter this entry.
         */
        public List<Definition> getDefinitionList() {
            return definitionList;
        }

        public String getHeadword() {
            return headword;
        }

        public void setHeadword(String headword) {
            this.headword = headword;
        }

        public static class Definition {
            private String pinyin;
            private List<Section> sectionList = new ArrayList<>();


            /**
             * Appends one section per call and keeps insertion order.
             */
            public void addSectionList(Section section) {
                sectionList.add(section);
            }

            public String getPinyin() {
                return pinyin;
            }

            public List<Section> getSectionList() {
                return sectionList;
            }

            public void setPinyin(String pinyin) {
                this.pinyin = pinyin;
            }

            public static class Section {

                private List<Sense> senseList = new ArrayList<>();

                public void addSense(Sense sense) {
                    senseList.add(sense);
                }

                /**
                 * Returns the live list, so callers see senses added later.
                 */
                public List<Sense> getSenseList() {
                    return senseList;
                }

                public static class Sense {
                    private String sense;

                    public String getSense() {
                        return sense;
                    }

                    public void setSense(String sense) {
                        this.sense = sense;
                    }
                }
            }
        }
    }
}
