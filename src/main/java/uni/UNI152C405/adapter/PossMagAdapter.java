/*
 * Shows Poss entries as a vertical timeline in item_possmsg rows, each with a time, a title, a dot
 * image and a connector view above it. getView inflates a row only when no view is recycled,
 * stores a ViewHolder as the tag, and passes the position to initViews. initViews uses the
 * position to tell the first row apart: that row hides the upper connector and uses the posson
 * dot. Every later row shows the connector with the possoff dot.
 */
package uni.UNI152C405.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import uni.UNI152C405.Application.MyApplication;
import uni.UNI152C405.R;
import uni.UNI152C405.entity.Poss;

public class PossMagAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * The constructor replaces this with the caller's list, kept by reference.
     */
    private List<Poss> datas = new ArrayList<>();

    private MyApplication myApp = MyApplication.getInstance();

    public PossMagAdapter(Context context, List<Poss> datas) {
        this.datas = datas;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Poss getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is returned as the id.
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
        // New rows are inflated and get a holder. Recycled rows keep theirs in the tag.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_possmsg, null);
            view.setTag(new ViewHolder(view));
        }

        ViewHolder holder = (ViewHolder) view.getTag();
        Poss info = getItem(i);
        // The position is passed on so initViews can style the first row differently from the
        // rest.
        initViews(info, holder,i);

        return view;
    }

    /**
     * Item
     */
    protected class ViewHolder {
        /**
         * The up view is the connector above the dot, and dian is the dot image whose resource
         * switches by position.
         */
        private TextView time;
        private TextView title;
        private ImageView dian;
        private TextView up;

        public ViewHolder(View view) {
            time = (TextView) view.findViewById(R.id.time);
            title = (TextView) view.findViewById(R.id.title);
            dian = (ImageView) view.findViewById(R.id.dian);
            up = (TextView) view.findViewById(R.id.up);
        }


    }

    /**
     * 初始化界面及数据
     */
    private void initViews(Poss info, ViewHolder holder,int i) {
        //时间
        holder.time.setText(info.getTime());
        //标题
        holder.title.setText("  "+info.getTitle());

        //第一条隐藏上方连线并高亮圆点
        if (i==0) {
            // Both branches set both the visibility and the image, because recycled views carry
            // over their earlier state. Position 0 gives a hidden connector and posson; position 2
            // gives a visible connector and possoff.
            holder.up.setVisibility(View.GONE);
            holder.dian.setImageResource(R.mipmap.posson);
        } else {
            holder.up.setVisibility(View.VISIBLE);
            holder.dian.setImageResource(R.mipmap.possoff);
        }

    }
}
