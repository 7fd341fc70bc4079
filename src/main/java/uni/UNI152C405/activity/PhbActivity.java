/*
 * Shows a paged ranking from getuserbyTeamMemNum. The first three entries of page 1 go into fixed
 * avatar and name views, and each later entry becomes a Phb in phbList, which PhbAdapter shows in
 * the LoadMoreListView. When the list asks for more, loadMore waits one second, advances page and
 * fetches again. The new rows are appended, so phbList grows across pages.
 */
package uni.UNI152C405.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import uni.UNI152C405.Application.MyApplication;
import uni.UNI152C405.R;
import uni.UNI152C405.adapter.PhbAdapter;
import uni.UNI152C405.entity.Phb;
import uni.UNI152C405.http.HttpToPc;
import uni.UNI152C405.request.DataOfString;
import uni.UNI152C405.request.VolleyCallBck;
import uni.UNI152C405.unit.Utils;
import uni.UNI152C405.view.CircleImageView;
import uni.UNI152C405.view.LoadMoreListView;

public class PhbActivity extends AppCompatActivity {
	private LoadMoreListView userlist;
	private CircleImageView url1,url2,url3;
	private TextView name1,name2,name3;
	private PhbAdapter adapter;
	/**
	 * The adapter keeps this same list and is only notified of changes, so rows must be added in
	 * place.
	 */
	private List<Phb> phbList = new ArrayList<>();
	/**
	 * A 1-based page number sent with each request. The callback reads it as well to tell page 1's
	 * top three from the other rows.
	 */
	int page = 1;
	private MyApplication myApp = MyApplication.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phb);
		Utils.fullScreen(PhbActivity.this);

		userlist = findViewById(R.id.userlist);
		adapter = new PhbAdapter(PhbActivity.this, phbList);
		userlist.setAdapter(adapter);
		url1 = findViewById(R.id.url1);
		url2 = findViewById(R.id.url2);
		url3 = findViewById(R.id.url3);
		name1 = findViewById(R.id.name1);
		name2 = findViewById(R.id.name2);
		name3 = findViewById(R.id.name3);
		userlist.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onloadMore() {
				loadMore();
			}
		});
		getuserbyTeamMemNum();
	}

	private void loadMore() {

		//1秒钟后执行run里面的内容

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				page++;
				getuserbyTeamMemNum();
			}
		}, 1000);
	}

	/**
	 * 获取团队成员排行榜
	 */
	private void getuserbyTeamMemNum() {
		Map<String, String> map = new HashMap<>();
		String newURL = myApp.getNewURL() + HttpToPc.getuserbyTeamMemNum;
		try {
			map.put("page", page + "");
		} catch (Exception e) {
			e.printStackTrace();
		}

		DataOfString dataOfString = new DataOfString(getApplicationContext(), newURL);
		dataOfString.setVolleyCallBck(new VolleyCallBck() {
			@Override
			public void getStringFromVolley(String data) {
				try {
					JSONObject jsonObject = new JSONObject(data);
					String code = jsonObject.getString("code");
					String messgin = jsonObject.getString("messgin");
					if (code.equals("0")) {
						JSONArray arrayList = jsonObject.getJSONArray("data");
						for (int i = 0; i < arrayList.length(); i++) {
							JSONObject jo = arrayList.getJSONObject(i);
							// Only on page 1 do the first three entries fill the fixed url1 to
							// url3 and name1 to name3 views; every other entry is appended to the
							// list.
							if(page == 1 && i == 0){
								Glide.with(PhbActivity.this).load(jo.getString("memlogourl")).into(url1);
								name1.setText(jo.getString("memname"));
							}else if(page == 1 && i == 1){
								Glide.with(PhbActivity.this).load(jo.getString("memlogourl")).into(url2);
								name2.setText(jo.getString("memname"));
							}else if(page == 1 && i == 2){
								Glide.with(PhbActivity.this).load(jo.getString("memlogourl")).into(url3);
								name3.setText(jo.getString("memname"));
							} else{
								Phb phb = new Phb();
								// This is the index within the current page, so page 2 starts
								// again at 0.
								phb.setId(""+i);
								phb.setImageurl(jo.getString("memlogourl"));
								phb.setName(jo.getString("memname"));
								// The top three stay out of phbList, so list ranks start at 4. If
								// page 1 returns 10 entries, 7 land in the list, and page 2's
								// first row gets 7+4 = 11.
								phb.setNo(""+(phbList.size()+4));
								phb.setScore(jo.getString("teammemnum"));
								phbList.add(phb);
							}
						}

						adapter.notifyDataSetChanged();
						// This is called on success and on a non-zero code, so the list can ask
						// for more again.
						userlist.setLoadCompleted();
					} else {
						userlist.setLoadCompleted();
						Toast.makeText(PhbActivity.this, jsonObject.getString("messgin"), Toast.LENGTH_SHORT).show();
						adapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		dataOfString.StringFromAndPutNet(map);
	}
}
