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
    List<Phb> phbList = new ArrayList<>();

    private Context context;

    private MyApplication myApp = MyApplication.getInstance();
    public PhbAdapter(Context context, List<Phb> phbList) {
        this.context = context;
        this.phbList = phbList;
    }

    @Override
    public int getCount() {
        return phbList.size();
    }

    @Override
    public Object getItem(int position) {
        // Always returns null, so getItemAtPosition yields null. Read entries from phbList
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
            convertView = LayoutInflater.from(context).inflate(R.layout.user_item, null);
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

        holder.name.setText(phbList.get(position).getName());
        // The number gets a "NO." prefix, so 3 shows as "NO.3".
        holder.paiming.setText("NO."+phbList.get(position).getNo());
        holder.score.setText(phbList.get(position).getScore());

        // An empty URL shows my_head instead of loading, after clearing a load that a recycled row
        // may still have pending. getImageurl() must not return null.
        if (phbList.get(position).getImageurl().equals("")) {
            Glide.with(context).clear(holder.userPhoto);
            holder.userPhoto.setImageResource(R.mipmap.my_head);
        } else {
            // Glide ties this load to context's lifecycle and replaces any earlier load into the
            // same view.
            Glide.with(context).load(phbList.get(position).getImageurl()).into(holder.userPhoto);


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
