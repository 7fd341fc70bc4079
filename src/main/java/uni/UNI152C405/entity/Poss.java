/*
 * Tracking entry with an id, a time, a title and a trailUrl, all plain text with no parsing or
 * validation.
 */
package uni.UNI152C405.entity;

/**
 * 物流轨迹实体
 */

public class Poss {
    private String id;
    /**
     * time is a String, so whatever date format the data carries is kept as is.
     */
    private String time;
    private String title;
    private String trailUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTrailUrl() {
        return trailUrl;
    }

    public void setTrailUrl(String trailUrl) {
        this.trailUrl = trailUrl;
    }
}
