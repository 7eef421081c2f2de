/*
 * Searches the server for users by the name typed in the input box and lists the matches. The
 * optional "type" intent extra sets the request type sent to the server and is also handed to
 * SearchFriendsAdapter, which uses it to style each row. The adapter stores type when it is built
 * in initViews, so initVariables must have run first. A search starts from the keyboard search
 * action or Enter, and again on every onResume. Each search first clears the adapter and cancels
 * any request still pending, so only the latest response adds rows.
 */
package com.ellafen.todayperiphery.views.activitys.chat;

import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hellosliu.easyrecyclerview.EasyRecylerView;
import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.params.SearchFriendsParams;
import com.ellafen.todayperiphery.domain.result.SearchFriendsResult;
import com.ellafen.todayperiphery.reposition.ChatReposition;
import com.ellafen.todayperiphery.utils.InputUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchFriendsActivity extends CustomBaseActivity {

    @BindView(R.id.mEasyRecylerView)
    EasyRecylerView mEasyRecylerView;
    @BindView(R.id.ed_input)
    EditText searchEt;
    @BindView(R.id.btn_clear)
    ImageView btn_clear;

    /**
     * Null when the launching intent has no "type" extra. Any non-null value, even an empty
     * string, makes the search send type "3".
     */
    private String type;

    public SearchFriendsActivity() {
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_searchfriends;
    }

    @Override
    public void initVariables() {
        type = getIntent().getStringExtra("type");
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        // The adapter has to exist before onResume, because onResume calls adapter.clear() right
        // away.
        initFriendsList();

        InputUtils.show(this);

        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Covers both the soft keyboard's search action and a hardware Enter key. The
                // event can be null for soft-keyboard actions, hence the null check. Only
                // ACTION_DOWN is matched, so one Enter press runs one search, not two. Returning
                // true marks the action as handled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    //执行搜索
                    flag = true;
                    // addData appends, so without this clear the previous search's rows would stay
                    // above the new ones.
                    adapter.clear();
                    initSearchData();
                }
                return flag;
            }
        });

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear button only while the box holds text. Emptying the box by any
                // means hides it again.
                if (s.length() == 0) {
                    btn_clear.setVisibility(View.GONE);

                } else {
                    btn_clear.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs a fresh search whenever the screen comes to the foreground, including the first
        // time it is shown, using whatever text is in the box at that moment.
        adapter.clear();
        initSearchData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with InputUtils.show in initViews so the keyboard does not stay up after the
        // screen closes.
        InputUtils.hideIputKeyboard(this);
    }

    private SearchFriendsAdapter adapter;

    /**
     * Holds the most recent request so the next search can cancel it before starting its own.
     */
    private Call<SearchFriendsResult> searchCall;

    private void initFriendsList() {
        adapter = new SearchFriendsAdapter(this, type);
        mEasyRecylerView.setLayoutManager(new LinearLayoutManager(this));
        mEasyRecylerView.setAdapter(adapter);

    }

    private void initSearchData() {
        SearchFriendsParams params = new SearchFriendsParams();
        params.set_t(getToken());
        // A non-null type sends "3" and no type sends "1". The adapter receives the raw extra and
        // checks it against "3" on its own.
        if (type != null) {
            params.setType("3");
        } else {
            params.setType("1");
        }
        params.setName(searchEt.getText().toString());
        ChatReposition reposition = RetrofitManger.initRetrofit().create(ChatReposition.class);
        // Retrofit reports a cancelled call through onFailure, where the isCanceled check stops
        // the failure toast for the search that was replaced.
        if (searchCall != null) {
            searchCall.cancel();
        }
        searchCall = reposition.searchFriends(params);
        searchCall.enqueue(new Callback<SearchFriendsResult>() {
            @Override
            public void onResponse(Call<SearchFriendsResult> call, Response<SearchFriendsResult> response) {
                SearchFriendsResult result = response.body();
                // A null body shows nothing, so the list stays as it was.
                if (result != null) {
                    // Flag 0 means success, and the rows are appended to the list just cleared.
                    // Any other flag shows the server's message and adds nothing.
                    if (result.getFlag() == 0) {
                        adapter.addData(result.getData());
                    } else {
                        showToast(result.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<SearchFriendsResult> call, Throwable t) {
                if (!call.isCanceled()) {
                    showToast("搜索失败，请检查网络");
                }
            }
        });
    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.btn_clear, R.id.btn_cancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_clear:
                // Only empties the text, which hides the clear button through the watcher. The
                // list and any pending search are left as they are.
                searchEt.setText("");
                break;
            case R.id.btn_cancle:
                finish();
                break;
        }
    }

}
