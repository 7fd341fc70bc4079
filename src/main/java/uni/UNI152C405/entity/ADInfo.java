/*
 * Plain holder for one banner entry: an id, an image URL and text content, each null until set.
 */
package uni.UNI152C405.entity;

/**
 * 轮播图实体
 */

public class ADInfo {
    private String id;
    private String url;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
