/*
 * Category bar bound to NewType items that labels each tab with the item's name; selection and
 * scrolling come from HorizontalNavigationBar.
 */
package uni.UNI152C405.view;

import android.content.Context;
import android.util.AttributeSet;

import uni.UNI152C405.entity.NewType;

/**
 * 首页商品分类栏，显示分类名称
 */
public class MyHorizontalNavigationBar extends HorizontalNavigationBar<NewType> {

    public MyHorizontalNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String getItemText(NewType item) {
        return item.getName();
    }
}
