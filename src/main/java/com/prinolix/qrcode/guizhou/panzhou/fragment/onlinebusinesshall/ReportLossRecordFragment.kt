/*
 * Runs the same QueryCardNewApplyAction as NewRecordFragment, but shows only the records whose
 * businessType is "02". Once the view exists, the RecyclerView gets a ReportLossRecordAdapter, and
 * then the query starts with the host activity's progress shown. The success callback parses the
 * JsonObject into NewCardApplyList, filters it and gives the result to the adapter. The error and
 * failure callbacks only hide the progress.
 */
package com.prinolix.qrcode.guizhou.panzhou.fragment.onlinebusinesshall

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.prinolix.qrcode.guizhou.panzhou.R
import com.prinolix.qrcode.guizhou.panzhou.activity.onlinebusinesshall.ActivityCardProcess
import com.prinolix.qrcode.guizhou.panzhou.net.action.QueryCardNewApplyAction
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.NewCardApplyList
import com.prinolix.qrcode.guizhou.panzhou.view.adapter.ReportLossRecordAdapter

class ReportLossRecordFragment : Fragment(), QueryCardNewApplyAction.Inter_querynewcard {

    private var TAG = "ReportLossRecordFragment"
    private var content: View? = null
    private var rv: RecyclerView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return LayoutInflater.from(activity).inflate(R.layout.frg_report_loss_record, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // content must be set before initRv, because initRv finds the RecyclerView through it.
        content = view
        initRv()
        initData()
    }

    private fun initRv() {
        rv =content?.findViewById(R.id.rv)
        rv?.layoutManager =  LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rv?.adapter = ReportLossRecordAdapter()
    }

    /**
     * Showing progress casts the host to ActivityCardProcess without a check, while the callbacks
     * use a safe cast. This lets them run after the host is gone.
     */
    private fun initData() {
        (activity as ActivityCardProcess).showProgress()
        QueryCardNewApplyAction(context as Activity,this).sendAction()
    }

    override fun onQueryCardNewApplySucces(jsonObject: JsonObject?) {
        (activity as ActivityCardProcess?)?.dissmissProgress()
        Log.e(TAG, "onQueryCardNewApplySucces: ${GsonUtils.toJson(jsonObject)}", )
        val gson = Gson()
        // If jsonObject is null, Kotlin turns it into the text "null". Gson then returns null, and
        // the null-safe chain below yields null for the adapter.
        val list = gson.fromJson(jsonObject.toString(), NewCardApplyList::class.java)
        (rv?.adapter as ReportLossRecordAdapter).setListData(list?.data?.filter { it.businessType == "02" })
        rv?.adapter?.notifyDataSetChanged()

    }

    override fun newQueryCardNewApplyError(resMeg: String?, info: ArrayList<String>?) {
        (activity as ActivityCardProcess?)?.dissmissProgress()
    }

    /**
     * The request message is discarded, and only the progress indicator is dismissed.
     */
    override fun onQueryCardNewApplyFaild(reqMes: String?) {
        (activity as ActivityCardProcess?)?.dissmissProgress()
    }

}
