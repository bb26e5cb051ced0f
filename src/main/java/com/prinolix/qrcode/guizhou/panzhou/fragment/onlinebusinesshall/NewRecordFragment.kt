/*
 * Shows the card applications that QueryCardNewApplyAction returns, keeping only those whose
 * businessType is "01". Once the view exists, the RecyclerView gets a ReportLossRecordAdapter, and
 * then the query starts with this fragment as its listener while the host shows progress. The
 * success callback turns the returned JsonObject into NewCardApplyList, filters it and hands the
 * result to the adapter. Each of the three callbacks hides the progress.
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

class NewRecordFragment: Fragment(), QueryCardNewApplyAction.Inter_querynewcard {

    private var TAG = "NewRecordFragment"
    private var content: View? = null
    private var rv: RecyclerView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return LayoutInflater.from(activity).inflate(R.layout.frg_new_record, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view is kept in content so that initRv can look up the RecyclerView.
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
     * The unchecked cast throws unless the host is ActivityCardProcess, so this fragment only
     * works inside that activity.
     */
    private fun initData() {
        (activity as ActivityCardProcess).showProgress()
        QueryCardNewApplyAction(context as Activity,this).sendAction()
    }

    override fun onQueryCardNewApplySucces(jsonObject: JsonObject?) {
        (activity as ActivityCardProcess?)?.dissmissProgress()
        Log.e(TAG, "onQueryCardNewApplySucces: ${GsonUtils.toJson(jsonObject)}", )
        val gson = Gson()
        // A null jsonObject becomes the text "null" through Kotlin's toString, which Gson parses
        // to null. The safe calls below then pass null to setListData.
        val list = gson.fromJson(jsonObject.toString(), NewCardApplyList::class.java)
        (rv?.adapter as ReportLossRecordAdapter).setListData(list?.data?.filter { it.businessType == "01" })
        // The whole list is redrawn after the data is replaced.
        rv?.adapter?.notifyDataSetChanged()

    }

    /**
     * Both the error and the failure path only hide the progress. Their message and info are not
     * used, and the list is left as it was.
     */
    override fun newQueryCardNewApplyError(resMeg: String?, info: ArrayList<String>?) {
        (activity as ActivityCardProcess?)?.dissmissProgress()
    }

    override fun onQueryCardNewApplyFaild(reqMes: String?) {
        (activity as ActivityCardProcess?)?.dissmissProgress()
    }
}
