/*
 * Lets the user look up students by name and keeps past search keywords in a private
 * SharedPreferences file as a JSON array string. initView loads that array, shows it newest first
 * in a four-column grid, and sends taps on a history entry, as well as the keyboard search action,
 * to searchStudent. searchStudent posts the coach's certNo with the name and opens
 * SearchResultActivity when the reply holds students. The jsonArray field is the in-memory history
 * that new keywords are appended to; it is written back in onDestroy and on every onKeyDown, and
 * it is emptied by the clear button. The list field holds only what the grid shows, so keywords
 * typed during this visit appear in the grid only after the screen is opened again.
 */
package com.rallevo.coach.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.rallevo.coach.R;
import com.rallevo.coach.adpter.SearchAdapter;
import com.rallevo.coach.basic.BaseActivity;
import com.rallevo.coach.bean.MyCadesBean;
import com.rallevo.coach.bean.psLoginBean;
import com.rallevo.coach.util.OkhttpUtils;
import com.rallevo.coach.util.SpUtils;
import com.rallevo.coach.util.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 学生搜索界面
 */
public class SearchStudentActivity extends BaseActivity implements TextView.OnEditorActionListener {


    @BindView(R.id.tv_search_cancel)
    TextView tvSearchCancel;
    @BindView(R.id.rl_search)
    RecyclerView rvSearch;//历史记录列表
    @BindView(R.id.search_et_input)
    EditText activitySearchSv;//搜索输入框
@BindView(R.id.tv_delete)
    TextView tv_delete;//清除按钮
    private SearchAdapter adapter;
    /**
     * Keywords the grid shows, newest first; this same instance is handed to the adapter, so
     * clearing it and notifying the adapter empties the grid.
     */
    private List<String> list;
    /**
     * Stored history, oldest first; new keywords are put at its end and the whole array is saved
     * as one string.
     */
    private JSONArray jsonArray;
    private String history;
    private String SHARE_TAG = "SEARCH";
    /**
     * One editor is kept and reused for every save; each save ends with apply, which writes
     * asynchronously.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private String SHARE_TYPE_TAG = "history";//保存至本地的搜索记录


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setContentView(R.layout.activity_search_student);
        ButterKnife.bind(this);

        // Runs after ButterKnife.bind because it uses the bound views.
        initView();
    }

    public void initView() {


        // Starts empty, so if the stored string fails to parse the adapter still gets an empty
        // list.
        list = new ArrayList<>();

        //初始化本地存储的信息
        sharedPreferences = getSharedPreferences(SHARE_TAG, MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // With nothing stored yet, the default "[]" parses to an empty array.
        history = sharedPreferences.getString(SHARE_TYPE_TAG, "[]");

        try {
            jsonArray = new JSONArray(history);
            // getList reverses the order, so a stored ["a","b","c"] shows as c, b, a.
            list = getList(jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        GridLayoutManager manager = new GridLayoutManager(this, 4);
        rvSearch.setLayoutManager(manager);
        adapter = new SearchAdapter(this, list);
        rvSearch.setAdapter(adapter);
        adapter.setOnItemClickListener(new SearchAdapter.MyItemClickListener() {
            @Override
            public void setOnItemClickListener(View view, View childView, int pos) {
                // pos indexes list, which is in the same order as the grid, so a tap searches the
                // tapped keyword without adding it to history again.
                String s = list.get(pos);
                searchStudent(s);
            }
        });
        activitySearchSv.setOnEditorActionListener(this);

        // The label doubles as the empty-history message and the clear button.
        if (list.size() == 0) {

            tv_delete.setText("最近没有搜索哦");
        } else {

            tv_delete.setText("清除记录");

        }
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the shown list, the in-memory array and the stored value; resetting
                // jsonArray keeps the later save in onDestroy from writing the old entries back.
                list.clear();
                adapter.notifyDataSetChanged();
                tv_delete.setText("最近没有搜索哦");
                try {
                    jsonArray = new JSONArray("[]");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                editor.putString(SHARE_TYPE_TAG, "[]").apply();
            }
        });
    }

    /**
     * 学生搜索
     *
     * @param s
     */
    private void searchStudent(String s) {

        // Reads the login bean JSON saved through SpUtils; its certNo is sent so the search is
        // limited to this coach's students.
        psLoginBean psLoginBean = JSONObject.parseObject(SpUtils.getString(this, "psLoginBean", "psLoginBean"), psLoginBean.class);
        String certNo = psLoginBean.getData().getCertNo();
        Map<String, String> params = new HashMap<>();
        params.put("certNo", certNo);
        params.put("studentName", s);
        try {
            // The request runs asynchronously, and its callbacks arrive off the UI thread.
            OkhttpUtils.post("http://203.0.113.10:9001/app/lexiang/coach/findMyStudent", params, new okhttp3.Callback() {
                // A network failure is ignored, and no message is shown.
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    if (!response.isSuccessful()) {
                        return;
                    }
                    // string() reads the body, so this stays on the network thread and only the
                    // parsing and UI work are posted.
                    final String body = response.body().string();
                    SearchStudentActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Opens the result screen only when data holds at least one student;
                            // an empty list gives a toast, and a null parse result does nothing.
                            MyCadesBean myCadesBean = JSONObject.parseObject(body, MyCadesBean.class);
                            if (myCadesBean != null) {
                                if (myCadesBean.getData() != null && myCadesBean.getData().getList().size() > 0) {
                                    Intent intent = new Intent(SearchStudentActivity.this, SearchResultActivity.class);
                                    intent.putExtra("searchResult", myCadesBean.getData());
                                    startActivity(intent);
                                } else {
                                    ToastUtils.showShort(SearchStudentActivity.this, "查询不到结果");
                                }
                            }

                        }
                    });


                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Turns each array element into a string with toString, then reverses the list so the newest
     * keyword comes first; an empty array gives an empty list.
     */
    private List<String> getList(JSONArray array) {
        List<String> list = new ArrayList<>();
        if (array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                String s = array.opt(i).toString();
                list.add(s);
            }
        }
        Collections.reverse(list);
        return list;
    }


