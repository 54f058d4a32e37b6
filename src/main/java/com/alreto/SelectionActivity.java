/*
 * Lets the attendant choose a branch and a counter from lists fetched from the server. onCreate
 * wires the two spinners and the buttons, starts PollService and posts the branch request. The
 * answer to that request fills mBranches, mCounters and the branch spinner. Choosing a branch
 * rebuilds mBranchCounters and the counter spinner, and choosing a counter stores that counter's
 * id. The positions the spinners report therefore only make sense against those lists, in the
 * order they were built.
 */
package com.alreto;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.alreto.Models.Branch;
import com.alreto.Models.Counter;
import com.alreto.Models.GetBranchesANDCounters;
import com.alreto.utility.AppController;
import com.alreto.utility.DateUtils;
import com.alreto.utility.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * After login: the attendant picks a branch and one of its counters; the chosen counter's id is
 * stored for the logout. Starts the poll, and opens the waiting list or the server settings.
 */
public class SelectionActivity extends AppCompatActivity {

    private Spinner mSpinnerBranch, mSpinnerCounter;
    /**
     * Empty until the branch answer arrives, so no selection can index these lists earlier.
     */
    private ArrayList<Branch> mBranches = new ArrayList<Branch>();
    private ArrayList<Counter> mCounters = new ArrayList<Counter>();
    /**
     * The counters of the chosen branch, in the order the counter spinner shows them.
     */
    private ArrayList<Counter> mBranchCounters = new ArrayList<Counter>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because asking for a window feature after the content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_selection);

        mSpinnerBranch = (Spinner) findViewById(R.id.spinner_branch);
        mSpinnerCounter = (Spinner) findViewById(R.id.spinner_counter);
        mSpinnerBranch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mBranches because the branch names were built in that
                // list's order.
                showCounters(mBranches.get(position).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        mSpinnerCounter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each selection overwrites the stored id, so the logout reads the last counter
                // chosen.
                AppManager.getAppManager().setCounterid(SelectionActivity.this, mBranchCounters.get(position).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        ((Button) findViewById(R.id.btn_waiting_list)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SelectionActivity.this, WaitingListActivity.class));
            }
        });
        ((Button) findViewById(R.id.btn_settings)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectionActivity.this, SettingServer.class);
                intent.putExtra("from", "AfterLogin");
                startActivity(intent);
            }
        });

        // Runs on every onCreate. Starting a service that is already running calls its
        // onStartCommand again rather than creating a second instance.
        startService(new Intent(this, PollService.class));
        httpRequest_to_getBranches();
    }

    /**
     * Fills the counter spinner with the counters whose branch id is the given one.
     */
    private void showCounters(String aBranchId) {
        // A new list, not a cleared one, replaces the old counters before the new adapter is set.
        mBranchCounters = new ArrayList<Counter>();
        for (Counter counter : mCounters) {
            // A null branch id matches no counter and leaves the counter spinner empty. For
            // example, branch "2" keeps only the counters whose branchid is "2", in their order in
            // mCounters.
            if (aBranchId != null && aBranchId.equals(counter.getBranchid())) {
                mBranchCounters.add(counter);
            }
        }
        String[] names = new String[mBranchCounters.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = mBranchCounters.get(i).getName();
        }
        // From here on, the counter spinner's positions index mBranchCounters.
        mSpinnerCounter.setAdapter(new SpinnerAdapter(this, names));
    }

    /*GET BRANCHES SERVICE*/
    public void httpRequest_to_getBranches() {
        MyLog.printService(" httpRequest_to_getBranches " + DateUtils.getGMTDate());
        // The base URL from the settings plus the branches path; an unset base URL leaves only the
        // path.
        String baseURl = AppManager.getAppManager().getBaseUrl(SelectionActivity.this) + Constant.API_GETBRANCHES;

        StringRequest mStrRequest = new StringRequest(Request.Method.POST, baseURl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    MyLog.printService("httpRequest_to_getBranches ServiceResponse = " + response);
                    Gson gson = new GsonBuilder().create();
                    JsonObject jsonResp = new JsonParser().parse(response).getAsJsonObject();
                    GetBranchesANDCounters responseObj = gson.fromJson(jsonResp, GetBranchesANDCounters.class);

                    if (responseObj != null && Utils.isStatusSuccess(responseObj.getStatus())) {
                        // Both lists are replaced together. Counters are filtered per branch only
                        // when a branch is selected.
                        mBranches = responseObj.getBranches();
                        mCounters = responseObj.getCounters();
                        String[] names = new String[mBranches.size()];
                        for (int i = 0; i < names.length; i++) {
                            names[i] = mBranches.get(i).getName();
                        }
                        // The branch spinner reports its selection through the listener above,
                        // which fills the counters.
                        mSpinnerBranch.setAdapter(new SpinnerAdapter(SelectionActivity.this, names));
                    }
                } catch (Exception aEx) {
                    // Errors while parsing or filling are only logged, and the spinners keep the
                    // adapters they had.
                    MyLog.printService("httpRequest_to_getBranches onResponse exception = " + aEx);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MyLog.printService("httpRequest_to_getBranches onErrorResponse Error = " + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The client id stored in preferences, or empty when none was stored.
                params.put(Constant.PARAM_CLIENTID, AppManager.getAppManager().getClientId(SelectionActivity.this));
                return params;
            }
        };
        // The same policy as the pop-up read: timeouts of 2500, 5000, 10000 and 20000 ms.
        mStrRequest.setRetryPolicy(new DefaultRetryPolicy(2500, 3, 1f));
        AppController.getInstance().addToRequestQueue(mStrRequest, "Get branches API");
    }
}
