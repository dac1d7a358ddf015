/*
 * Shows a one-choice list built from what the calling screen sent, and returns the tapped row to
 * that screen as the activity result. The int extra "fromType" picks which list extra to read;
 * each source is turned into MeModel rows in mModelArr, and that list is handed to a
 * SettingAdapter. For type 4 the rows come instead from a network phrase request and are shown
 * when its response arrives. A tap puts the whole MeModel (type 5) or just its title into the
 * result intent, uses fromType as the result code and closes the screen.
 */
package com.pelvolin.xlcg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvolin.snapshot.R;
import com.pelvolin.xlcg.adapter.SettingAdapter;
import com.pelvolin.xlcg.entity.GridModel;
import com.pelvolin.xlcg.entity.MeModel;
import com.pelvolin.xlcg.entity.PhrasesModel;
import com.pelvolin.xlcg.entity.SelectTypeModel;
import com.pelvolin.xlcg.http.InterfaceRequest;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectTypeActivity extends AppCompatActivity {

    private TextView mNavBack;
    private TextView mNavTitle;
    private ListView mListView;
    /**
     * Chooses the data source, the adapter's display mode, the shape of the result and the result
     * code. It is 0 when the extra is missing, and then no branch in initData matches and the list
     * stays empty.
     */
    private int mFromType;
    /**
     * Rows in display order. SettingAdapter keeps this same list object, so a click position
     * indexes straight into it.
     */
    private List<MeModel> mModelArr = new ArrayList<MeModel>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because initData and ToClick use the views it looks up.
        initView();
        initData();
        ToClick();
    }

    private void initView(){
        setContentView(R.layout.activity_select_type);
        mNavBack = findViewById(R.id.tv_app_title_back);
        mNavTitle = findViewById(R.id.tv_app_bar_title);
        mListView = findViewById(R.id.selectType_listView);
    }

    private void initData(){
        mNavTitle.setText("选择问题类型");
        mNavBack.setOnClickListener(ToBackClickListener);

        mListView.setDividerHeight(1);

        mFromType = getIntent().getIntExtra("fromType",0);

        if (mFromType == 1){
            List<SelectTypeModel.SelectQuesTypeModel> arr = new ArrayList<>();
            // The caller must supply this extra; if it is missing the cast gives null and
            // arr.size() throws.
            arr = (List<SelectTypeModel.SelectQuesTypeModel>) getIntent().getSerializableExtra("selectQuesType");
            for (int i = 0; i < arr.size(); i++){
                mModelArr.add(new MeModel(arr.get(i).getName()));
            }

        }else if (mFromType == 2){
            List<SelectTypeModel.SelectQuesTypeModel.SelectTypeBigModel> arr = new ArrayList<>();
            arr = (List<SelectTypeModel.SelectQuesTypeModel.SelectTypeBigModel>) getIntent().getSerializableExtra("selectBigType");
            for (int i = 0; i < arr.size(); i++){
                mModelArr.add(new MeModel(arr.get(i).getName()));
            }
        }else if (mFromType == 3){
            List<SelectTypeModel.SelectQuesTypeModel.SelectTypeBigModel.SelectTypeLitterModel> arr = new ArrayList<>();
            arr = (List<SelectTypeModel.SelectQuesTypeModel.SelectTypeBigModel.SelectTypeLitterModel>) getIntent().getSerializableExtra("selectLitterType");
            for (int i = 0; i < arr.size(); i++){
                mModelArr.add(new MeModel(arr.get(i).getName()));
            }
        }else if (mFromType == 4){
            // Type 4 gets a String used as the request parameter instead of a list. It returns
            // early, so the adapter is set only later by toSetPhrases; the click listener is still
            // installed by ToClick.
            String actType = (String) getIntent().getSerializableExtra("selectGrid");
            toRequestPhrasesList(actType);
            return;
        }else if (mFromType == 5){
            List<GridModel.DepartmentModel.DepartLitterModel> arr = new ArrayList<>();
            arr = (List<GridModel.DepartmentModel.DepartLitterModel>) getIntent().getSerializableExtra("selectDepart");
            for (int i = 0; i < arr.size(); i++){
                // Department rows also carry the id, because the type 5 result returns the whole
                // model rather than its title.
                mModelArr.add(new MeModel(arr.get(i).getDepartName(), arr.get(i).getDepartId()));
            }
        }

        SettingAdapter settingAdapter = new SettingAdapter(this);
        mListView.setAdapter(settingAdapter);
        // Type 5 tells the adapter not to write the content text.
        settingAdapter.setType(mFromType);
        settingAdapter.toRefreshData(mModelArr);
    }

    private void ToClick(){
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                if (mFromType == 5){
                    // putSerializable takes the MeModel itself, so MeModel has to be Serializable
                    // for this line to compile.
                    bundle.putSerializable("selectedDepart",mModelArr.get(position));
                }else {
                    bundle.putString("title",mModelArr.get(position).getTitle());
                }
                intent.putExtras(bundle);
                // The result code is the fromType value, e.g. 5 for a department pick, so one
                // caller can tell apart several pickers.
                setResult(mFromType, intent);
                finish();
            }
        });
    }

    private void toRequestPhrasesList(String actType){
        InterfaceRequest.getApiService().toGetLoadPhrasesExtendPara(actType).enqueue(new Callback<PhrasesModel>() {
            @Override
            public void onResponse(Call<PhrasesModel> call, Response<PhrasesModel> response) {
                // Only a body whose code string equals "1" is used. Any other code, an empty body,
                // or a failed call leaves the list empty and shows no message.
                if (response.body() != null && null != response.body().getCode() && response.body().getCode().equals("1")){
                    Log.i("===",""+ response.body().getSerdata());
                    toSetPhrases(response.body().getSerdata());
                }
            }

            @Override
            public void onFailure(Call<PhrasesModel> call, Throwable t) {

            }
        });
    }

    /**
     * A null or empty list does nothing. Otherwise the phrases are appended to mModelArr and a new
     * adapter is set. setType is not called, so its type stays 0 and content text is written.
     */
    private void toSetPhrases(List<String> phrases){
        if (phrases != null && phrases.size() > 0) {
            for (int i = 0; i < phrases.size(); i++){
                mModelArr.add(new MeModel(phrases.get(i)));
            }

            SettingAdapter settingAdapter = new SettingAdapter(SelectTypeActivity.this);
            mListView.setAdapter(settingAdapter);
            settingAdapter.toRefreshData(mModelArr);


        }
    }

    /**
     * Closes without calling setResult, so the caller gets RESULT_CANCELED and no extras.
     */
    private View.OnClickListener ToBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
}