    @Override
    protected void onDestroy() {
        // Saves the history, including keywords added during this visit, before the screen goes
        // away.
        editor.putString(SHARE_TYPE_TAG, jsonArray.toString()).apply();
        if (activitySearchSv != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(activitySearchSv.getWindowToken(), 0);

            }
        }


        super.onDestroy();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled; any other action returns false so default
        // handling runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            Log.e("dianjil", activitySearchSv.getText().toString());
            // Removes every space, so " Li  Ming " becomes "LiMing"; tabs and other whitespace
            // stay.
            String keyword = activitySearchSv.getText().toString().replaceAll(" ", "");
            // Input made only of spaces is neither stored nor searched, but the action is still
            // consumed.
            if (!TextUtils.isEmpty(keyword)) {
                // The keyword is recorded before the result is known, and repeats are kept as
                // separate entries.
                jsonArray.put(keyword);
                searchStudent(keyword);
                //隐藏键盘
                if (activitySearchSv != null) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(activitySearchSv.getWindowToken(), 0);

                    }
                    activitySearchSv.clearFocus();
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back hides the keyboard and finishes; the code then still falls through to the save and
        // to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (activitySearchSv != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(activitySearchSv.getWindowToken(), 0);

                }
            }
            finish();
        }
        // Runs for every key press, not only back, so the history is saved on each one.
        editor.putString(SHARE_TYPE_TAG, jsonArray.toString()).apply();

        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.tv_search_cancel)
    public void onClick(View view) {
        // The switch has only one case, because the cancel text is the only view bound to this
        // handler.
        switch (view.getId()) {
            case R.id.tv_search_cancel:
                if (activitySearchSv != null) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(activitySearchSv.getWindowToken(), 0);

                    }
                }
                finish();

                break;
        }

    }
}
