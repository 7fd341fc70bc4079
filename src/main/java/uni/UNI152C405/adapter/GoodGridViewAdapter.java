/*
 * Feeds a grid of goods, each cell showing an image, a name and a price. Views are inflated once
 * and reused through a tagged ViewHolder. Images load through Glide with stub and error pictures.
 */
package uni.UNI152C405.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import uni.UNI152C405.R;
import uni.UNI152C405.entity.Good;

/**
 * 首页商品网格：图片、名称、价格。列表按引用持有。
 */
public class GoodGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<Good> datas;

    public GoodGridViewAdapter(Context context, List<Good> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // The list is used as given, so changes to it show once the grid is told the data changed.
        return datas.size();
    }

    @Override
    public Good getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the good.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh cell is inflated and its child views looked up. A recycled cell brings its
        // holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_good, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.good_image);
            holder.name = (TextView) convertView.findViewById(R.id.good_name);
            holder.price = (TextView) convertView.findViewById(R.id.good_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Good good = datas.get(position);
        holder.name.setText(good.getName());
        holder.price.setText("￥" + good.getPrice());
        // Shows icon_stub while loading and icon_error if the load fails. Loading into a reused
        // ImageView goes through Glide for the new good.
        Glide.with(context).load(good.getUrl()).placeholder(R.mipmap.icon_stub).error(R.mipmap.icon_error).into(holder.image);
        return convertView;
    }

    static class ViewHolder {
        ImageView image;
        TextView name;
        TextView price;
    }
}
