/*
 * Shows Kh entries as rows of item_mykh. Each row has the name, the phone, a time, the score and
 * the level, plus a hidden UID and a round avatar. getView inflates a row only when no view is
 * recycled and stores a ViewHolder as the tag. initViews then sets the text and loads the avatar
 * with Glide from getImageurl(), or shows the bundled my_head image when that URL is empty.
 */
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
import uni.UNI152C405.entity.Kh;
import uni.UNI152C405.view.CircleImageView;

public class MyKhAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Replaced by the constructor argument and read directly, without copying.
     */
    private List<Kh> datas = new ArrayList<>();
    private MyApplication myApp = MyApplication.getInstance();

    public MyKhAdapter(Context context, List<Kh> datas) {
        this.datas = datas;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Kh getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position is returned as the id.
        return i;
    }

    /**
     *
     * @description 设置每个Item的数据
     * @param i 第几行Item
     * @param view Item的View
     * @param viewGroup Item的父控件
     * @return Item的View
     */
    @Override
    public View getView(int i,
                        View view,
                        ViewGroup viewGroup) {
        // Inflation and view lookups happen only for new rows. Recycled rows go straight to the
        // cached holder.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_mykh, null);
            view.setTag(new ViewHolder(view));
        }

        ViewHolder holder = (ViewHolder) view.getTag();
        // Must be a valid index below getCount(), or List.get throws.
        Kh info = getItem(i);
        initViews(info, holder);

        return view;
    }

    /**
     * Item
     */
    protected class ViewHolder {
        /**
         * CircleImageView holds the avatar. The remaining fields are TextViews written on every
         * bind.
         */
        private TextView user_name = null;
        private TextView userid = null;
        private TextView count = null;
        private TextView phone = null;
        private TextView time = null;
        private CircleImageView yuanimage = null;
        private TextView score = null;
        private TextView lev = null;

        public ViewHolder(View view) {
            user_name = (TextView) view.findViewById(R.id.user_name);
            userid = (TextView) view.findViewById(R.id.userid);
            count = (TextView) view.findViewById(R.id.count);
            phone = (TextView) view.findViewById(R.id.phone);
            time = (TextView) view.findViewById(R.id.time);
            yuanimage = (CircleImageView) view.findViewById(R.id.yuanimage);
            score = (TextView) view.findViewById(R.id.score);
            lev = (TextView) view.findViewById(R.id.lev);
        }
    }

    /**
     * 初始化界面及数据
     */
    private void initViews(Kh info, ViewHolder holder) {
        //UID（隐藏）
        holder.userid.setText("UID:"+info.getId());
        // The UID text is still set so the view holds the current id, but the row hides it on
        // every bind.
        holder.userid.setVisibility(View.GONE);
        holder.user_name.setText(info.getName()); //名称
        // Concatenation turns a null phone into the text "null" after the label.
        holder.phone.setText("手机号码:"+info.getPhone()); //手机号

        holder.time.setText(info.getTime()); //时间

        // The score and level take plain prefixes. A score of 120 shows "积分: 120".
        holder.score.setText("积分: "+info.getScore());//积        分
        holder.lev.setText("等级: "+info.getLev());//等        级

        //使用Glide加载网络头像
        if (info.getImageurl().equals("")) {
            // An empty URL shows the bundled my_head image, after clearing a load that a recycled
            // row may still have pending. getImageurl() must not return null, or equals throws.
            Glide.with(context).clear(holder.yuanimage);
            holder.yuanimage.setImageResource(R.mipmap.my_head);
        } else {
            // Glide cancels any earlier request on this view before starting, so a recycled row
            // does not later receive the previous URL's image.
            Glide.with(context).load(info.getImageurl()).into(holder.yuanimage);

        }
    }



}
