/*
 * Shows a paged waiting list of tokens fetched from the server's waiting_list endpoint and lets
 * the user call a token through save_dvs. onCreate registers the activity with AppManager, builds
 * the service and department filters from the stored services string in splitsservies, and
 * requests page 1. Each successful reply appends its items to the shared data list, sets a new
 * adapter over it and updates lastPage. Scrolling the nested scroll view to its bottom requests
 * the next page until lastPage is passed, and refreshwaitinglist starts over from page 1. A row's
 * call button posts the button text and token, and a successful reply closes the activity.
 */
package com.alreto;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.alreto.Models.SaveDVSData;
import com.alreto.Models.WaitingList;
import com.alreto.Models.WaitingListResponse;
import com.alreto.utility.AppController;
import com.alreto.utility.DateUtils;
import com.alreto.utility.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WaitingListActivity extends AppCompatActivity
{
    /**
     * Set true in onCreate and false in onDestroy; read through isWaitingActivityVisible.
     */
    private boolean mActivityVisible;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Static, so it is shared by all instances; onCreate and refreshwaitinglist replace it with a
     * new list, and each waiting-list reply appends to whichever list it holds when the reply
     * arrives.
     */
    private static ArrayList<WaitingList> data;
    public  String client;
    public  String branches;
    public  String departments;
    public  String services;
    public int userId;
    public String username;

    /**
     * Filter strings built by splitsservies from the stored services; of these, only serviceid and
     * deptCode are sent with the waiting-list request.
     */
    String clientId = "";
    String branchCode = "";
    String deptCode = "";
    String  serviceid="";
    String  priority="";
    private  NestedScrollView mNestedScrollView;

    /**
     * page is the last page requested: onCreate and refreshwaitinglist load page 1, and each
     * scroll to the bottom the next one. lastPage starts at 1 and is replaced by the server's last
     * page after each successful response.
     */
    private int page = 1;
    private int lastPage = 1;

    Button toolbar_back;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setFullScreen();
        setContentView(R.layout.waiting_list);
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().hide();
        }
        mActivityVisible = true;
        // Registration with AppManager lets other code reach this activity; onDestroy removes it
        // again.
        AppManager.getAppManager().setwaitinglistActivity(this);

        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        mNestedScrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);
        toolbar_back = (Button) findViewById(R.id.toolbar_back);
        toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The list must exist before the first request, because that request's reply appends to
        // it.
        data = new ArrayList<WaitingList>();
        // Runs before the request so that serviceid and deptCode already hold their filters when
        // getParams reads them.
        splitsservies ();
        httpRequest_to_get_waitinglist(1);

        if (mNestedScrollView != null) {

            mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    System.out.println("dy = " + scrollY);

                    // if the nestedscrollview is scrolled down to its bottom, load the next page
                    if (v.getChildAt(v.getChildCount() - 1) != null) {
                        // Bottom means scrollY has reached the last child's height minus the
                        // scroll view's own height, so a 3000 px child in a 1000 px view is at the
                        // bottom from scrollY 2000. The scrollY > oldScrollY test keeps upward
                        // moves from loading a page.
                        if ((scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight())) &&
                                scrollY > oldScrollY) {

                            //Calling the API
                            page++;
                            // page is raised before this check, so each bottom scroll past
                            // lastPage keeps raising it and only shows the toast. Offline it is
                            // set back, so that page loads at the next bottom scroll.
                            if (page <= lastPage) {
                                if (Utils.isConnectingToInternet(WaitingListActivity.this)) {
                                    httpRequest_to_get_waitinglist(page);
                                }else {
                                    page--;
                                    Utils.showToast(WaitingListActivity.this, getString(R.string.NoInternetMsg));
                                }

                            }else {
                                Toast.makeText(WaitingListActivity.this, "No More Item" +
                                        "to load..", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            });
        }
    }
    /**
     * Starts a new empty list and reloads page 1, from which scrolling goes on up to the last page
     * that its response gives; the view keeps the old adapter until the response arrives.
     */
    public void refreshwaitinglist( )
    {
        Log.e("refreshwaitinglist", "refreshwaitinglist");
        data = new ArrayList<WaitingList>();
        page = 1;
        // lastPage goes back to 1, so a bottom scroll before the reply only raises page to 2,
        // fails the page <= lastPage check and shows the toast.
        lastPage = 1;
        httpRequest_to_get_waitinglist(1);
    }
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        mActivityVisible = false;
        AppManager.getAppManager().removeWaitingListActivity();
    }
    /**
     * Entries in the stored services string are separated by '*' or ','. Each entry of exactly 13
     * characters is cut by position: characters 0-4 go to clientId, 5-6 to branchCode, 7-9 to
     * deptCode, 10-11 to serviceid and 12 to priority. Entries of any other length are skipped.
     */
    private void splitsservies()
    {
       String str  =  AppManager.getAppManager().getServices(WaitingListActivity.this);
       // Turning '*' into ',' lets a single split below handle both separators.
       str = str.replace("*", ",");
        Log.e("str  ", "-------->" + str);
        // A single entry with no separator splits into itself.
        if (!str.isEmpty())
        {
            String[] arrservice = str.split(",");

            Log.e("arrservice  ", "-------->" + arrservice.length);



            for (int i = 0; i <arrservice.length ; i++)
            {
               String s = arrservice[i];

                Log.w(" loop  ", "-------->" + i +"    -----  " +s);

                if (s.length()==13)
                {

                    String tempClientId = s.substring(0,5);

                    // A part is added only when the string built so far does not already contain
                    // it; the test is a substring test on the whole string, not a comparison with
                    // each earlier part.
                    if (! clientId.contains(tempClientId)) {
                        clientId = clientId + tempClientId;
                        Log.e("clientId  ", "-------->" + clientId);
                    }


                    String tempBranchCode = s.substring(5,7);
                    if (!branchCode.contains(tempBranchCode)) {
                        branchCode = branchCode + tempBranchCode;
                        Log.e("branchCode", "-------->" + branchCode);
                    }

                    String tempDeptCode = s.substring(7,10);

                    if (!deptCode.contains(tempDeptCode)) {
                        // deptCode and serviceid get a comma after every part, while clientId,
                        // branchCode and priority are joined with no separator.
                        deptCode = deptCode + tempDeptCode +",";
                        Log.e("deptCode  ", "-------->" + deptCode);
                    }


                    String tempServiceId = s.substring(10,12);
                    if (!serviceid.contains(tempServiceId)) {
                        serviceid = serviceid + tempServiceId +",";
                        Log.e("serviceid ", "-------->" + serviceid);
                    }

                    String temppriority = s.substring(12,13);
                    if (!priority.contains(temppriority))
                    {
                        priority = priority + temppriority;
                        Log.e("priority ", "-------->" + serviceid);
                    }


                }
            }

            // Each of these four strings loses its last character when it is longer than one
            // character; for deptCode and serviceid that is the trailing comma, so "101,102,"
            // becomes "101,102". priority is left as built.
            if (clientId.length()>1) {
                clientId = clientId.substring(0, clientId.length() - 1);
            }
            if (branchCode.length()>1) {
                branchCode = branchCode.substring(0, branchCode.length() - 1);
            }
            if (deptCode.length()>1) {
                deptCode = deptCode.substring(0, deptCode.length() - 1);
            }
            if (serviceid.length()>1) {
                serviceid = serviceid.substring(0, serviceid.length() - 1);
            }
        }
        Log.w("final clientId  ", "-------->" + clientId);
        Log.w("final branchCode", "-------->" + branchCode);
        Log.w("final deptCode  ", "-------->" + deptCode);
        Log.w("final serviceid ", "-------->" + serviceid);

    }

    /*SAVE DVS SERVICE*/
    public void httpRequest_for_buttonsActions( final String  btntextvalue, final String txtmsg) {
        // Posts to save_dvs with the AppManager user id as deviceID, the pressed button's text as
        // deviceData and the row's token text as txtmsg. Parse failures and network errors are
        // only logged.
        MyLog.printService(" httpRequest_for_buttonsActions " + DateUtils.getGMTDate());
        String baseURl = AppManager.getAppManager().getBaseUrl(WaitingListActivity.this) + "/save_dvs";


        StringRequest mStrRequest = new StringRequest(Request.Method.POST, baseURl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    MyLog.printService("httpRequest_for_buttonsActions ServiceResponse = " + response);

                    Gson gson = new GsonBuilder().create();
                    JsonParser jsonParser = new JsonParser();
                    JsonObject jsonResp = jsonParser.parse(response).getAsJsonObject();
                    SaveDVSData responseObj = gson.fromJson(jsonResp, SaveDVSData.class);


                    if (responseObj != null)
                    {
                        if (Utils.isStatusSuccess(responseObj.getStatus())) {
                            // Only a reply whose status passes Utils.isStatusSuccess closes the
                            // activity; any other reply leaves it open.
                            finish();

                        }
                    }
                } catch (Exception aEx) {
                    MyLog.printService("getbranchlist onResponse exception = " + aEx);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MyLog.printService("getbranchlist onErrorResponse Error = " + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                String UserId = AppManager.getAppManager().getUserId(WaitingListActivity.this);
                params.put("deviceID", UserId);
                params.put("deviceData", btntextvalue);
                params.put("txtmsg", txtmsg);

                MyLog.printService(" httpRequest_for_buttonsActions  btntextvalue--->" + btntextvalue);
                MyLog.printService(" httpRequest_for_buttonsActions txtmsg--->" + txtmsg);

                return params;
            }
        };
        // With multiplier 1, Volley doubles the timeout after each failure, giving 2500, 5000,
        // 10000 and 20000 ms over at most four attempts.
        mStrRequest.setRetryPolicy(new DefaultRetryPolicy(
                2500, // initial timeout in ms
                3, // max retries
                1f)); // backoff multiplier

        AppController.getInstance().addToRequestQueue(mStrRequest, "Version update APK API");


    }

    /*WAITING LIST SERVICE*/
    public void httpRequest_to_get_waitinglist(int page) {
        // Posts to waiting_list with the user id as atcode, the serviceid and deptCode filters,
        // and the page number. getParams reads this method's page argument, not the page field.
        MyLog.printService(" httpRequest_to_get_waitinglist " + DateUtils.getGMTDate());
        String baseURl = AppManager.getAppManager().getBaseUrl(WaitingListActivity.this) + "/waiting_list";



        StringRequest mStrRequest = new StringRequest(Request.Method.POST, baseURl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    MyLog.printService("httpRequest_to_get_waitinglist ServiceResponse = " + response);

                    Gson gson = new GsonBuilder().create();
                    JsonParser jsonParser = new JsonParser();
                    JsonObject jsonResp = jsonParser.parse(response).getAsJsonObject();
                    WaitingListResponse responseObj = gson.fromJson(jsonResp, WaitingListResponse.class);

                    if (responseObj != null)
                    {
                        if (Utils.isStatusSuccess(responseObj.getStatus())) {


                            // Items are appended in reply order, so data grows page by page.
                            for (int i = 0; i <responseObj.getWaitingList().size() ; i++)
                            {
                                data.add(responseObj.getWaitingList().get(i));
                            }


                            // Each reply wraps the whole list in a new adapter instead of telling
                            // the old adapter about the inserted rows.
                            adapter = new CustomAdapter(data);
                            recyclerView.setAdapter(adapter);
                            // lastPage is updated only by successful replies; after an error or a
                            // failed status it keeps its previous value.
                            lastPage = responseObj.getLastPage();

                        }
                    }
                } catch (Exception aEx) {
                    MyLog.printService("httpRequest_to_get_waitinglist onResponse exception = " + aEx);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MyLog.printService("httpRequest_to_get_waitinglist onErrorResponse Error = " + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                String UserId = AppManager.getAppManager().getUserId(WaitingListActivity.this);
                params.put("atcode", UserId);
                params.put("assignedServiceIds", serviceid);
                params.put("assignedDeptIds", deptCode);
                params.put("page_no", ""+page);
                Log.e("WaitingListActivity ", "------> " + params.toString());

                return params;
            }
        };
        mStrRequest.setRetryPolicy(new DefaultRetryPolicy(
                2500, // initial timeout in ms
                3, // max retries
                1f)); // backoff multiplier

        AppController.getInstance().addToRequestQueue(mStrRequest, "Version update APK API");
    }

    /**
     * Binds each WaitingList item to a card row. It holds the list it was given, which is the same
     * object as data when the adapter was built.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder>
    {
        private ArrayList<WaitingList> dataSet;


        public CustomAdapter(ArrayList<WaitingList> data) {
            this.dataSet = data;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cards_layout, parent, false);

            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int listPosition)
        {
            final TextView textViewtoken      = holder.textViewtoken;
            final TextView textViewservice      = holder.textViewservice;
            final TextView textViewtime      = holder.textViewtime;
            final TextView textViewpriority      = holder.textViewpriority;
            final TextView textViewreason      = holder.textViewreason;
            final Button callbtn      = holder.callbtn;
            LinearLayout myheader_row = holder.header_row;

            // Rows alternate colours by position: 0, 2 and 4 are white, and 1 and 3 are light
            // grey.
            boolean isDivisibleBy2 = (listPosition % 2) == 0;

            if(isDivisibleBy2){
                myheader_row.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            }else{
                myheader_row.setBackgroundColor(getResources().getColor(R.color.colorlightgrey));
            }

           textViewservice.setText(dataSet.get(listPosition).getServiced());
            textViewtoken.setText(dataSet.get(listPosition).getTokeno());
            textViewtime.setText(dataSet.get(listPosition).getDeviceID());
           textViewpriority.setText(dataSet.get(listPosition).getPrefrnce());
            textViewreason.setText(dataSet.get(listPosition).getReasonforhold());



            // The click sends whatever the button and token views show at click time. Binding the
            // holder again replaces this listener.
            callbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    httpRequest_for_buttonsActions(callbtn.getText().toString(),textViewtoken.getText().toString());
                }
            });
        }

        @Override
        public int getItemCount() {
            return dataSet.size();
        }

        /**
         * Looks each row view up once, when the card is created, so binding does not search the
         * layout again.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder
        {

            TextView textViewtoken;
            TextView textViewreason;
            TextView textViewservice;
            TextView textViewtime;
            TextView textViewpriority;
            LinearLayout header_row;
            Button callbtn;
            public MyViewHolder(View itemView)
            {
                super(itemView);

                this.textViewtoken = (TextView) itemView.findViewById(R.id.textViewtoken);
                this.textViewservice = (TextView) itemView.findViewById(R.id.textViewservice);
                this.textViewtime = (TextView) itemView.findViewById(R.id.textViewtime);
                this.textViewpriority = (TextView) itemView.findViewById(R.id.textViewpriority);
                this.textViewreason = (TextView) itemView.findViewById(R.id.textViewreason);
                 header_row = itemView.findViewById(R.id.header_row);
                 callbtn = itemView.findViewById(R.id.callbtn);

            }
        }
    }

    /**
     * Same full-screen and keep-screen-on setup as in the settings screen, applied before
     * setContentView in onCreate.
     */
    private  void setFullScreen()
    {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        final View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * True from onCreate until onDestroy, including while the activity is hidden behind another
     * screen.
     */
    public boolean isWaitingActivityVisible() {
        return mActivityVisible;
    }

}
