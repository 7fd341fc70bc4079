/*
 * Ranking row holding an id, an image URL, a name, a no field and a score, all as text and null
 * until set.
 */
package uni.UNI152C405.entity;

/**
 * 排行榜实体
 */

public class Phb {
    private String id;
    private String imageurl;
    private String name;
    /**
     * no and score are Strings, so comparing them as text differs from numeric order; for example
     * "10" sorts before "9".
     */
    private String no;
    private String score;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
