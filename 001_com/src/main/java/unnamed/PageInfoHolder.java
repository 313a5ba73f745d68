/*
 * Mutable holder for a page's name, source name, title, subtitle, URL, enabled flag, tags and
 * extra JSON. Every field is public and the setters assign without checks or copies, so the tags
 * list and extra object are shared with the caller. No field has a default, so unset strings and
 * collections read as null and enabled reads as false.
 */
package unnamed;

import java.util.List;

import org.json.JSONObject;

public class PageInfoHolder {

    public String name;

    public String sourceName;

    public String title;

    public String subtitle;

    public String url;

    public boolean enabled;

    public List<String> tags;

    public JSONObject extra;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setExtra(JSONObject extra) {
        this.extra = extra;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public JSONObject getExtra() {
        return extra;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public List<String> getTags() {
        return tags;
    }

}
