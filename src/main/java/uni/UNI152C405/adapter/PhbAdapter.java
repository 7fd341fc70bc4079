package uni.UNI152C405.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import uni.UNI152C405.Application.MyApplication;
import uni.UNI152C405.R;
import uni.UNI152C405.entity.Phb;
import uni.UNI152C405.view.CircleImageView;

/**
 * Lists Phb entries with photo, name, a "NO." number and score. The list is held by reference.
 */
public class PhbAdapter extends BaseAdapter {
    List<Phb> goodList = new ArrayList<>();

    private Context xContext;

    private MyApplication myApp = MyApplication.getInstance();
    public PhbAdapter(Context xContext, List<Phb> goodList) {
        this.xContext = xContext;
        this.goodList = goodList;
    }

    @Override
    public int getCount() {
        return goodList.size();
    }

    @Override
    public Object getItem(int position) {
        // Always returns null, so getItemAtPosition yields null. Read entries from goodList
        // instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;


        if (convertView == null) {
            // A null parent drops user_item's root layout_* attributes.
            convertView = LayoutInflater.from(xContext).inflate(R.layout.user_item, null);
            holder = new ViewHolder();

            //获取user_item布局文件中的控件
            holder.userPhoto=(CircleImageView) convertView.findViewById(R.id.userPhoto);
            holder.name = (TextView) convertView.findViewById(R.id.name);

            holder.paiming = (TextView) convertView.findViewById(R.id.paiming);

            holder.score = (TextView) convertView.findViewById(R.id.score);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(goodList.get(position).getName());
        // The number gets a "NO." prefix, so 3 shows as "NO.3".
        holder.paiming.setText("NO."+goodList.get(position).getNo());
        holder.score.setText(goodList.get(position).getScore());

        // An empty URL shows my_head instead of loading, after clearing a load that a recycled row
        // may still have pending. getImageurl() must not return null.
        if (goodList.get(position).getImageurl().equals("")) {
            Glide.with(xContext).clear(holder.userPhoto);
            holder.userPhoto.setImageResource(R.mipmap.my_head);
        } else {
            // Glide ties this load to xContext's lifecycle and replaces any earlier load into the
            // same view.
            Glide.with(xContext).load(goodList.get(position).getImageurl()).into(holder.userPhoto);


        }

        return convertView;
    }


    /**
     * Static, so holders keep no reference to the adapter.
     */
    static class ViewHolder {
        TextView name;
        TextView paiming;
        TextView score;
        CircleImageView userPhoto;
    }
}
