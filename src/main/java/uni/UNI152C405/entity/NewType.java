/*
 * Category record with an id and a display name; MyHorizontalNavigationBar shows the name as each
 * tab's label.
 */
package uni.UNI152C405.entity;

/**
 * 商品分类实体
 */

public class NewType {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
