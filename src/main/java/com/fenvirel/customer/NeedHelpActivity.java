/*
 * Loads the help topics in a background task and shows them as sections of questions and answers.
 * GetNeedHelp fetches customer/settings/helps with the token from file slot 1 and parses each
 * topic into a SectionHeader holding its question list. Only after that does it create the layout
 * manager and adapter. expand is the HeaderAndChildPosition callback handed to the adapter; when
 * the last child of the last section is the one reported, it scrolls to the end. Tapping the
 * need-help text runs call_action only when isPermissionGranted reports true.
 */
package com.fenvirel.customer;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvirel.customer.Interface.HeaderAndChildPosition;
import com.fenvirel.customer.adapter.NeedHelpAdapter;
import com.fenvirel.customer.model.NeedHelpObject;
import com.fenvirel.customer.util.ConstantAndFunctions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NeedHelpActivity extends MasterActivity implements HeaderAndChildPosition {
    /**
     * Reassigned for each section in onPostExecute, so after parsing it holds only the last
     * section's questions, which is what expand compares against.
     */
    List<NeedHelpObject> questions;
    RecyclerView helpRecyclerView;
    TextView needHelpText;
    NeedHelpAdapter helpAdapter;
    List<NeedHelpAdapter.SectionHeader> sectionHeaders;
    LinearLayoutManager layoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        screenMode = 8;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_need_help);
        helpRecyclerView = findViewById(R.id.rvNeedHelp);
        needHelpText = findViewById(R.id.tvNeedHelp);
        needHelpText.setTypeface(medium);
        readBelowText.setText("Need Help ?");
        new GetNeedHelp().execute();
        needHelpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPermissionGranted()) {
                    call_action();
                }
            }
        });

    }

    @Override
    public void expand(View view, int headerPosition, int childPosition) {
        // Acts only on the last child of the last section. E.g. with 3 sections and 4 questions in
        // the last, headerPosition 2 and childPosition 3 scroll to the end. All three fields it
        // reads are set in onPostExecute.
        if (sectionHeaders.size() == headerPosition + 1) {
            if (questions.size() == childPosition + 1) {
                layoutManager.smoothScrollToPosition(helpRecyclerView, null, helpAdapter.getItemCount());
            }
        }
    }

    public class GetNeedHelp extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... arg0) {
            return ConstantAndFunctions.getHtmlWithToken("customer/settings/helps", ConstantAndFunctions.readToFile(savePath, 1));
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The inherited progress dialog is dismissed before parsing, whatever the result
            // holds.
            progressDialog.dismiss();
            // Created before parsing, so a non-200 status gives the adapter an empty list, and an
            // exception partway keeps the sections already added.
            sectionHeaders = new ArrayList<>();
            try {
                JSONObject jsonObj = new JSONObject(result);
                if (jsonObj.getString("status").equals("200")) {
                    JSONArray jsonArray = jsonObj.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        questions = new ArrayList<>();
                        JSONArray jsonArrayData = jsonObject.getJSONArray("data");
                        for (int j = 0; j < jsonArrayData.length(); j++) {
                            JSONObject object = jsonArrayData.getJSONObject(j);
                            NeedHelpObject needHelpObjects = new NeedHelpObject();
                            needHelpObjects.setQuestion(object.getString("question"));
                            needHelpObjects.setAnswer(object.getString("answer"));
                            questions.add(needHelpObjects);
                        }
                        // The loop index i is stored with each header as its position.
                        sectionHeaders.add(new NeedHelpAdapter.SectionHeader(questions, jsonObject.getString("name"), i));
                    }

                }


            } catch (Exception e) {

            }
            // The list is set up here, after parsing, rather than in onCreate, so layoutManager
            // and helpAdapter exist only once the fetch has returned.
            helpRecyclerView.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(getBaseContext(), RecyclerView.VERTICAL, false);
            helpRecyclerView.setLayoutManager(layoutManager);
            helpAdapter = new NeedHelpAdapter(getBaseContext(), sectionHeaders, NeedHelpActivity.this);
            helpRecyclerView.setAdapter(helpAdapter);


        }
    }
}
